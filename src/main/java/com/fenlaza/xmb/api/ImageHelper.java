/*
 * Loads an image URL into a view through Glide, tied to that view's context.
 */
package com.fenlaza.xmb.api;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageHelper {
    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
