/*
 * Opens SchemesFragment in MainActivity's container and checks what it shows from the server's
 * answer: the banner list with its item count and the tap on a banner, or the no-data text when
 * the server is down. open builds the activity, commits the fragment and runs the main looper so
 * the commit takes effect before the view is read.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.fragment.SchemesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The schemes screen in MainActivity's container: the running promotion banners (two of the three
 * seeded ones run), a tap that shows a banner, and the text shown when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemesTest extends ServerTestBase {

    private SchemesFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SchemesFragment schemes = new SchemesFragment();
        // addToBackStack keeps the main screen under the fragment, as a real navigation would.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, schemes).addToBackStack(null).commit();
        // commit is posted to the main looper; advance(0) runs it so getView is not null on
        // return.
        advance(0);
        return schemes;
    }

    @Test
    public void theRunningBannersAreListedAndATapShowsOne() throws Exception {
        SchemesFragment schemes = open();
        RecyclerView banners = schemes.getView().findViewById(R.id.bannersRV);
        // The adapter is only set once the answer arrives, so its presence marks the end of
        // loading.
        waitUntil("the banners", () -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getItemCount());
        assertEquals(View.GONE, schemes.getView().findViewById(R.id.progressBarSchemes).getVisibility());
        // The list has no window size in the test; measuring and laying it out at 480 by 800 makes
        // it bind view holders, without which findViewHolderForAdapterPosition returns null.
        banners.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 480, 800);
        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(shown.findViewById(R.id.image_preview));
    }

    @Test
    public void withoutAnAnswerTheNoDataTextShows() throws Exception {
        // Stopping the server before the fragment opens makes its request fail, which leads it to
        // the no-data text.
        server.stop();
        SchemesFragment schemes = open();
        TextView noData = schemes.getView().findViewById(R.id.noDataTV);
        waitUntil("the no-data text", () -> noData.getVisibility() == View.VISIBLE);
        assertTrue(noData.getText().length() > 0);
        assertEquals(View.GONE, schemes.getView().findViewById(R.id.bannersRV).getVisibility());
    }
}
