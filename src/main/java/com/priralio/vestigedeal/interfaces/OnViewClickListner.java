package com.priralio.vestigedeal.interfaces;

import android.view.View;
import android.widget.TextView;

import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.util.List;

/**
 * The interface On view click listner.
 */
public interface OnViewClickListner {
    /**
     * Sets on view click listner.
     *
     * @param v               the v
     * @param pos             the pos
     * @param dynamicKittings the dynamic kittings
     */
    public void setOnViewClickListner(View v, int pos, List<DynamicKittingInner> dynamicKittings);

    /**
     * Sets on view click listner.
     *
     * @param v               the v
     * @param v3              the v 3
     * @param tvPcsSelected   the tv pcs selected
     * @param pos             the pos
     * @param dynamicKittings the dynamic kittings
     */
    public void setOnViewClickListner(View v, View v3, TextView tvPcsSelected, int pos, List<DynamicKittingInner> dynamicKittings);

    /**
     * Sets on view click listner.
     *
     * @param v               the v
     * @param tv              the tv
     * @param pos             the pos
     * @param dynamicKittings the dynamic kittings
     */
    public void setOnViewClickListner(View v, TextView tv, int pos, List<DynamicKittingInner> dynamicKittings);

    /**
     * Sets on view click listner.
     *
     * @param v               the v
     * @param tv              the tv
     * @param v2              the v 2
     * @param v3              the v 3
     * @param pos             the pos
     * @param dynamicKittings the dynamic kittings
     */
    public void setOnViewClickListner(View v, TextView tv, View v2, View v3, int pos, List<DynamicKittingInner> dynamicKittings);

}
