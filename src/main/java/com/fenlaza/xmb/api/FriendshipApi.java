/*
 * Fetches a user's circle info by uid, through the same request as ApiClient.getUserCircleInfo.
 */
package com.fenlaza.xmb.api;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONObject;

public class FriendshipApi {
    public static void getUserInfo(String uid, Listener<JSONObject> listener) {
        ApiClient.getUserCircleInfo(uid, listener);
    }
}
