/*
 * Holds the process-wide signed-in user and a Context for toasts in one instance, which init
 * creates when the application starts. Every static getter and every toast reads that instance, so
 * none of them may run before init. A user whose uid is 0 counts as signed out, and that is the
 * starting state.
 */
package com.fenlaza.xmb;

import android.content.Context;
import android.widget.Toast;

import com.fenlaza.xmb.model.User;

/**
 * The app's state: the signed-in user (an empty user when signed out), and toasts. It is no Context
 * itself, as ContextWrapper has getUser() and getUserId() of its own.
 */
public class AppContext {
    private static AppContext instance;
    private final Context context;
    /**
     * Starts as an empty User, so isLogin reads false until setUser stores a user with a non-zero
     * uid.
     */
    private User user = new User();

    private AppContext(Context context) {
        this.context = context;
    }

    static void init(Context context) {
        instance = new AppContext(context);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return user.getUid() != 0;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static User getUser() {
        return instance.user;
    }

    public static User getLoginUserInfo() {
        return getUser();
    }

    public static int getUserId() {
        return getUser().getUid();
    }

    public static int getLoginUid() {
        return getUserId();
    }

    public static void showToast(String message) {
        Toast.makeText(instance.context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String message) {
        Toast.makeText(instance.context, message, Toast.LENGTH_SHORT).show();
    }
}
