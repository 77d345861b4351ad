/*
 * Wraps a PopupWindow built by PopupFactory; the package-private constructor keeps creation within
 * this package. Each method hands its call straight to the window, and the content view is the
 * inflated layout.
 */
package com.fenlaza.xmb.ui.popup;

import android.view.View;
import android.widget.PopupWindow;

/** A popup window, with the calls that the screens make on it. */
public class PopupDialog {
    private final PopupWindow window;

    PopupDialog(PopupWindow window) {
        this.window = window;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public View getContentView() {
        return window.getContentView();
    }

    public void dismiss() {
        window.dismiss();
    }
}
