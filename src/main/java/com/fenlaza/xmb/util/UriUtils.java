/*
 * Decodes the picture behind a URI through the ContentResolver. Any exception, including one from
 * closing the stream, becomes null, and decodeStream itself also returns null for undecodable
 * data.
 */
package com.fenlaza.xmb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class UriUtils {
    /** The picture at the URI, or null when it can't be read. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
