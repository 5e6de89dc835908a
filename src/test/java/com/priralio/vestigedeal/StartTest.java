/*
 * Launches SplashScreen with the same launcher intent the home screen sends and checks where it
 * goes once the test server has answered its app version request. A new user is sent to
 * LoginActivity, and the server's flags are copied into MyApplication statics and MyPrefs. A
 * server version newer than the app's shows an update dialog that blocks any further screen, and a
 * maintenance answer shows the maintenance dialog instead. Each test sets the server state before
 * launch, then polls with waitUntil, because the answer arrives after setup() has returned.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.SplashScreen;
import com.priralio.vestigedeal.curd.MyPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: SplashScreen asks the stand-in server for the app version and routes on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /**
     * setup() runs the activity through create, start and resume, so the version request is
     * already under way when the activity is returned.
     */
    private SplashScreen launch() {
        // Uses an explicit class name with ACTION_MAIN and CATEGORY_LAUNCHER, so the activity
        // receives the same intent as a cold start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.priralio.vestigedeal", SplashScreen.class.getName());
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void newUserGoesToLoginWithTheServerFlags() throws Exception {
        // The isOTP assertion below reads back this "0".
        server.setAppFlag("otp_cod", "0");
        // isLoginOtp is a static that outlives a test, so it is cleared to let the wait below see
        // only this launch's answer.
        MyApplication.isLoginOtp = null;
        SplashScreen splash = launch();
        waitUntil("the app version", () -> MyApplication.isLoginOtp != null);
        // The started activity is read only after time has moved on, so a delayed hand-off from
        // the splash screen is caught.
        advance(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only otp_cod was set, so the "1" values here and for refer-and-earn come from the
        // server's default flags.
        assertEquals("1", MyApplication.isLoginOtp);
        assertEquals("0", MyApplication.isOTP);
        assertEquals("1", new MyPrefs(splash).getIsEnableReferAndEarn());
        // No dialog means the version check passed with neither an update nor maintenance.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionOnTheServerForcesTheUpdate() throws Exception {
        server.setAppVersion("7.0");
        SplashScreen splash = launch();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is looked up by the appcompat ID because the dialog is a support-library
        // AlertDialog.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().startsWith("Please take the latest update"));
        advance(1000);
        // Even after a second has passed, nothing is started, so the update cannot be skipped.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        // The minor part is 10, which a character-by-character string compare would rank below a
        // minor part such as 9.
        server.setAppVersion("6.10");
        launch();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void maintenanceAnswerShowsTheMaintenanceDialog() throws Exception {
        server.setMaintenance(true);
        SplashScreen splash = launch();
        waitUntil("the maintenance dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(splash.getString(R.string.app_is_under_maintenance), message.getText().toString());
        // The activity stays open behind the dialog rather than finishing.
        assertFalse(splash.isFinishing());
    }
}
