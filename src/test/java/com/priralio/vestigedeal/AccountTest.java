package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.fragment.myaccount.MyAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account tab: its home screen with the menu, and the screens the menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    @Test
    public void accountTabShowsTheAccountScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_account).performClick();
        advance(100);
        Fragment account = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(account instanceof MyAccountFragment);
        assertEquals("My Account", ((TextView) account.getView().findViewById(R.id.main_title)).getText().toString());
        assertEquals(3, MyApplication.tabSelected);
    }
}
