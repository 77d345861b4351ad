/*
 * Filled by setters and read by PopupFactory through package-visible fields; unset values stay 0,
 * false or null. Both offsets are always 0 here.
 */
package com.fenlaza.xmb.ui.popup;

import android.view.View;

/** What PopupFactory builds: size, layout, whether a tap outside closes it, and its offsets. */
public class PopupOptions {
    /**
     * Receives the inflated content view before the popup is returned, so it can find views and
     * set listeners.
     */
    public interface InitListener {
        void onInit(View view);
    }

    int width;
    int height;
    boolean outsideCancelable;
    int layoutId;
    InitListener initListener;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public int getOffsetX() {
        return 0;
    }

    public int getOffsetY() {
        return 0;
    }
}
