/*
 * An immutable pair of a picture's big and small forms, fixed in the constructor; it is
 * Serializable, so it can go into a Bundle or an Intent.
 */
package com.fenlaza.xmb.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private final String big;
    private final String small;

    public PhotoInfo(String big, String small) {
        this.big = big;
        this.small = small;
    }

    public String getBig() {
        return big;
    }

    public String getSmall() {
        return small;
    }
}
