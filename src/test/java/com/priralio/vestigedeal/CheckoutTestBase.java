package com.priralio.vestigedeal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import android.widget.EditText;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.OrderReviewFinalFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * A signed-in seed distributor (10000001, customer made by the stand-in's createUserV2) at a
 * chosen location, with products put in the bag as the product screens put them, and the bag
 * opened from MainActivity's cart icon.
 */
public abstract class CheckoutTestBase extends WarehouseTestBase {

    protected MainActivity main;
    protected CartActivity cart;

    @Before
    public void orderForSelf() {
        MyApplication.currentCustomer = "self";
    }


    /**
     * Logs in (no OTP), picks the pincode and home delivery or a pickup store, and opens the main
     * screen with the intent the location screen starts.
     */
    protected void signInAt(String pincode, boolean pickup) throws Exception {
        signInFor(null, pincode, pickup);
    }

    /**
     * Logs in, orders for the downline distributor when one is given ("Others" on the location
     * screen), picks the pincode and the delivery mode, and opens the main screen.
     */
    protected void signInFor(String downline, String pincode, boolean pickup) throws Exception {
        server.setAppFlag("otp_login", "0");
        new MyPrefs(RuntimeEnvironment.getApplication()).setLogin(false);
        Activity login = LoginTest.launch();
        LoginTest.logIn(login, "9876500001", "10000001");
        LoginTest.nextScreen(login);
        openV3();
        if (downline != null) {
            v3.findViewById(R.id.radioOthers).performClick();
            idle();
            ((EditText) v3.findViewById(R.id.distributorId)).setText(downline);
            v3.findViewById(R.id.submitButton).performClick();
            waitForAlert().dismiss();
        }
        typePincode(v3, pincode);
        waitUntil("the pincode lookup", () -> v3.findViewById(R.id.nextButton).isEnabled());
        v3.findViewById(R.id.nextButton).performClick();
        WarehouseV4Activity v4 = Robolectric.buildActivity(WarehouseV4Activity.class, started(v3, WarehouseV4Activity.class)).setup().get();
        if (pickup) {
            v4.findViewById(R.id.radioStore).performClick();
            idle();
            RecyclerView stores = v4.findViewById(R.id.wareHouseRecycler);
            advance(1100);
            stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
            idle();
        }
        v4.findViewById(R.id.submitButton).performClick();
        main = Robolectric.buildActivity(MainActivity.class, started(v4, MainActivity.class)).setup().get();
    }

    /**
     * Puts a seed product in the regular bag, as the product page does (the deal price, stock as
     * the maximum, the minimum and the step).
     */
    protected static DailyDealDetailsDTO addToBag(String productId, int qty) throws Exception {
        DailyDealDetailsDTO dto = product(productId);
        CartInfoCollection.addProductInCart(dto, String.valueOf(qty), dto.getDealPrice());
        return dto;
    }

    /** A seed product as the product page hands it to the bag. */
    @SuppressWarnings("unchecked")
    protected static DailyDealDetailsDTO product(String productId) throws Exception {
        List<Map<String, Object>> products = new ObjectMapper().readValue(new File("stubs/server/seed/products.json"), List.class);
        for (Map<String, Object> product : products) {
            if (product.get("product_id").equals(productId)) {
                DailyDealDetailsDTO dto = new DailyDealDetailsDTO();
                dto.setProductId(productId);
                dto.setProductSku((String) product.get("sku"));
                dto.setTitle((String) product.get("name"));
                dto.setProductName((String) product.get("name"));
                dto.setProduct_type((String) product.get("type"));
                dto.setDealPrice((String) product.get("special_price"));
                dto.setQuantity((String) product.get("max_qty"));
                dto.setMinAllowedInventory((String) product.get("min_qty"));
                dto.setQtyIncrements((String) product.get("qty_increments"));
                dto.setDealBv((String) product.get("bv"));
                dto.setDealPv((String) product.get("pv"));
                dto.setThumbnailImage((String) product.get("image"));
                return dto;
            }
        }
        throw new IllegalArgumentException(productId);
    }

    /** Taps the cart icon of the main screen and opens the bag it starts. */
    protected CartActivity openBag() {
        shadowOf(main).clickMenuItem(R.id.action_cart);
        Intent intent = shadowOf(main).getNextStartedActivity();
        cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        idle();
        return cart;
    }

    protected Fragment shown() {
        return cart.getSupportFragmentManager().findFragmentById(R.id.container_cart);
    }

    /** Waits until the fragment on top of the bag's container is of a type. */
    protected <T extends Fragment> T waitFor(Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName(), () -> {
            Fragment top = null;
            for (Fragment fragment : cart.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    top = fragment;
                }
            }
            return type.isInstance(top);
        });
        for (Fragment fragment : cart.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    protected static View row(RecyclerView list, int position) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in for home delivery at 110001, puts the products in the bag and checks it out. */
    protected OrderReviewFragment checkout(Object... productsAndQuantities) throws Exception {
        signInAt("110001", false);
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            addToBag((String) productsAndQuantities[i], (Integer) productsAndQuantities[i + 1]);
        }
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        return waitFor(OrderReviewFragment.class);
    }

    /** Taps the payment option with the title and waits until the server took both methods. */
    protected void choosePayment(OrderReviewFragment review, String title) throws InterruptedException {
        RecyclerView options = review.getView().findViewById(R.id.paymenOptionsRV);
        waitUntil("the payment options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() > 0);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View row = row(options, i);
            if (title.equals(((TextView) row.findViewById(R.id.paymentTitleTV)).getText().toString())) {
                row.performClick();
                waitUntil("the payment method", () -> review.getActivity().getSharedPreferences("MyPrefs", 0)
                        .getString("Payment_Option", "").equals(MyApplication.payment_method) && !busy());
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** Continue on the delivery options: store credit, then the final review with its totals. */
    protected OrderReviewFinalFragment continueToFinal(OrderReviewFragment review) throws InterruptedException {
        advance(1100);
        review.getView().findViewById(R.id.button_continue).performClick();
        OrderReviewFinalFragment finalReview = waitFor(OrderReviewFinalFragment.class);
        RecyclerView items = finalReview.getView().findViewById(R.id.recycler_view_review);
        waitUntil("the order review", () -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        return finalReview;
    }

    /** Whether a progress dialog is up. */
    protected static boolean busy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The order the stand-in server keeps under a number (its shop's order book). */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> order(String number) throws Exception {
        return (Map<String, Object>) call(field(shop(), "orders"), "order", number);
    }

    /** Puts store credit in the signed-in customer's VBD wallet on the stand-in server. */
    protected void credit(String amount) throws Exception {
        call(field(shop(), "wallet"), "add", new MyPrefs(RuntimeEnvironment.getApplication()).getCustomerID(),
                new BigDecimal(amount), "credit", "test credit", "2026-01-01 00:00:00");
    }

    protected BigDecimal balance() throws Exception {
        return (BigDecimal) call(field(shop(), "wallet"), "balance", new MyPrefs(RuntimeEnvironment.getApplication()).getCustomerID());
    }

    private Object shop() throws Exception {
        return field(field(server, "magento"), "shop");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Object call(Object owner, String name, Object... args) throws Exception {
        for (Method method : owner.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(owner, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
