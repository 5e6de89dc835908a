package com.priralio.vestigedeal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The location spinner. Its rows handle their own clicks, so the spinner's drop-down does not
 * close by itself; onDetachedFromWindow is made public so a row handler can close it.
 */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spinner dismisses its open drop-down here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
