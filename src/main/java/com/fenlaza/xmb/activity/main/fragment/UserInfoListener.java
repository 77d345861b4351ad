/*
 * Writes the focus, fans and posts counts from the answer's data object into the fragment's three
 * number views; a missing key gives an empty string through optString.
 */
package com.fenlaza.xmb.activity.main.fragment;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONObject;

/** The user's attention, fans and post numbers. */
class UserInfoListener extends Listener<JSONObject> {
    private final FriendshipCircleFragment fragment;

    UserInfoListener(FriendshipCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        fragment.attentionNumber.setText(data.optString("focus"));
        fragment.fansNumber.setText(data.optString("fans"));
        fragment.postNumber.setText(data.optString("posts"));
    }
}
