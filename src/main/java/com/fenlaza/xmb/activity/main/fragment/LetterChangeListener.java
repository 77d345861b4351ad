/*
 * Each letter change from the slide bar updates the fragment's floating letter and scrolls the
 * list. It reads the fragment's floatLetter and letterPositions directly, so both must be set
 * before the bar is touched.
 */
package com.fenlaza.xmb.activity.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.fenlaza.xmb.ui.widget.AlphabetIndexSlideBar;

/** While a letter is touched it floats over the list, and the list jumps to its first brand. */
class LetterChangeListener implements AlphabetIndexSlideBar.OnTouchLetterChangeListenner {
    private final MainDrawerFragment fragment;
    private final LinearLayoutManager layoutManager;

    LetterChangeListener(MainDrawerFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onTouchLetterChange(boolean touching, String letter) {
        fragment.floatLetter.setText(letter);
        fragment.floatLetter.setVisibility(touching ? View.VISIBLE : View.GONE);
        // A letter with no entry in letterPositions leaves the list where it is; a found position
        // is brought to the top with offset 0.
        Integer position = fragment.letterPositions.get(letter);
        if (position != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
