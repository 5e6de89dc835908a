/*
 * Drives the Others option of the warehouse screen with a distributor id and checks both outcomes.
 * An id in the user's downline brings up an alert with that distributor's name, mail and phone. It
 * also leaves the order type, the current customer and the distributor ids saved, both in MyPrefs
 * and under raw keys of the MyPrefs preference file. An id outside the downline gives a validation
 * toast, saves nothing and leaves the next button off. Both tests call openV3 and then orderFor,
 * and then wait for the answer themselves.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Ordering for a distributor of the user's downline ("Others" on WarehouseV3Activity): the
 * distributor API checks the id, and the shop makes the downline's customer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownlineTest extends WarehouseTestBase {

    /**
     * Selects Others, runs pending work with idle, then types the id and submits. Submitting only
     * starts the check, so callers wait for an alert or toast afterwards.
     */
    private void orderFor(String distributorId) {
        v3.findViewById(R.id.radioOthers).performClick();
        idle();
        ((EditText) v3.findViewById(R.id.distributorId)).setText(distributorId);
        v3.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void downlineIsShownAndItsCustomerKept() throws Exception {
        openV3();
        // 10000005 is in the downline of 10000004, who is in the user's
        orderFor("10000005");
        String shown = message(waitForAlert());
        assertTrue(shown, shown.contains("Karan Singh"));
        assertTrue(shown, shown.contains("karan.singh@mail.example"));
        assertTrue(shown, shown.contains("9876500005"));
        MyPrefs prefs = new MyPrefs(v3);
        assertEquals("other", prefs.getOrderType());
        assertEquals("downline", MyApplication.currentCustomer);
        assertEquals("10000005", prefs.getResultDistributorId());
        // The accepted id is also written under raw keys of the same preference file that MyPrefs
        // uses, and is checked here against the MyPrefs getters.
        SharedPreferences login = v3.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("10000005", login.getString("Distributor_Dist_Id", null));
        assertEquals(prefs.getDistributorCustomerId(), login.getString("Distributor_Cust_Id", null));
        // Guards the equality above, which two empty customer ids would also pass.
        assertFalse(prefs.getDistributorCustomerId().isEmpty());
    }

    @Test
    public void distributorOutsideTheDownlineIsRefused() throws Exception {
        openV3();
        orderFor("10000002");
        waitUntil("the answer", () -> "Distributor Id Validation Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A refused id leaves no distributor id in the preference file.
        assertNull(v3.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("Distributor_Dist_Id", null));
        // The alert with the distributor's details, which a valid id brings, must not appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertFalse(v3.findViewById(R.id.nextButton).isEnabled());
    }
}
