package com.fenlaza.xmb.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class PopupFactory {
    public static PopupDialog create(Context context, PopupOptions options) {
        View view = LayoutInflater.from(context).inflate(options.getLayoutId(), null);
        PopupWindow window = new PopupWindow(view, options.getWidth(), options.getHeight(), true);
        window.setOutsideTouchable(options.isOutsideCancelable());
        window.setBackgroundDrawable(new ColorDrawable(0));
        options.getInitListener().onInit(view);
        return new PopupDialog(window);
    }
}
