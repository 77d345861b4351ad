/*
 * Copies the "focus", "fans" and "posts" values from the response's data object into the
 * fragment's three count texts; optString yields no number for a missing key.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONObject;

/** The user's focus, fans and post counts. */
class FocusOnListener extends Listener<JSONObject> {
    private final User_circleFragment fragment;

    FocusOnListener(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        fragment.focusOnNum.setText(data.optString("focus"));
        fragment.fansNum.setText(data.optString("fans"));
        fragment.postNum.setText(data.optString("posts"));
    }
}
