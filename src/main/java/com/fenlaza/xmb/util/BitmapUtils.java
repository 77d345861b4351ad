/*
 * Provides proportional downscaling with filtering, and a writer that saves a bitmap as a
 * quality-80 JPEG in the app's cache folder.
 */
package com.fenlaza.xmb.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /** The bitmap shrunk by the factor; null for null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int factor) {
        if (bitmap == null) {
            return null;
        }
        // Each side is divided with integer division and floored at one pixel. For example,
        // 1000x600 with factor 3 gives 333x200, and a side of 2 with factor 4 gives 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                Math.max(1, bitmap.getHeight() / factor), true);
    }

    /** Saves the bitmap as a JPEG under the cache folder and returns its path. */
    public static String saveBitmap(Bitmap bitmap, String name, Context context) throws IOException {
        // The same name always maps to the same file, so saving again overwrites it. The stream is
        // closed even if compress throws.
        File file = new File(context.getCacheDir(), name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
