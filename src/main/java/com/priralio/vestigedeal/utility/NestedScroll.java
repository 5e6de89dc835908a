/*
 * Maps NestedScrollView scroll changes onto three callbacks, keeping no state between events.
 * Scrolling down calls onHide, and scrolling up or resting at exactly the bottom calls onShow. A
 * downward scroll that reaches the end of the last child calls onScroll, for example to load more
 * content.
 */
package com.priralio.vestigedeal.utility;

import android.support.v4.widget.NestedScrollView;

import com.priralio.vestigedeal.helper.Logger;

public abstract class NestedScroll implements NestedScrollView.OnScrollChangeListener {

    public static String TAG = "VBDSCROLLDOWN";

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        if (scrollY > oldScrollY) {/*Down Scrolling*/
            onHide();
        }


        if (scrollY < oldScrollY) {/*Up scrolling*/
            onShow();
        }

        if (scrollY == 0) {
            Logger.error("AndroidCurrentScroll", "scrollYAT0");
        }

        // The bottom offset is the child's height minus the viewport's height, e.g. 2000 - 800 =
        // 1200. A down-scroll landing exactly there runs onHide and then onShow, so the controls
        // end up visible.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            onShow();
        }


        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // Uses >= and requires downward motion, so onScroll can fire on several consecutive
            // downward events near the end.
            if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                    scrollY > oldScrollY) {

                onScroll();
            }
        }

    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onScroll();
}
