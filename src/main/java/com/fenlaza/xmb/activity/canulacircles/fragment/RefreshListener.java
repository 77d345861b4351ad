/*
 * Sets page back to 1 before making the request, so both the request and any handler that reads
 * page when the answer arrives see the first page.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import com.fenlaza.xmb.api.ApiClient;
import com.handmark.pulltorefresh.library.extras.staggeredgrid.PullToRefreshStaggeredGridView;

/** Pulled down: page 1 of the posts again. */
class RefreshListener implements PullToRefreshStaggeredGridView.OnRefreshListener {
    private final User_circleFragment fragment;

    RefreshListener(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshStaggeredGridView view) {
        fragment.page = 1;
        ApiClient.getUserCircleList(fragment.page + "", fragment.userId, fragment.fansCountListener);
    }
}
