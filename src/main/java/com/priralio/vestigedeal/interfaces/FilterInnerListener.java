package com.priralio.vestigedeal.interfaces;

import android.widget.LinearLayout;

/**
 * The interface Filter inner listener.
 */
public interface FilterInnerListener {
    /**
     * On item click.
     *
     * @param filter the filter
     * @param pos    the pos
     */
    void onItemClick(LinearLayout filter, int pos);
}
