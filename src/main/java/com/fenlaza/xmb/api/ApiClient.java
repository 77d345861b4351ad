/*
 * Sends every API call as a form POST to ApiConstants.HOST plus its path. request turns
 * alternating key/value arguments into the form, adds the session pair, calls onPreExecute on the
 * caller's thread and hands the network work to a shared thread pool. The named methods only
 * choose the path and name their arguments.
 */
package com.fenlaza.xmb.api;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.fenlaza.xmb.AppContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The API calls. Each posts its form, with the user's session, on a background thread; the JSON
 * answer, or an error (a failed request, or status "0" with its msg), reaches the listener on the
 * main thread.
 */
public class ApiClient {
    /**
     * A cached pool: concurrent calls each get their own thread, and idle threads are reused.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /**
     * keysAndValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
     * the caller's thread before anything is sent. A repeated key keeps its last value.
     */
    static void request(final String path, final Listener<JSONObject> listener, String... keysAndValues) {
        final Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Added after the caller's pairs, so they overwrite any caller key named session[uid] or
        // session[sid]; the sign-in call sends them too.
        params.put("session[uid]", "" + AppContext.getUserId());
        params.put("session[sid]", ApiConstants.sessionId);
        listener.onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                String error;
                try {
                    StringBuilder body = new StringBuilder();
                    // The pairs come out in HashMap order, which is not fixed. For example,
                    // account=a and password=b could give
                    // account=a&password=b&session%5Buid%5D=7&session%5Bsid%5D=...& with the
                    // brackets percent-encoded and a trailing &.
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8")).append('&');
                    }
                    // setDoOutput(true) makes HttpURLConnection send a POST.
                    HttpURLConnection connection = (HttpURLConnection) new URL(ApiConstants.HOST + path).openConnection();
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // With \\A as the delimiter, next() returns the whole body as one token; an
                    // empty body throws NoSuchElementException, which the catch turns into an
                    // error.
                    answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    // Only a status of exactly "0" fails, and a missing status reads as "" and
                    // succeeds. A failing answer without msg gives "", which is still non-null, so
                    // onError runs.
                    error = "0".equals(answer.optString("status")) ? answer.optString("msg") : null;
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", so every caught exception
                    // still leads to onError.
                    error = String.valueOf(e.getMessage());
                }
                // answer stays null only on failure, when message is set, so onSuccess never
                // receives null.
                final JSONObject response = answer;
                final String message = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            listener.onError(new NetroidError(message));
                        } else {
                            listener.onSuccess(response);
                        }
                    }
                });
            }
        });
    }

    public static void login(String account, String password, Listener<JSONObject> listener) {
        request("user/login", listener, "account", account, "password", password);
    }

    public static void getUserInfo(Listener<JSONObject> listener) {
        getUserCircleInfo("" + AppContext.getUserId(), listener);
    }

    public static void getUserCircleInfo(String userId, Listener<JSONObject> listener) {
        request("user/info", listener, "uid", userId);
    }

    public static void getUserCircleList(String page, String userId, Listener<JSONObject> listener) {
        request("circle/list", listener, "page", page, "user_id", userId);
    }

    public static void getCircleDetail(String id, String page, Listener<JSONObject> listener) {
        request("circle/detail", listener, "id", id, "page", page);
    }

    public static void praise(String tid, String uid, Listener<JSONObject> listener) {
        request("circle/praise", listener, "tid", tid, "uid", uid);
    }

    public static void deleteReply(String id, Listener<JSONObject> listener) {
        request("circle/replydel", listener, "id", id);
    }

    public static void addFriends(String uid, String sid, String fuid, Listener<JSONObject> listener) {
        request("friend/add", listener, "uid", uid, "sid", sid, "fuid", fuid);
    }

    public static void getFans(String uid, String type, Listener<JSONObject> listener) {
        request("friend/list", listener, "user_id", uid, "type", type);
    }
}
