/*
 * A ScrollView whose scrolling can be switched off at runtime through a flag that every
 * constructor sets to true. While the flag is false, both touch interception and touch handling
 * return false.
 */
package com.priralio.vestigedeal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollview extends ScrollView {

    private boolean enableScrolling;

    public LockableScrollview(Context context) {
        super(context);

        enableScrolling = true;
    }

    public LockableScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.enableScrolling = true;
    }

    public LockableScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.enableScrolling = true;
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture with the child views instead of capturing it for a
        // scroll.
        if (isEnableScrolling()) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the event as unhandled, so the view performs no scroll movement.
        if (isEnableScrolling()) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
