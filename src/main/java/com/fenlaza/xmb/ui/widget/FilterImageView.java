/*
 * A bare ImageView subclass, built only from code, with no behaviour of its own.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.widget.ImageView;

public class FilterImageView extends ImageView {
    public FilterImageView(Context context) {
        super(context);
    }
}
