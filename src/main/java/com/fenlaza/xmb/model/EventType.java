/*
 * Maps each screen to its fragment class. FragmentHostActivity receives a value as the event extra
 * and instantiates that class by name, so each class needs a public no-argument constructor.
 */
package com.fenlaza.xmb.model;

import android.support.v4.app.Fragment;

import com.fenlaza.xmb.activity.canulacircles.fragment.MessageFragment;
import com.fenlaza.xmb.activity.canulacircles.fragment.UserListFragment;
import com.fenlaza.xmb.activity.canulacircles.fragment.User_circleFragment;

/** The screens that IntentNavigator opens, each the fragment that shows it. */
public enum EventType {
    USER_CIRCLE(User_circleFragment.class),
    USER_CIRCLE_(UserListFragment.class),
    MESSAGE(MessageFragment.class);

    public final Class<? extends Fragment> fragment;

    EventType(Class<? extends Fragment> fragment) {
        this.fragment = fragment;
    }
}
