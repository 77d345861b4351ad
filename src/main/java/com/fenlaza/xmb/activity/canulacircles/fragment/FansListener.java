/*
 * Handles a page of the user's posts for User_circleFragment. Gson parses the array under the
 * fragment's dataKey into FocusItems. The list is cleared first when the fragment's page is 1,
 * then the items are appended and the grid redraws. The no-data text shows only when the list is
 * still empty afterwards, so an empty later page leaves earlier posts on screen.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlaza.xmb.model.FocusItem;

import java.util.List;

import org.json.JSONObject;

/** A page of the user's posts into the grid (page 1 replaces); the no-data text when there are none. */
class FansListener extends Listener<JSONObject> {
    private final User_circleFragment fragment;

    FansListener(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        List<FocusItem> items = new Gson().fromJson(response.optJSONArray(fragment.dataKey).toString(),
                new TypeToken<List<FocusItem>>() {
                }.getType());
        if (fragment.page == 1) {
            fragment.mItems.clear();
        }
        fragment.mItems.addAll(items);
        fragment.circleAdapter.notifyDataSetChanged();
        fragment.emptyText.setVisibility(fragment.mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
