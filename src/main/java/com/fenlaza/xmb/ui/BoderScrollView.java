/*
 * Reports scrolling to one listener: every change fires onScroll, then at most one of onTop or
 * onBottom. Nothing is reported until a listener is set.
 */
package com.fenlaza.xmb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener of each scroll, and when it reaches the top or the bottom. */
public class BoderScrollView extends ScrollView {
    public interface OnBorderListener {
        void onBottom();

        void onTop();

        void onScroll();
    }

    private OnBorderListener listener;

    public BoderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBorderListener(OnBorderListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onScroll();
        if (t == 0) {
            listener.onTop();
        } else if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.onBottom();
        }
    }
}
