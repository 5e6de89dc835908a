package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The delivery location screens as a signed-in seed distributor (10000001) reaches them: the
 * intent the OTP screen starts WarehouseV3Activity with, the pincode typed as a person would and
 * the intent each screen starts next.
 */
public abstract class WarehouseTestBase extends ServerTestBase {

    protected WarehouseV3Activity v3;

    @Before
    public void signIn() {
        MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
        prefs.setDistributor_Id("10000001");
        prefs.setMobileNumber("9876500001");
        prefs.setfName("Asha");
        prefs.setLogin(true);
        MyApplication.PincodeInnerData = null;
        MyApplication.lastSelectedPosition = -1;
        MyApplication.currentCustomer = null;
    }

    @After
    public void leaveScreens() {
        // ButterKnife takes clicks again (a static flag) only once the main looper has run on
        idle();
        // the screen registers in onResume; a resumed screen left from this test must not get the next test's events
        if (v3 != null && EventBus.getDefault().isRegistered(v3)) {
            EventBus.getDefault().unregister(v3);
        }
    }

    protected WarehouseV3Activity openV3() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarehouseV3Activity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        v3 = Robolectric.buildActivity(WarehouseV3Activity.class, intent).setup().get();
        return v3;
    }

    /**
     * Types the pincode and presses Done on the keyboard.
     */
    protected static void typePincode(Activity activity, String pincode) {
        EditText edit = activity.findViewById(R.id.pincodeEdit);
        edit.setText(pincode);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Types a served pincode on WarehouseV3Activity, presses Next and opens the delivery mode
     * screen with the intent that Next started.
     */
    protected WarehouseV4Activity openV4(String pincode) throws InterruptedException {
        openV3();
        typePincode(v3, pincode);
        waitUntil("the pincode lookup", () -> v3.findViewById(R.id.nextButton).isEnabled());
        v3.findViewById(R.id.nextButton).performClick();
        Intent next = started(v3, WarehouseV4Activity.class);
        return Robolectric.buildActivity(WarehouseV4Activity.class, next).setup().get();
    }

    /**
     * The activity the screen started next, checked to be of the given class.
     */
    protected static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Waits for an alert dialog (the progress dialog is a dialog too) and returns it.
     */
    protected static AlertDialog waitForAlert() throws InterruptedException {
        waitUntil("an alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Runs what the last click posted (ButterKnife takes clicks again only after that).
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
