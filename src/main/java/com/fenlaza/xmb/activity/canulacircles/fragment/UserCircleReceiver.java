/*
 * On each broadcast it is registered for, asks again for the user's counts through
 * userCirclesListener. It then reruns a pull-to-refresh, which resets to page 1 and reloads the
 * posts.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlaza.xmb.api.ApiClient;

/** A new post (the NUM broadcast): the counts and the posts again. */
class UserCircleReceiver extends BroadcastReceiver {
    private final User_circleFragment fragment;

    UserCircleReceiver(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ApiClient.getUserCircleInfo(fragment.userId, fragment.userCirclesListener);
        new RefreshListener(fragment).onRefresh(fragment.gridView);
    }
}
