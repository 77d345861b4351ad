/*
 * Reacts to a sign-out broadcast by hiding the fragment's personal info and showing its tip; the
 * avatar and counts already set stay in the hidden views.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Signed out: the tip shows in place of the personal info. */
class LogoutReceiver extends BroadcastReceiver {
    private final FriendshipCircleFragment fragment;

    LogoutReceiver(FriendshipCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.personalInfoLayout.setVisibility(View.GONE);
        fragment.noLoginTip.setVisibility(View.VISIBLE);
    }
}
