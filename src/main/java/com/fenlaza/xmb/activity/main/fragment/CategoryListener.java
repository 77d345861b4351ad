/*
 * Parses the response's data object through the fragment and replaces the category adapter's whole
 * list, which redraws it.
 */
package com.fenlaza.xmb.activity.main.fragment;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONObject;

/** The categories into the category list. */
class CategoryListener extends Listener<JSONObject> {
    private final MainDrawerFragment fragment;

    CategoryListener(MainDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.categoryAdapter.setItems(fragment.parseCategories(response.optJSONObject("data")));
    }
}
