/*
 * Brings tests to the seed distributor's main screen: makeCustomer posts a form to createUserV2 on
 * the server, saves the returned customer id everywhere the app reads it and empties the carts.
 * deliveryAt and pickupAt then finish a location choice on WarehouseV4Activity and build
 * MainActivity from the intent it starts. The remaining helpers read that screen: openCategory
 * taps a category on the home grid, and names, row and text scroll deal lists and read their rows.
 * JUnit runs the base class @Before first, so the server is already up when makeCustomer posts.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The shop's screens as the seed distributor 10000001 reaches them: its customer made on the
 * stand-in server as the login screen makes it, a location chosen on the warehouse screens, then
 * MainActivity from the intent they start.
 */
public abstract class ShopTestBase extends WarehouseTestBase {

    @Before
    public void makeCustomer() throws Exception {
        // Posts the same form fields the login screen sends to make a customer.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/v3/rest/createUserV2").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("mobile_no=9876500001&distributor_id=10000001&firstname=Asha".getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole body as one token.
        String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Keeps the digits of customer_id, so {"customer_id":"42",...} gives "42"; without a match
        // replaceAll returns the whole body.
        String id = body.replaceAll(".*\"customer_id\":\"(\\d+)\".*", "$1");
        new MyPrefs(RuntimeEnvironment.getApplication()).setCustomerID(id);
        // Written under the raw key customerID as well as through setCustomerID, so either way of
        // reading finds it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("customerID", id).commit();
        MyApplication.customerID = id;
        MyApplication.distributorID = "10000001";
        MyApplication.count = 1;
        // Emptied again after the customer exists, so every test starts with an empty bag and
        // buy-now cart.
        CartInfoCollection.getCartInfoMap().clear();
        CartInfoCollection.getCartInfoDetailsList().clear();
        CartInfoCollection.getCartInfoMapWhiteGoods().clear();
        CartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
        CartInfoCollection.getCartItemDynamic().clear();
        BuyNowCartInfoCollection.getCartInfoMap().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
    }

    /**
     * Home delivery at a pincode, then the main screen.
     */
    protected MainActivity deliveryAt(String pincode) throws InterruptedException {
        WarehouseV4Activity v4 = openV4(pincode);
        // Submits the delivery choice the screen opened with; pickupAt switches to store pickup
        // first.
        v4.findViewById(R.id.submitButton).performClick();
        return main(started(v4, MainActivity.class));
    }

    /**
     * Store pickup at a pincode's store of that row, then the main screen.
     */
    protected MainActivity pickupAt(String pincode, int row) throws InterruptedException {
        WarehouseV4Activity v4 = openV4(pincode);
        v4.findViewById(R.id.radioStore).performClick();
        idle();
        RecyclerView stores = v4.findViewById(R.id.wareHouseRecycler);
        // Moves the looper clock 1.1 s on so work posted with a delay runs before the store row is
        // tapped.
        advance(1100);
        // row is an adapter position; the tap goes to the row's linearLayout, and a row not bound
        // yet gives a null view holder.
        stores.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linearLayout).performClick();
        idle();
        v4.findViewById(R.id.submitButton).performClick();
        return main(started(v4, MainActivity.class));
    }

    protected static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The fragment currently in MainActivity's container, which changes as the tests navigate.
     */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits for the home grid, taps the category of that name and waits for its deal list.
     */
    protected static Fragment openCategory(MainActivity main, String name) throws InterruptedException {
        RecyclerView grid = shown(main).getView().findViewById(R.id.recycler_deallist_view);
        waitUntil("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        idle();
        // Starts at position 1, so the cell at position 0 is never matched against the name.
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            // Scrolling and idling binds the cell so its holder can be found; cells still not
            // bound are skipped.
            grid.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            if (cell != null && name.equals(text(cell.itemView, R.id.cat_name))) {
                advance(1100);
                cell.itemView.findViewById(R.id.mainLayout).performClick();
                Fragment home = shown(main);
                // Waits until the container holds a different fragment than the home grid and that
                // fragment has a view.
                waitUntil("the deal list", () -> shown(main) != home && shown(main).getView() != null);
                return shown(main);
            }
        }
        // Reached when no bound cell from position 1 on shows the name.
        throw new AssertionError("no category " + name);
    }

    /**
     * The names of the rows of a deal list, in order.
     */
    protected static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Rows without a product_name view are left out, so only product rows are listed,
            // joined as "A, B".
            if (row != null && row.itemView.findViewById(R.id.product_name) != null) {
                names.append(names.length() == 0 ? "" : ", ").append(text(row.itemView, R.id.product_name));
            }
        }
        return names.toString();
    }

    /**
     * The row of a deal list that shows the product of that name.
     */
    protected static View row(RecyclerView list, String name) {
        // Returns the first row whose product_name equals the name, scrolling each into view so it
        // is bound.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(text(row.itemView, R.id.product_name))) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // The failure message gives the numeric resource id, since the view may be missing or not
        // a TextView.
        assertTrue("no text view " + id, view instanceof android.widget.TextView);
        return ((android.widget.TextView) view).getText().toString();
    }

    protected static void assertShows(View parent, int id, String expected) {
        assertEquals(expected, text(parent, id));
    }
}
