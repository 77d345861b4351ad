/*
 * setErrorType derives both visibility and text from one state number. A single click listener,
 * set in the constructor, forwards taps only in the error state, which gives tap-to-retry. A
 * custom error message replaces the default failure text and is shown at once.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The state of a list that has nothing to show: 1 error (a tap calls the layout click listener),
 * 2 loading, 3 no data, 4 hidden.
 */
public class EmptyLayout extends TextView {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    /**
     * Starts in the hidden state, matching the GONE set in the constructor.
     */
    private int errorState = HIDE_LAYOUT;
    private String message;
    private View.OnClickListener layoutClickListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorState == NETWORK_ERROR && layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
    }

    public void setErrorType(int state) {
        errorState = state;
        setVisibility(state == HIDE_LAYOUT ? GONE : VISIBLE);
        // Loading and no-data show fixed texts. Error shows the custom message, or the default
        // failure text, followed by a retry hint. Any number other than the four states makes the
        // view visible with empty text.
        setText(state == NETWORK_LOADING ? "加载中…" : state == NODATA ? "暂无数据"
                : state == NETWORK_ERROR ? (message == null ? "加载失败" : message) + "，点击重试" : "");
    }

    public void setErrorMessage(String message) {
        this.message = message;
        // Reapplies the current state, so a message set while the layout is already in the error
        // state appears immediately.
        setErrorType(errorState);
    }

    public int getErrorState() {
        return errorState;
    }

    public String getMessage() {
        return message;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
    }
}
