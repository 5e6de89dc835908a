package com.priralio.vestigedeal.interfaces;

import android.view.View;

/**
 * The interface Click listener view.
 */
public interface ClickListenerView {
    /**
     * On item click.
     *
     * @param view the view
     * @param i    the position
     */
    public void onItemClick(View view, int i);
}
