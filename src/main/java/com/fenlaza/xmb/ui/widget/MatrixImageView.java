/*
 * Declares the OnSingleTapListener callback type. The view itself is an ImageView created from a
 * Context, with nothing added.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/** A page of the album pager; a single tap on it is reported to an OnSingleTapListener. */
public class MatrixImageView extends ImageView {
    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public MatrixImageView(Context context) {
        super(context);
    }
}
