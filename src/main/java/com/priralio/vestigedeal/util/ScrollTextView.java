package com.priralio.vestigedeal.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line banner text that scrolls sideways, used for the hot-deal strip under the toolbar.
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts scrolling the current text in a loop. The text moves only when it is wider than the
     * view; shorter text stays still.
     */
    public void startScroll() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // The marquee runs only while the view is selected.
        setSelected(true);
    }
}
