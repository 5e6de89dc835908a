/*
 * Walks the app screen by screen from its launcher intent: each round builds the activity the
 * current intent names, lets the main looper and the HTTP threads run for two seconds, saves a PNG
 * of the drawn window, then acts on the screen and takes the intent it starts as the next round's
 * input. act decides whether the walk goes on, and next polls the activity's shadow for the
 * started intent. The walk ends after eight screens, when act returns false, or when no screen is
 * started. Without all three run properties it stops on the screen after SplashScreen.
 */
package com.priralio.vestigedeal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.SplashScreen;
import com.priralio.vestigedeal.activity.VerificationActivity;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's run command (mvn test -Dtest=RunApp): starts the stand-in server and the app from
 * its launcher intent, follows each screen it starts and saves a PNG of it in target/screens/.
 * With -Drun.mobile, -Drun.distributor and -Drun.pincode it logs in (reading the OTP from the
 * stand-in SMS gateway), chooses the pincode and home delivery, and reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends ServerTestBase {

    /**
     * Read once per test instance; each is null when its -D flag is absent, and act treats any
     * null as the end of the walk.
     */
    private final String mobile = System.getProperty("run.mobile");
    private final String distributor = System.getProperty("run.distributor");
    private final String pincode = System.getProperty("run.pincode");

    @Test
    public void run() throws Exception {
        // The result of mkdirs is ignored; files saved by an earlier run under the same names,
        // such as 01-SplashScreen.png, are overwritten.
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.priralio.vestigedeal", SplashScreen.class.getName());
        // step numbers both the round and the file name: on round 3 a VerificationActivity is
        // saved as 03-VerificationActivity.png.
        for (int step = 1; intent != null && step <= 8; step++) {
            // The intent must carry a component; asSubclass throws ClassCastException if that
            // class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and visible, so its views are
            // attached and laid out before they are drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 2000 ms are 40 rounds of real sleep plus looper time, long enough for first network
            // answers to be posted.
            settle(2000);
            System.out.println("On " + type.getSimpleName());
            // Bitmap.createBitmap throws if the window was never laid out and has a width or
            // height of 0.
            save(activity, new File(screens, String.format("%02d-%s.png", step, type.getSimpleName())));
            // act must come first: its clicks are what start the next screen, which next then
            // picks up.
            intent = act(activity) ? next(activity) : null;
        }
    }

    /**
     * Does what a person would on this screen; false where the run stops.
     */
    private boolean act(Activity activity) throws Exception {
        // SplashScreen needs no input and starts its next screen by itself, so the walk goes on
        // even without the properties.
        if (activity instanceof SplashScreen) {
            return true;
        }
        if (mobile == null || distributor == null || pincode == null) {
            return false;
        }
        if (activity instanceof LoginActivity) {
            // Delegates to the same helper the login tests use.
            LoginTest.logIn(activity, mobile, distributor);
        } else if (activity instanceof VerificationActivity) {
            // The OTP is read from what the server recorded for this mobile, waiting up to the 15
            // s limit of waitUntil for it to appear.
            waitUntil("the OTP", () -> server.lastOtp(mobile) != null);
            type(activity, R.id.input_otp, server.lastOtp(mobile));
            activity.findViewById(R.id.button_verify).performClick();
        } else if (activity instanceof WarehouseV3Activity) {
            EditText edit = type(activity, R.id.pincodeEdit, pincode);
            // The Done action starts the pincode lookup; nextButton being enabled is the sign that
            // it answered.
            edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
            View nextButton = activity.findViewById(R.id.nextButton);
            waitUntil("the pincode lookup", nextButton::isEnabled);
            nextButton.performClick();
        } else if (activity instanceof WarehouseV4Activity) {
            activity.findViewById(R.id.radioHome).performClick();
            activity.findViewById(R.id.submitButton).performClick();
        } else {
            // Any other screen, such as MainActivity, ends the walk.
            return false;
        }
        return true;
    }

    /**
     * Returns the field so the caller can fire an editor action on it; the cast fails if the id is
     * not an EditText.
     */
    private static EditText type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.setText(text);
        return edit;
    }

    /**
     * Up to 300 polls with 50 ms of settling each, about 15 s in all; getNextStartedActivity
     * removes the intent it returns, so each is seen once.
     */
    private static Intent next(Activity activity) throws Exception {
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            settle(50);
        }
        System.out.println("No next screen from " + activity.getClass().getSimpleName());
        return null;
    }

    /**
     * Lets answers arrive and delayed work run for about the given time.
     */
    private static void settle(long millis) throws InterruptedException {
        // Rounds up to whole 50 ms steps: 120 ms gives three rounds, 150 ms. The sleep lets the
        // HTTP threads answer in real time, and advance then runs what they posted.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            advance(50);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // ARGB_8888 takes four bytes per pixel, so a 480 by 800 window needs about 1.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
