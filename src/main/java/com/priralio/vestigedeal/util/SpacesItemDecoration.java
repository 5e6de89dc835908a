/*
 * Adds even spacing around items in a RecyclerView grid by working out each item's offsets from
 * its column, with includeEdge choosing whether the outer border gets the gap too.
 */
package com.priralio.vestigedeal.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // With 3 columns and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10, 20/20
        // and 10/30: each cell loses 40 so all stay the same width, and neighbours add up to a 30
        // gap.
        if (includeEdge) {
            outRect.left = spacing
                    - column
                    * spacing
                    / spanCount;

            outRect.right = (column + 1)
                    * spacing
                    / spanCount;

            // Only the first row gets a top gap, because every row's bottom gap already separates
            // it from the next row.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // In the same setup this gives 0/20, 10/10 and 20/0, so the outer sides stay flush and
            // every inner gap is still 30.
            outRect.left = column
                    * spacing
                    / spanCount;

            outRect.right = spacing
                    - (column + 1)
                    * spacing
                    / spanCount;

            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }

    }
}
