/*
 * Subclasses the com.astuetz PagerSlidingTabStrip with only the XML-inflation constructor, adding
 * no behaviour.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
