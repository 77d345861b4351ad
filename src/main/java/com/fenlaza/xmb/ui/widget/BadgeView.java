/*
 * Puts a new FrameLayout into the target's exact slot in its parent, using the target's old index
 * and layout params, and moves the target into that frame under the badge. The margin and position
 * setters both edit one params object and reapply it; show and hide only switch visibility.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A badge on a target view: the target is wrapped in a frame that holds the badge, hidden until
 * show(). Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right.
 */
public class BadgeView extends TextView {
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
    /**
     * Because the margin and position setters share this one object, each keeps whatever the other
     * set before.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setVisibility(GONE);
        // The target must already have a ViewGroup parent. Its index is read before removal so the
        // frame goes back in the same place.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, target.getLayoutParams());
        frame.addView(target);
        frame.addView(this, params);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        params.setMargins(horizontal, vertical, horizontal, vertical);
        setLayoutParams(params);
    }

    public void setBadgePosition(int position) {
        // GRAVITIES is zero-based, so the position is shifted down by one. Values outside 1 to 4
        // throw ArrayIndexOutOfBoundsException.
        params.gravity = GRAVITIES[position - 1];
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
