/*
 * Shows the avatar from the response's data object in the fragment's picture view, then calls
 * sendUnreadCount, so tag registration starts only after the user info has come back.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import com.duowan.mobile.netroid.Listener;
import com.fenlaza.xmb.api.ImageHelper;

import org.json.JSONObject;

/** The signed-in user's picture; then the unread-count tag is registered. */
class UserInfoCallback extends Listener<JSONObject> {
    private final User_circleFragment fragment;

    UserInfoCallback(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        ImageHelper.displayImage(response.optJSONObject("data").optString("avatar"), fragment.babyPic);
        fragment.sendUnreadCount();
    }
}
