/*
 * Subclasses the recyclerviewheader2 header. The two-argument attachTo ignores its boolean and
 * calls the library's single-argument attachTo, so true and false behave the same.
 */
package com.fenlaza.xmblibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewHeader extends com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader {
    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header stands aligned above the list in its layout, as recyclerviewheader2 needs. */
    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        attachTo(recycler);
    }
}
