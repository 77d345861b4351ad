/*
 * Draws the 26 letters in equal horizontal bands and maps any touch back to a band. Both onDraw
 * and onTouchEvent use the view height divided by 26, so the letter reported for a touch is always
 * the one drawn at that height.
 */
package com.fenlaza.xmb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The letters A-Z top to bottom; touching one tells the listener the letter and whether still touching. */
public class AlphabetIndexSlideBar extends View {
    /**
     * The empty lookahead splits between every pair of characters, so the array holds 26
     * one-letter strings.
     */
    public static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("(?!^)");

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean touching, String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner listener;

    public AlphabetIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() / (float) LETTERS.length;
        paint.setTextSize(height * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 0.8 of a band below the band's top, matching the 0.8 text size, so
            // letter i stays inside band i.
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, at height 520 a touch at y 250 gives 250*26/520 = 12.5, which truncates to
        // 12, M. Touches above or below the bar clamp to A or Z.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() * LETTERS.length / getHeight())));
        int action = event.getAction();
        if (listener != null) {
            // Only ACTION_UP and ACTION_CANCEL report false; down, move and every other action
            // report true.
            listener.onTouchLetterChange(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL, LETTERS[index]);
        }
        return true;
    }
}
