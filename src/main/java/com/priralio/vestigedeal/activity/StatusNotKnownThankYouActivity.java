/*
 * Shows the payment-status screen for an order whose outcome is not known. It displays the order
 * number from the launching intent's "OrderNo" extra, then wipes the shared cart and buy-now state
 * so the next order starts empty. The toolbar arrow and the device back key both go through
 * onBackPressed. That method reads the "Mode" preference and sends the user to the login screen or
 * the main screen, each in a fresh task.
 */
package com.priralio.vestigedeal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;

public class StatusNotKnownThankYouActivity extends AppCompatActivity {
    Context mContext;

    ImageView logo;
    RelativeLayout lay_success;
    TextView txv_order_id,title,txv_contact_us;
    Toolbar toolbar;
    /**
     * The same preference file name is used by the other activities here, so "Mode" and
     * "Shipping_Address_Pos" are read and written in one shared store.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences mLoginPref;
    private SharedPreferences.Editor mLoginEditor;
    MyPrefs myPrefs;

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = "StatusNotKnownThankYou Page";
        // Reports the screen name on every resume, so each return to this screen is tracked again.
        MyApplication.getInstance().trackScreenView(screenName);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        myPrefs = new MyPrefs(mContext);
        setContentView(R.layout.activity_status_not_known_thank_you);
        // Must be opened in onCreate, because resetDefault and onBackPressed both read and write
        // mLoginPref.
        mLoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        toolbar = (Toolbar) findViewById(R.id.tool_bar_thankyou);
        setSupportActionBar(toolbar);
        title = (TextView) findViewById(R.id.main_title);
        title.setText("Payment Status");

        toolbar.setNavigationIcon(R.drawable.backarrow);
        // The toolbar arrow reuses onBackPressed, so both exits follow the same guest or member
        // routing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lay_success = (RelativeLayout) findViewById(R.id.lay_success);

        txv_order_id = (TextView) findViewById(R.id.txv_order_id);

        txv_contact_us = (TextView) findViewById(R.id.txv_contact_us);
        txv_contact_us.setText(Html.fromHtml("In case you need help feel free to drop us an email at <b>support@shop.example</b> or call us at <b>18000000000</b>"));
        Bundle bundle = getIntent().getExtras();
          // A missing "OrderNo" falls back to an empty string, which leaves the order-number text
          // blank.
          String  orderno = bundle.getString("OrderNo", "");

            // The success layout is shown in every case; this screen has no failure branch.
            lay_success.setVisibility(View.VISIBLE);
            txv_order_id.setText(orderno);
        // Runs after the order number is shown; that number comes from the intent, not from the
        // cart state being cleared.
        resetDefault();
        }

    /**
     * Resets all static cart holders and MyApplication checkout fields. The returned collections
     * are cleared themselves rather than replaced with new ones.
     */
    public void resetDefault() {
        CartInfoCollection.cartPinCode = "";
        CartInfoCollection.getCartInfoDetailsList().clear();
        CartInfoCollection.getCartInfoMap().clear();
        CartInfoCollection.getCustomerAddressesList().clear();
        CartInfoCollection.getCartInfoDetailsReviewList().clear();
        MyApplication.cartCustomerAddress = null;
        MyApplication.subTotal=null;
        MyApplication.cartTotal=null;
        MyApplication.isBuyNow=false;
        MyApplication.isBuyNowDynamic = false;
        MyApplication.isBuyNowWhiteGoods = false;
        // Credit is kept as display text and is reset to the rupee sign followed by " 0" rather
        // than to null.
        MyApplication.customerCredit = "\u20b9 0";
        MyApplication.isShowShppingText=false;
        MyApplication.shppingText="";
        // The buy-now clears are wrapped so that a failure is only logged. Clears after the
        // failing one are skipped, but the preference reset below still runs.
        try {
            BuyNowCartInfoCollection.getCartInfoMap().clear();
            BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
            BuyNowCartInfoCollection.getCartItemDynamicBuyNow().clear();
            BuyNowCartInfoCollection.getCartInfoDetailsReviewList().clear();
            BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().clear();
            BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLoginEditor = mLoginPref.edit();
        // The selected shipping address index goes back to the first entry; commit writes it
        // before returning.
        mLoginEditor.putInt("Shipping_Address_Pos", 0);
        mLoginEditor.commit();
    }

    @Override
    public void onBackPressed() {
        // A missing "Mode" reads as "", which falls to the else branch.
        String login = mLoginPref.getString("Mode", "");

        if (login != null && login.equalsIgnoreCase("guest")) {
            super.onBackPressed();


            // Guest mode is cleared before leaving, so later checks of "Mode" no longer treat this
            // user as a guest.
            mLoginEditor = mLoginPref.edit();
            mLoginEditor.putString("Mode", "");
            mLoginEditor.commit();
            finish();
            Intent intent = new Intent(StatusNotKnownThankYouActivity.this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK starts the login screen as the root of a new,
            // empty task, dropping the checkout screens from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
                finish();
                // The same fresh-task launch is used for members, but the target is the main
                // screen.
                Intent intent = new Intent(StatusNotKnownThankYouActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        }
    }
}
