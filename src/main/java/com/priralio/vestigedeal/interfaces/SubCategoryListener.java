package com.priralio.vestigedeal.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * The interface Sub category listener.
 */
public interface SubCategoryListener {
    /**
     * On item click.
     *
     * @param viewHolder the view holder
     * @param pos        the pos
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int pos);
}
