package com.handmark.pulltorefresh.library.extras.staggeredgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.etsy.android.grid.StaggeredGridView;

/**
 * Stand-in for the vendored pull-to-refresh staggered grid: etsy's staggered grid, plus the least
 * pull-to-refresh: pulling down at the top calls the refresh listener.
 */
public class PullToRefreshStaggeredGridView extends StaggeredGridView {
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshStaggeredGridView view);
    }

    private OnRefreshListener refreshListener;
    private float downY;

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Refreshes on release after dragging down a fifth of the height, showing none of the
     * library's pull header or refreshing state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && refreshListener != null
                && event.getY() - downY > getHeight() / 5f
                && (getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0)) {
            refreshListener.onRefresh(this);
        }
        return super.onTouchEvent(event);
    }
}
