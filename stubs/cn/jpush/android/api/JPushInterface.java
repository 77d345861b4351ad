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
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final Set<String> tags = new HashSet<>();

    /**
     * Always answers 0 and keeps tags locally; JPush registers them remotely and can fail.
     */
    public static void setTags(Context context, final Set<String> newTags, final TagAliasCallback callback) {
        tags.clear();
        tags.addAll(newTags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, newTags);
            }
        });
    }
}
