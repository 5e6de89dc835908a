/*
 * Hosts the cart in R.id.container_cart, choosing the home-delivery fragment or the store-pickup
 * fragment from the saved delivery type. Buy-now flags from the intent extras are copied into
 * static fields on MyApplication, which the back-button handler later reads to clear the matching
 * buy-now item collections. Back presses are routed by the fragment currently shown, and for the
 * cart fragment getCurrentFragment looks at the top back-stack entry to decide whether to clear
 * buy-now state. If the delivery type is neither "delivery" nor "storepickup", no fragment is
 * added.
 */
package com.priralio.vestigedeal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.CartFragment;
import com.priralio.vestigedeal.fragment.CartStoreFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;

public class CartActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor mLoginEditor;
    public static final String MyPREFERENCES = "MyPrefs";
    MyPrefs myPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        myPrefs=new MyPrefs(CartActivity.this);
        sharedPreferences=getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        mLoginEditor=sharedPreferences.edit();
        // Assumes the delivery type is non-null; the match ignores letter case.
        if(myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            Bundle extras = getIntent().getExtras();
            // A flag changes only when its extra is present and non-empty: "1" sets it true, any
            // other value sets it false, and a missing extra keeps the value from earlier screens.
            if (extras != null && extras.getString("buy_now") != null && !extras.getString("buy_now").equalsIgnoreCase("")) {
                MyApplication.isBuyNow = (extras != null && extras.getString("buy_now").equals("1")) ? true : false;
                Logger.error("isBuyNow :", "" + MyApplication.isBuyNow);
            }

            if (extras != null && extras.getString("buy_now_whitegoods") != null && !extras.getString("buy_now_whitegoods").equalsIgnoreCase("")) {
                MyApplication.isBuyNowWhiteGoods = (extras != null && extras.getString("buy_now_whitegoods").equals("1")) ? true : false;
                Logger.error("isBuyNowWhiteGoods :", "" + MyApplication.isBuyNowWhiteGoods);
            }

            if (extras != null && extras.getString("buy_now_dynamic") != null && !extras.getString("buy_now_dynamic").equalsIgnoreCase("")) {
                MyApplication.isBuyNowDynamic = (extras != null && extras.getString("buy_now_dynamic").equals("1")) ? true : false;
                Logger.error("isBuyNowDynamic :", "" + MyApplication.isBuyNowDynamic);
            }

            Logger.error("isBuyNow :", "" + MyApplication.isBuyNow);
            Logger.error("isBuyNowDynamic :", "" + MyApplication.isBuyNowDynamic);
            Logger.error("isBuyNowWhiteGoods :", "" + MyApplication.isBuyNowWhiteGoods);
            CartFragment cartFragment = new CartFragment();
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_cart, cartFragment, "cart").commitAllowingStateLoss();
        }else if(myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")){

            Bundle extras = getIntent().getExtras();
            // Store pickup reads only the plain buy-now extra, so the dynamic and white-goods
            // flags keep their earlier values.
            if (extras != null && extras.getString("buy_now") != null && !extras.getString("buy_now").equalsIgnoreCase("")) {
                MyApplication.isBuyNow = (extras != null && extras.getString("buy_now").equals("1")) ? true : false;
                Logger.error("isBuyNow :", "" + MyApplication.isBuyNow);
            }
            CartStoreFragment cartFragment = new CartStoreFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container_cart, cartFragment, "cart").commitAllowingStateLoss();

        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment= getSupportFragmentManager().findFragmentById(R.id.container_cart);
        if (currentFragment instanceof CartFragment) {
            // Marks that the user left by the back button before the activity finishes or the back
            // stack is popped.
            MyApplication.backPressCalled = true;
            String cartStack = getCurrentFragment();
            // Only a "cart" name clears buy-now state; a null name, or "review" returned after
            // leaving the review page, goes to the plain back path below.
            if (cartStack != null && cartStack.equalsIgnoreCase("cart")) {
                // The flags are tested in a fixed order, so if more than one is set only the first
                // matching one is reset and its collections cleared.
                if (MyApplication.isBuyNowDynamic) {
                    MyApplication.isBuyNowDynamic = false;
                    BuyNowCartInfoCollection.getCartItemDynamicBuyNow().clear();
                    Logger.info("VBD", "OLD CART :" + "," + "Cart Id :" + sharedPreferences.getString("cartID",null));
                    super.onBackPressed();
                    finish();
                } else if (MyApplication.isBuyNow) {
                    MyApplication.isBuyNow = false;
                    BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
                    BuyNowCartInfoCollection.getCartInfoMap().clear();
                    Logger.info("VBD", "OLD CART :" + "," + "Cart Id :" + sharedPreferences.getString("cartID",null));
                    super.onBackPressed();
                    finish();
                }else if (MyApplication.isBuyNowWhiteGoods) {
                    MyApplication.isBuyNowWhiteGoods = false;
                    BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
                    BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().clear();
                    Logger.info("VBD", "OLD CART :" + "," + "Cart Id :" + sharedPreferences.getString("cartID",null));
                    super.onBackPressed();
                    finish();
                } else {
                    super.onBackPressed();
                    finish();
                }
            }else{
                super.onBackPressed();
                finish();
            }
        }else if(currentFragment instanceof KitchenCategoryFragment){
            MyApplication.backPressCalled=true;
            FragmentManager fm = getSupportFragmentManager();
            // Pops the category entry to return to the previous fragment instead of leaving the
            // activity.
            fm.popBackStack();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Returns "cart" when the back stack is empty, otherwise the name of the top entry as read
     * before any pops, which may be null.
     */
    private String getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        Logger.info("VBD", "Fragment Count :" + count);
        String cartStack = "cart";
        if (count > 0) {
            FragmentManager.BackStackEntry backentry = fm.getBackStackEntryAt(count - 1);
            String reviewStack = backentry.getName();
            if (reviewStack != null && reviewStack.equalsIgnoreCase("review")) {
                Logger.info("VBD", "Back From Review Page :");
                // After the review page every entry but the bottom one is popped; e.g. with 3
                // entries two pops are queued and "review" is still returned, because backentry
                // was read first. popBackStack only queues the pop, so the stack has not changed
                // yet when this method returns.
                if (count > 1) {
                    while ((count) > 1) {
                        fm.popBackStack();
                        count--;
                    }
                }

            }
            cartStack = backentry.getName();
        }
        return cartStack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
