/*
 * Subclasses the malinskiy SuperRecyclerView with only the XML-inflation constructor, adding no
 * behaviour.
 */
package com.fenlaza.xmblibrary.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class SuperRecyclerView extends com.malinskiy.superrecyclerview.SuperRecyclerView {
    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
