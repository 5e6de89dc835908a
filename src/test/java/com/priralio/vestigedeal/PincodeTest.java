/*
 * Drives the third warehouse screen through choosing a pincode, either by typing it or by picking
 * it from lists. The tests use openV3, typePincode, waitUntil and idle from the base class, and
 * assert on the screen's views, the saved preferences and the static store counts. Lookups answer
 * asynchronously, so each test waits on the Next button or a popup before it asserts anything. The
 * list test switches Robolectric to real spinner selection with a system property, and
 * clearSpinnerMode removes that property after every test.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the delivery pincode on WarehouseV3Activity: typed, or picked from the state, city and
 * pincode lists, against the stand-in server's stores and pincodes.
 */
@RunWith(RobolectricTestRunner.class)
public class PincodeTest extends WarehouseTestBase {

    @Test
    public void typedPincodeKeepsCityAndStateAndNextOpensDeliveryMode() throws Exception {
        openV3();
        typePincode(v3, "110001");
        View next = v3.findViewById(R.id.nextButton);
        // Next is only enabled once the lookup for the typed pincode has returned, so the
        // preference checks below run after its results are saved.
        waitUntil("the pincode lookup", next::isEnabled);
        MyPrefs prefs = new MyPrefs(v3);
        assertEquals("New Delhi", prefs.getCity());
        assertEquals("Delhi", prefs.getState());
        assertEquals("110001", prefs.getPincodeHome());
        next.performClick();
        // Next must start the fourth warehouse screen and finish this one. PincodeInnerData is
        // static, so its delivery and pickup counts are still readable after this screen finishes.
        started(v3, WarehouseV4Activity.class);
        assertEquals(Integer.valueOf(3), MyApplication.PincodeInnerData.getDeliveryStoresCount());
        assertEquals(Integer.valueOf(1), MyApplication.PincodeInnerData.getStorePickupCount());
        assertTrue(v3.isFinishing());
    }

    @Test
    public void pincodeNoStoreServesOffersBrowseModeWhichOpensMain() throws Exception {
        openV3();
        typePincode(v3, "700001");
        AlertDialog popup = waitForAlert();
        // An unserved pincode shows the not-serviceable popup and leaves Next disabled.
        assertEquals(v3.getString(R.string.not_servicable), message(popup));
        assertFalse(v3.findViewById(R.id.nextButton).isEnabled());
        // The positive button chooses browse mode. The main screen opens with delivery type
        // "browse", the warehouse flag set and no pincode saved.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        started(v3, MainActivity.class);
        MyPrefs prefs = new MyPrefs(v3);
        assertEquals("browse", prefs.getDeliveryType());
        assertTrue(prefs.isWarehouse());
        assertEquals("", prefs.getPinCode());
    }

    /**
     * The user closes the not-serviceable popup with Back, types another pincode no store serves
     * and sees the popup again.
     */
    @Test
    public void popupClosedWithBackShowsAgainForNextUnservedPincode() throws Exception {
        openV3();
        typePincode(v3, "700001");
        AlertDialog first = waitForAlert();
        // onBackPressed dismisses the dialog, and the isShowing check confirms that before a
        // second unserved pincode is typed.
        first.onBackPressed();
        idle();
        assertFalse(first.isShowing());
        typePincode(v3, "302001");
        AlertDialog again = waitForAlert();
        assertEquals(v3.getString(R.string.not_servicable), message(again));
    }

    @Test
    public void shortPincodeIsRefused() throws Exception {
        openV3();
        // Five digits is one short of the six-digit pincodes the other tests use. idle runs the
        // posted toast so that ShadowToast can read it.
        typePincode(v3, "11000");
        idle();
        assertEquals("Please enter valid pincode", ShadowToast.getTextOfLatestToast());
        assertFalse(v3.findViewById(R.id.nextButton).isEnabled());
        // The refused pincode is not saved, so the home pincode stays empty.
        assertEquals("", new MyPrefs(v3).getPincodeHome());
    }

    @Test
    public void pincodePickedFromStateCityAndPincodeLists() throws Exception {
        // the spinners report selections as the platform does (after layout), not at once on setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property must be set before openV3, so that the screen's spinners are built under
        // the real selection mode.
        openV3();
        // the lists are offered for an order for a downline, whose id is checked first
        v3.findViewById(R.id.radioOthers).performClick();
        idle();
        ((EditText) v3.findViewById(R.id.distributorId)).setText("10000004");
        v3.findViewById(R.id.submitButton).performClick();
        // The id check answers with a popup, and its negative button is clicked to carry on to the
        // lists.
        waitForAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Tapping the state text brings up the lists. Each pick waits for its own list, and the
        // picks go in the form's order: state, city, pincode.
        v3.findViewById(R.id.stateText).performClick();
        pick((Spinner) v3.findViewById(R.id.stateSpinner), "Delhi");
        pick((Spinner) v3.findViewById(R.id.citySpinner), "New Delhi");
        pick((Spinner) v3.findViewById(R.id.pincodeSpinner), "110017");
        View next = v3.findViewById(R.id.nextButton);
        waitUntil("the pincode lookup", next::isEnabled);
        MyPrefs prefs = new MyPrefs(v3);
        assertEquals("Delhi", prefs.getState());
        assertEquals("New Delhi", prefs.getCity());
        assertEquals("110017", prefs.getPincodeHome());
        next.performClick();
        started(v3, WarehouseV4Activity.class);
        // Unlike 110001, this pincode is expected to offer no store pickup.
        assertEquals(Integer.valueOf(0), MyApplication.PincodeInnerData.getStorePickupCount());
    }

    @After
    public void clearSpinnerMode() {
        // Runs after every test, whether it passed or failed, so the real selection mode never
        // carries over into the next test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Waits for the server's list in the spinner and picks the entry.
     */
    private static void pick(Spinner spinner, String entry) throws InterruptedException {
        // The adapter may be null or empty until the server's list arrives. Once it has items,
        // idle lets pending layout and selection work settle before the search.
        waitUntil("the list for " + entry, () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        idle();
        // A linear search for an item equal to entry that starts at position 1, so position 0 is
        // never picked. The idle after setSelection delivers the selection to the spinner's
        // listener, which the real selection mode otherwise holds back.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // Reached only when no position from 1 onward holds entry, and fails the test naming the
        // missing entry.
        throw new AssertionError(entry + " not offered");
    }
}
