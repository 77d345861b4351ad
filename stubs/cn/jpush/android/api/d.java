package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Push service stand-in (no push server here): the action of a received message, and the tag
 * registration, which keeps the tags and answers on the main thread.
 */
public class d {
    public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final Set<String> tags = new HashSet<>();

    public static void a(Context context, final Set<String> newTags, final f callback) {
        tags.clear();
        tags.addAll(newTags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(0, null, newTags);
            }
        });
    }
}
