/*
 * Raises the fragment's page before the request, so GoodsListener, which reads currentPage when
 * the answer arrives, appends rather than replaces; the library's counts go unused.
 */
package com.fenlaza.xmb.activity.main.fragment;

import com.fenlaza.xmb.api.GoodsApi;
import com.malinskiy.superrecyclerview.OnMoreListener;

/** Scrolled near the end: the next page of goods. */
class GoodsMoreListener implements OnMoreListener {
    private final TaxExemptionFragment fragment;

    GoodsMoreListener(TaxExemptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        fragment.currentPage++;
        GoodsApi.getGoodsList(fragment.currentPage, fragment.goodsListener);
    }
}
