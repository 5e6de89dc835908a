/*
 * Drives the address step of checkout on the shop screens: changeAddress checks out two of product
 * 201 and opens the address list from the review screen, and addAddress fills the add form and
 * returns to the refreshed list. Each test then acts on the new second row: one ticks it and
 * continues so the review shows it, the other edits the row and deletes it. Every screen change is
 * awaited before its views are read.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.priralio.vestigedeal.fragment.AddAddressFragment;
import com.priralio.vestigedeal.fragment.AddressFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shipping addresses during checkout: the list, a new address (pincode lookup, required fields),
 * editing and deleting one, and setting the chosen one on the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends CheckoutTestBase {

    /**
     * The review screen that changeAddress reached; reassigned by each call.
     */
    private OrderReviewFragment review;

    private AddressFragment changeAddress() throws Exception {
        review = checkout("201", 2);
        View change = review.getView().findViewById(R.id.change_address);
        // The change button is tapped only once enabled; the label names what enables it. A tap
        // before that would not open the address list.
        waitUntil("the payment options", change::isEnabled);
        change.performClick();
        idle();
        // Returns the list fragment once shown, so callers read its rows rather than the review's
        // views.
        return waitFor(AddressFragment.class);
    }

    /**
     * Sets the field's text directly on the given form view; fails with a ClassCastException if
     * the id is not an EditText.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Adds an address through the form, first without its required street. */
    private AddressFragment addAddress(AddressFragment list) throws Exception {
        list.getView().findViewById(R.id.button_add_new_address).performClick();
        idle();
        View form = waitFor(AddAddressFragment.class).getView();
        // The district is filled by a pincode lookup that finishes later, so the test waits for it
        // before checking the pincode the form starts with.
        waitUntil("the pincode lookup", () -> "New Delhi".equals(text(form, R.id.districtEdit)));
        assertEquals("110001", text(form, R.id.pincodeEdit));
        type(form, R.id.firstnameEdit, "Ravi");
        type(form, R.id.lastnameEdit, "Kumar");
        type(form, R.id.mobileNumberEdit, "9876512345");
        form.findViewById(R.id.button_address_continue).performClick();
        // Continuing with the street still empty must be refused with this toast and keep the form
        // open.
        assertEquals("Please fill up all the fields", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address1Edit, "7, Baba Kharak Singh Marg");
        form.findViewById(R.id.button_address_continue).performClick();
        // A later fragment replaces the list, so the rows are read from the new one, not from the
        // list passed in.
        AddressFragment again = waitFor(AddressFragment.class);
        RecyclerView rows = again.getView().findViewById(R.id.recycler_view_add_new);
        // Two rows: the address the list started with and the one just added.
        waitUntil("the new address", () -> rows.getAdapter().getItemCount() == 2);
        return again;
    }

    @Test
    public void newAddressIsAddedPickedAndSetOnTheCart() throws Exception {
        AddressFragment list = changeAddress();
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view_add_new);
        assertEquals(1, rows.getAdapter().getItemCount());
        list = addAddress(list);
        rows = list.getView().findViewById(R.id.recycler_view_add_new);
        // Row 1 is the added address; ticking it and continuing makes it the cart's shipping
        // address.
        row(rows, 1).findViewById(R.id.check_box).performClick();
        list.getView().findViewById(R.id.button_cart_continue).performClick();
        OrderReviewFragment again = waitFor(OrderReviewFragment.class);
        waitUntil("the new address", () -> "Ravi Kumar".equals(text(again.getView(), R.id.name)));
        assertTrue(text(again.getView(), R.id.address).startsWith("7, Baba Kharak Singh Marg"));
    }

    @Test
    public void addressIsEditedAndDeleted() throws Exception {
        AddressFragment list = addAddress(changeAddress());
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view_add_new);
        // The row is ticked before its edit button is tapped, as it is again before delete.
        row(rows, 1).findViewById(R.id.check_box).performClick();
        row(rows, 1).findViewById(R.id.edit_add).performClick();
        idle();
        View form = waitFor(AddAddressFragment.class).getView();
        assertEquals("Ravi", text(form, R.id.firstnameEdit));
        type(form, R.id.firstnameEdit, "Ravindra");
        form.findViewById(R.id.button_address_continue).performClick();
        AddressFragment edited = waitFor(AddressFragment.class);
        RecyclerView editedRows = edited.getView().findViewById(R.id.recycler_view_add_new);
        // The row shows first and last name together, so the edited first name appears joined with
        // the unchanged last name.
        waitUntil("the edit", () -> "Ravindra Kumar".equals(text(row(editedRows, 1), R.id.first_name)));

        row(editedRows, 1).findViewById(R.id.check_box).performClick();
        row(editedRows, 1).findViewById(R.id.delete_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_yes).performClick();
        // Delete asks first; only the dialog's yes button removes the row, leaving the one address
        // the list started with.
        waitUntil("the deletion", () -> editedRows.getAdapter().getItemCount() == 1);
    }
}
