/*
 * Holds one entry's author ids, nickname, text, pictures and praise count. It has getters only; no
 * code here sets the fields, so count_praise is 0 and the rest are null until something fills
 * them.
 */
package com.fenlaza.xmb.model;

import java.util.ArrayList;

/** An entry of a post's details: the post itself first, then its replies. */
public class CircleItem {
    private String id;
    private String m_uid;
    private String openid;
    private String nickname;
    private String content;
    private ArrayList<PhotoInfo> pic_arr;
    private int count_praise;

    public String getId() {
        return id;
    }

    public String getM_uid() {
        return m_uid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<PhotoInfo> getPic_arr() {
        return pic_arr;
    }

    public int getCount_praise() {
        return count_praise;
    }
}
