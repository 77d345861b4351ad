/*
 * Handles each goods page for TaxExemptionFragment. On success it hides the empty layout, appends
 * the parsed data array to goodsList and refreshes the adapter. On error it shows the message in
 * the empty layout's network-error state. Both paths hide the load-more progress.
 */
package com.fenlaza.xmb.activity.main.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.fenlaza.xmb.ui.widget.EmptyLayout;

import org.json.JSONException;
import org.json.JSONObject;

/** A page of goods: the first replaces the list, later ones append; an error shows the error state. */
class GoodsListener extends Listener<JSONObject> {
    private final TaxExemptionFragment fragment;

    GoodsListener(TaxExemptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // currentPage is read when the answer arrives, so it is the page most recently asked for;
        // on page 1 the old goods are dropped first.
        if (fragment.currentPage == 1) {
            fragment.goodsList.clear();
        }
        fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        try {
            fragment.appendGoods(response.getJSONArray("data"));
        } catch (JSONException e) {
            // the goods read before the bad one stay
        }
        fragment.goodsAdapter.refresh();
        fragment.recyclerView.hideMoreProgress();
    }

    @Override
    public void onError(NetroidError error) {
        fragment.emptyLayout.setErrorMessage(error.getMessage());
        fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        fragment.recyclerView.hideMoreProgress();
    }
}
