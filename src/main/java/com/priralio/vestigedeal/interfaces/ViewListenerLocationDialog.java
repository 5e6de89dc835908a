package com.priralio.vestigedeal.interfaces;

import android.view.View;

/**
 * The interface View listener location dialog.
 */
public interface ViewListenerLocationDialog {
    /**
     * Sets on view click listner.
     *
     * @param v   the v
     * @param pos the pos
     */
    public void setOnViewClickListner(View v, int pos);
}
