package com.duowan.mobile.netroid;

/** Stand-in for the Netroid HTTP library's answer callback (only the members the app calls). */
public abstract class Listener<T> {
    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }
}
