/*
 * Requests one page of goods, sending the page number as text; for example, page 2 is sent as "2".
 */
package com.fenlaza.xmb.api;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONObject;

public class GoodsApi {
    public static void getGoodsList(int page, Listener<JSONObject> listener) {
        ApiClient.request("goods/list", listener, "page", "" + page);
    }
}
