/*
 * Runs on the main looper. Each message's obj is taken as the set of tags and passed to the push
 * service, whose answer goes to the fragment's jpushCallback, so a retry queued by JpushListener
 * comes back through here.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/** Registers the unread-count tags of a message with the push service. */
class UnreadHandler extends Handler {
    private final User_circleFragment fragment;

    UnreadHandler(User_circleFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        JPushInterface.setTags(fragment.getActivity(), (Set<String>) msg.obj, fragment.jpushCallback);
    }
}
