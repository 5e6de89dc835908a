package com.priralio.vestigedeal.interfaces;

import android.view.View;

import com.priralio.vestigedeal.adapter.WishListAdapter;

/**
 * The interface Wish holder listener.
 */
public interface WishHolderListener {
    /**
     * On item click.
     *
     * @param v                the v
     * @param viewHolder       the view holder
     * @param adapterPosition1 the adapter position 1
     */
    void onItemClick(View v, WishListAdapter.ViewHolder viewHolder, int adapterPosition1);
}
