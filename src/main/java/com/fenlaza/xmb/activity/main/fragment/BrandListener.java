/*
 * Parses the brand data, rebuilds the letter-to-first-position map, then hands the list to the
 * brand adapter.
 */
package com.fenlaza.xmb.activity.main.fragment;

import com.duowan.mobile.netroid.Listener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The brands into the brand list, and each letter's first position for the slide bar. */
class BrandListener extends Listener<JSONObject> {
    private final MainDrawerFragment fragment;

    BrandListener(MainDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        List<Map<String, String>> brands = fragment.parseBrands(response.optJSONObject("data"));
        fragment.letterPositions.clear();
        // Walking from last to first leaves each letter mapped to its smallest index: with A at 0
        // and 1 and B at 2, A is stored as 1 and then 0, giving A→0 and B→2.
        for (int i = brands.size() - 1; i >= 0; i--) {
            fragment.letterPositions.put(brands.get(i).get("alpha"), i);
        }
        fragment.onlineBrandAdapter.setItems(brands);
    }
}
