/*
 * Reads nothing from the intent, so every broadcast it is registered for simply shows the
 * fragment's badge.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A push message: the badge on the message text shows. */
class JpushMessageReceiver extends BroadcastReceiver {
    private final User_circleFragment fragment;

    JpushMessageReceiver(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.badgeView.show();
    }
}
