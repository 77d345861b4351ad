package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/** An image that darkens while pressed. */
public class FilterImageView extends ImageView {
    public FilterImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setColorFilter(0x66000000);
        } else {
            clearColorFilter();
        }
    }
}
