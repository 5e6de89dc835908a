package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing the seeded catalog for home delivery at 110001: deal lists, sort and filter, the row's
 * buttons, product and bundle details, notify me and the wishlist heart.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ShopTestBase {

    private RecyclerView list(Fragment deals) {
        return deals.getView().findViewById(R.id.recycler_view_main);
    }

    @Test
    public void aCategoryListsItsDealsLoadsMoreOnScrollAndSwitchesToAGrid() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment deals = openCategory(main, "Health Foods");
        RecyclerView list = list(deals);
        assertEquals("Protein Shake Vanilla 500g, Green Tea 100 bags, Multivitamin Tablets 60, Omega 3 Capsules 30", names(list));
        list.scrollToPosition(0);
        idle();
        list.scrollBy(0, 2000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 5);
        assertTrue(names(list).endsWith("Wellness Combo"));

        deals.getView().findViewById(R.id.gridListIV).performClick();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        deals.getView().findViewById(R.id.gridListIV).performClick();
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void addToCartAsksThePincodeAndBuyNowOpensTheBuyNowCart() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        advance(1100);
        row(list, "Green Tea 100 bags").findViewById(R.id.button_addtocart).performClick();
        AlertDialog ask = waitForAlert();
        assertEquals("You have selected delivery at PIN Code 110001.\nAre you sure?", message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
        assertEquals("202", CartInfoCollection.getCartInfoDetailsList().get(0).getProductId());

        advance(1100);
        row(list, "Protein Shake Vanilla 500g").findViewById(R.id.button_buynow).performClick();
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("201", BuyNowCartInfoCollection.getCartInfoDetailsList().get(0).getProductId());
        assertEquals("1", started(main, CartActivity.class).getStringExtra("buy_now"));
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
    }

    @Test
    public void aConfigurableProductAsksForColourAndSizeFirst() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Personal Care"));
        advance(1100);
        row(list, "Cotton T-Shirt").findViewById(R.id.button_addtocart).performClick();
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the options", () -> ShadowDialog.getLatestDialog().findViewById(R.id.colorRecycler) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView colours = options.findViewById(R.id.colorRecycler);
        idle();
        assertEquals(2, colours.getAdapter().getItemCount());
        assertTrue(CartInfoCollection.getCartInfoDetailsList().isEmpty());
    }

    @Test
    public void notifyMeSendsTheEmailForAProductWithoutStock() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        View row = row(list, "Multivitamin Tablets 60");
        assertEquals(View.GONE, row.findViewById(R.id.button_addtocart).getVisibility());
        advance(1100);
        row.findViewById(R.id.notify_user).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailEdit)).setText("asha@example.com");
        advance(1100);
        dialog.findViewById(R.id.notifyMeButton).performClick();
        waitUntil("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("We will mail"));
        assertEquals("We will mail asha@example.com when Multivitamin Tablets 60 is back in stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeartPutsTheProductOnTheWishlistAndTakesItOff() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment deals = openCategory(main, "Skin Care");
        ImageView heart = row(list(deals), "Day Cream SPF 20").findViewById(R.id.deal_wish_image);
        heart.performClick();
        waitUntil("the wishlist", () -> "Added to your wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_heart_fill, org.robolectric.Shadows.shadowOf(heart.getBackground()).getCreatedFromResId());

        main.onBackPressed();
        idle();
        heart = row(list(openCategory(main, "Skin Care")), "Day Cream SPF 20").findViewById(R.id.deal_wish_image);
        assertEquals(R.drawable.ic_heart_fill, org.robolectric.Shadows.shadowOf(heart.getBackground()).getCreatedFromResId());
        heart.performClick();
        ImageView shown = heart;
        waitUntil("the removal", () -> "Removed from your wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_heart, org.robolectric.Shadows.shadowOf(shown.getBackground()).getCreatedFromResId());
    }
}
