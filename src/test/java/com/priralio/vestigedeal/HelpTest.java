package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.HelpFragment;
import com.priralio.vestigedeal.fragment.WishFragmentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help tab and what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends ServerTestBase {

    @Test
    public void wishAndHelpTabsShowTheirScreens() throws Exception {
        new MyPrefs(RuntimeEnvironment.getApplication()).setDeliveryType("delivery");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wish).performClick();
        advance(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WishFragmentList);
        assertEquals(1, MyApplication.tabSelected);
        main.findViewById(R.id.tab_help).performClick();
        advance(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelpFragment);
        assertEquals(4, MyApplication.tabSelected);
        assertTrue(main.findViewById(R.id.lay_fAQ).isShown());
    }
}
