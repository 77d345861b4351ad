package com.b;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AbstractAQuery;

/** Stand-in for an obfuscated view-binding helper: hands each call on to AQuery. */
public class a_2 extends AbstractAQuery<a_2> {
    public a_2(Activity activity, View root) {
        super(activity, root);
    }

    public a_2 c(int id) {
        return id(id);
    }

    public a_2 d() {
        return gone();
    }

    public a_2 f() {
        return visible();
    }

    public a_2 i(int resId) {
        return image(resId);
    }

    public a_2 a(View.OnClickListener listener) {
        return clicked(listener);
    }

    public a_2 a(CharSequence text) {
        return text(text);
    }

    public a_2 b(float size) {
        return textSize(size);
    }

    public View b() {
        return getView();
    }

    public ImageView j() {
        return getImageView();
    }

    public TextView l() {
        return getTextView();
    }
}
