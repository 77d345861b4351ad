/*
 * Inflates the options' layout, wraps it in a focusable popup of the given size and lets the init
 * listener set up the views. It returns the popup unshown; a null initListener makes onInit throw.
 */
package com.fenlaza.xmb.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class PopupFactory {
    public static PopupDialog create(Context context, PopupOptions options) {
        View view = LayoutInflater.from(context).inflate(options.layoutId, null);
        PopupWindow window = new PopupWindow(view, options.width, options.height, true);
        window.setOutsideTouchable(options.outsideCancelable);
        window.setBackgroundDrawable(new ColorDrawable(0));
        options.initListener.onInit(view);
        return new PopupDialog(window);
    }
}
