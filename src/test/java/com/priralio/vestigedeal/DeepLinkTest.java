/*
 * Opens shared links the way the system does and checks what the app keeps from each one. openLink
 * resolves a browsable VIEW intent through the package manager and asserts that DeepLInkActivity
 * handles it. It then runs that activity and checks that the next screen is SplashScreen, started
 * with FLAG_ACTIVITY_CLEAR_TASK. The tests read where the link's query values end up: the login
 * form or MyApplication's static fields.
 */
package com.priralio.vestigedeal;

import static com.priralio.vestigedeal.LoginTest.nextScreen;
import static com.priralio.vestigedeal.LoginTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.DeepLInkActivity;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening a shared link: DeepLInkActivity reads it through the dynamic-links stand-in and
 * restarts the app at SplashScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends ServerTestBase {

    /**
     * MyApplication's fields are static and outlive a single test, so they are cleared before each
     * one. The assertions that they stay empty depend on this.
     */
    @Before
    public void resetStatics() {
        MyApplication.inviteCode = "";
        MyApplication.screenName = "";
    }

    /**
     * Opens a link as the system does (the manifest's filter picks the activity) and returns the
     * screen DeepLInkActivity starts.
     */
    private static Intent openLink(String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLInkActivity.class.getName(), handler.activityInfo.name);
        // Makes the intent explicit so that buildActivity starts the component the package manager
        // resolved.
        view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        Intent next = nextScreen(Robolectric.buildActivity(DeepLInkActivity.class, view).setup().get());
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return next;
    }

    @Test
    public void referralLinkFillsTheLoginReferralField() throws Exception {
        // The server flag is set before the splash screen starts.
        server.setAppFlag("referral_signup_flag", "1");
        Intent splash = openLink("https://shop.example/?referral_code=FRIEND01");
        // Goes from the splash screen to the screen it starts, which is expected to be
        // LoginActivity.
        Activity login = open(nextScreen(open(splash)));
        assertTrue(login instanceof LoginActivity);
        assertEquals("FRIEND01", ((EditText) login.findViewById(R.id.input_referal_code)).getText().toString());
        // The referral code goes into the login field, and inviteCode stays empty.
        assertEquals("", MyApplication.inviteCode);
    }

    @Test
    public void orderListingLinkIsKeptForTheMainScreen() throws Exception {
        openLink("https://shop.example/?screen=orderlisting");
        // The screen value is kept in MyApplication.screenName, and inviteCode stays empty.
        assertEquals("orderlisting", MyApplication.screenName);
        assertEquals("", MyApplication.inviteCode);
    }
}
