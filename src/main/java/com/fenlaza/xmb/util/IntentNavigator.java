/*
 * Every route starts FragmentHostActivity with the EventType under the extra "event" and the
 * bundle under "args". open passes a null bundle, and openWithBundle is the same call as navigate.
 * The host reads these two keys to choose and configure its screen.
 */
package com.fenlaza.xmb.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenlaza.xmb.base.FragmentHostActivity;
import com.fenlaza.xmb.model.EventType;

/** Opens the screen of an EventType in the fragment host, with the bundle as its arguments. */
public class IntentNavigator {
    public static void navigate(Context context, EventType type, Bundle bundle) {
        context.startActivity(new Intent(context, FragmentHostActivity.class)
                .putExtra("event", type).putExtra("args", bundle));
    }

    public static void open(Context context, EventType type) {
        navigate(context, type, null);
    }

    public static void openWithBundle(Context context, EventType type, Bundle bundle) {
        navigate(context, type, bundle);
    }
}
