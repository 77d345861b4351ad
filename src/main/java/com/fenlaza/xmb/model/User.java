/*
 * Getters only; the fields are filled when LoginActivity parses the sign-in data with Gson, which
 * matches them by name to keys such as uid and avatar.
 */
package com.fenlaza.xmb.model;

/** The signed-in user, as the sign-in answer gives it. */
public class User {
    private int uid;
    private String nickname;
    private String avatar;
    private String cross_talk_openid;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCross_talk_openid() {
        return cross_talk_openid;
    }
}
