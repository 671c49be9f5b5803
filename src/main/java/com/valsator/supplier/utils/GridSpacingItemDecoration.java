/*
 * Turns an item's adapter position into its column and sets offsets for each side, so that, summed
 * with its neighbours, every column ends up the same width. Rows are taken to fill left to right
 * with one position per span. So position divided by spanCount is the row, and the first spanCount
 * positions form the top row.
 */
package com.valsator.supplier.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Evenly spaces grid cells. Each cell's left plus right always equals spacing, or spacing
 * times (spanCount+1)/spanCount when includeEdge is true.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The number of columns; it must not be zero, because it divides the position.
     */
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // For example, position 7 in 3 columns is column 1 of the third row.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // For example, with spacing 12, 3 columns and includeEdge: column 0 gets left=12
            // and right=4, column 1 gets 8 and 8, column 2 gets 4 and 12. Every gap totals 16
            // and the edges get 12.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // For example, with spacing 12, 3 columns and no edge: column 0 gets 0 and 8,
            // column 1 gets 4 and 4, column 2 gets 8 and 0. Inner gaps are 12 and outer edges
            // 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Without edges only rows after the first get space above, so the grid's top touches
            // the list. With edges every item gets space below and the first row also gets space
            // above.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
