/*
 * Getters only; no code here sets tid, content or pic, so each is null until something fills it.
 */
package com.fenlaza.xmb.model;

/** A post in a user's circle: its id, text and first picture. */
public class FocusItem {
    private String tid;
    private String content;
    private String pic;

    public String getTid() {
        return tid;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
