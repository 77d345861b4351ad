/*
 * A TextView inflated from XML whose setContent just sets its text, with nothing added.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SortTextView extends TextView {
    public SortTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
