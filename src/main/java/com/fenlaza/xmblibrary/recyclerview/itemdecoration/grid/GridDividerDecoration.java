/*
 * Paints the dividers beneath the items in onDraw, each at its drawable's intrinsic size just
 * outside its child. The class has no getItemOffsets, so it reserves no space for them.
 */
package com.fenlaza.xmblibrary.recyclerview.itemdecoration.grid;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws a divider under each item and one right of each item but the last in its row. */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable horizontal;
    private final Drawable vertical;
    private final int spanCount;

    public GridDividerDecoration(Drawable horizontal, Drawable vertical, int spanCount) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spanCount = spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            horizontal.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + horizontal.getIntrinsicHeight());
            horizontal.draw(c);
            // The adapter position decides the column. With spanCount 3, positions 2, 5 and 8 give
            // (p+1)%3 == 0 and get no right divider. Only the children currently laid out are
            // walked.
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount != 0) {
                vertical.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + vertical.getIntrinsicWidth(), child.getBottom());
                vertical.draw(c);
            }
        }
    }
}
