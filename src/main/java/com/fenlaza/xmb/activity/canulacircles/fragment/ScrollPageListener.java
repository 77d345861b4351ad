/*
 * Asks for the next page whenever scrolling comes to rest with the last row visible. The page is
 * raised before the request is sent, so the request and the response handler agree on it.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.widget.AbsListView;

import com.fenlaza.xmb.api.ApiClient;

/** Scrolling stopped at the end of the grid: the next page of posts. */
class ScrollPageListener implements AbsListView.OnScrollListener {
    private final User_circleFragment fragment;

    ScrollPageListener(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() - 1 is the last position, so with 20 rows, coming to rest with row 19 visible
        // loads another page.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            fragment.page++;
            ApiClient.getUserCircleList(fragment.page + "", fragment.userId, fragment.fansCountListener);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
