/*
 * Brand and category lists: each call sends only the session, since no form pairs are passed to
 * ApiClient.request.
 */
package com.fenlaza.xmb.api;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONObject;

public class BrandApi {
    public static void getBrandList(Listener<JSONObject> listener) {
        ApiClient.request("brand/list", listener);
    }

    public static void getCategoryList(Listener<JSONObject> listener) {
        ApiClient.request("category/list", listener);
    }
}
