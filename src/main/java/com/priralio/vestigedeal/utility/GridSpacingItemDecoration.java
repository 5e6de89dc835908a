package com.priralio.vestigedeal.utility;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The left and right offsets split each gutter so that every column gets the same total inset.
 * Example: spanCount 3, spacing 30, includeEdge on gives left/right of 30/10, 20/20 and 10/30.
 * Each gap between columns is then 30.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spacCount, int spc, boolean inclEdge) {
        /*Constructor method to set the GridSpace*/
        this.spanCount = spacCount;
        this.spacing = spc;
        this.includeEdge = inclEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gets the position of each view item
        int position = parent.getChildAdapterPosition(view);
        // Column index of this item
        int column = position % spanCount;
        // Integer division is used, so when spacing is not a multiple of spanCount the insets can
        // differ by a pixel.
        if (includeEdge) {
            // Set the left space
            outRect.left = spacing - column * spacing / spanCount;
            // Sets the right space
            outRect.right = (column + 1) * spacing / spanCount;
            // Sets the top space only for the first line of the list
            if (position < spanCount) {
                outRect.top = spacing;
            }
            //Sets bottom space
            outRect.bottom = spacing;
        } else {
            //Sets the margins to the left
            outRect.left = column * spacing / spanCount;
            //Sets the margins to the right
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            //Sets the top space for every line except the first
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }

    }
}
