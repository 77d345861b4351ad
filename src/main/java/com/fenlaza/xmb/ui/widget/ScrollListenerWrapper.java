/*
 * Forwards both scroll callbacks, with their arguments unchanged, to the listener given at
 * construction. A subclass can override either method and call super to add work while the wrapped
 * listener still hears every event.
 */
package com.fenlaza.xmb.ui.widget;

import android.widget.AbsListView;

/** Hands the scroll events of a list on to the wrapped listener. */
public class ScrollListenerWrapper implements AbsListView.OnScrollListener {
    /**
     * Must be non-null, since both callbacks dereference it without a check.
     */
    private final AbsListView.OnScrollListener listener;

    public ScrollListenerWrapper(AbsListView.OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
