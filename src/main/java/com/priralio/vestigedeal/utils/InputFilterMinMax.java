/*
 * Limits an editable number field to an inclusive range by checking each proposed edit before it
 * is applied. When an edit would leave the range, it shows a toast naming the upper bound. The
 * bounds come either as ints or as strings parsed in the constructor.
 */
package com.priralio.vestigedeal.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class InputFilterMinMax implements InputFilter {

    private int min, max;
    Context mContext;

    public InputFilterMinMax(int min, int max, Context context) {
        this.min = min;
        this.max = max;
        this.mContext = context;
    }

    public InputFilterMinMax(String min, String max, Context context) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
        this.mContext = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the text as it would read after the edit: dest up to dstart, then the
            // inserted source slice, then dest from dend onward. For example, with dest "4" and
            // "7" typed at the end, the text is 47; with bounds 1 and 10, that edit is rejected.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
            else
                Toast.makeText(mContext, "There is an order limit of " + max + " per customer on this product", Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException nfe) {
        }
        // Returning an empty string discards the edit. An unparsable result, such as the empty
        // text left by deleting the last digit, also ends up here.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Accepts the bounds in either order, with both ends inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
