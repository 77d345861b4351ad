/*
 * Text view whose height can be tied to its measured width by a ratio, falling back to normal
 * measurement when the ratio is zero or negative.
 */
package com.handmark.pulltorefresh.library.extras.staggeredgrid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DynamicHeightTextView extends TextView {

    /**
     * Height as a multiple of width; the default of 0 keeps standard TextView measuring.
     */
    private double heightRatio;
    public DynamicHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightTextView(Context context) {
        super(context);
    }

    public void setHeightRatio(double ratio) {
        // Relayout is requested only when the stored ratio actually differs.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive ratio makes the height follow the measured width
        if (heightRatio > 0.0) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height constraint from the parent is ignored; for example, width 200 with ratio
            // 1.25 gives 250, and any fraction is dropped by the int cast.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
