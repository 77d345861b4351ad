/*
 * A single blank check; trim removes every character up to and including space, so whitespace-only
 * text counts as empty.
 */
package com.fenlaza.xmb.util;

public class StringUtils {
    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
