package com.priralio.vestigedeal.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.EditText;

import com.priralio.vestigedeal.R;

/**
 * The type Error text input layout.
 */
public class ErrorTextInputLayout extends TextInputLayout {

    /**
     * Instantiates a new Error text input layout.
     *
     * @param context the context
     */
    public ErrorTextInputLayout(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Error text input layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ErrorTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Error text input layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public ErrorTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
        EditText et = getEditText();
        if (et != null) {
            et.setBackground(ContextCompat.getDrawable(getContext(), R.color.grey));
        }
    }

}
