package com.priralio.vestigedeal.interfaces;

import android.view.View;

/**
 * The interface Recommend click listen.
 */
public interface RecommendClickListen {
    /**
     * Sets on view click listner.
     *
     * @param recommendView the recommend view
     * @param pos           the pos
     */
    void setOnViewClickListner(View recommendView, int pos);
}
