/*
 * Per-column left and right offsets add up to the same total, so all columns stay equally wide.
 */
package com.fenlaza.xmblibrary.recyclerview.itemdecoration.grid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even spacing (in pixels) around the items of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // For example, spacing 30 and spanCount 3 give columns 0, 1 and 2 a left offset of 30, 20,
        // 10 and a right offset of 10, 20, 30. Every inner gap is then 10+20 = 30, and the outer
        // edges are also 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
