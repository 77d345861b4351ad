/*
 * Receives the push service's result for a tag request. Any non-zero code queues the same tags on
 * the fragment's handler as an unread-count message sixty seconds later, and that message sets
 * them again, so a failing request is retried each minute.
 */
package com.fenlaza.xmb.activity.canulacircles.fragment;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/** The push service's answer to the tags: on failure they are sent again a minute later. */
class JpushListener implements TagAliasCallback {
    private final User_circleFragment fragment;

    JpushListener(User_circleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (code != 0) {
            fragment.unReadHandler.sendMessageDelayed(fragment.unReadHandler.obtainMessage(User_circleFragment.MSG_UNREAD_COUNT, tags), 60000);
        }
    }
}
