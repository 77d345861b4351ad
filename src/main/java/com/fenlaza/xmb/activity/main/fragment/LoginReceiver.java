/*
 * Reacts to a sign-in broadcast by swapping the fragment's tip for its personal info and showing
 * the signed-in user's avatar. It then requests that user's counts, which UserInfoListener writes
 * into the same fragment.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlaza.xmb.AppContext;
import com.fenlaza.xmb.api.FriendshipApi;
import com.fenlaza.xmb.api.ImageHelper;

/** Signed in: the personal info shows in place of the tip, and loads again. */
class LoginReceiver extends BroadcastReceiver {
    private final FriendshipCircleFragment fragment;

    LoginReceiver(FriendshipCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.personalInfoLayout.setVisibility(View.VISIBLE);
        fragment.noLoginTip.setVisibility(View.GONE);
        ImageHelper.displayImage(AppContext.getLoginUserInfo().getAvatar(), fragment.avatarImage);
        // The uid is sent as text; the request runs in the background and its answer arrives
        // later.
        FriendshipApi.getUserInfo(String.valueOf(AppContext.getLoginUid()), new UserInfoListener(fragment));
    }
}
