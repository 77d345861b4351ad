package com.duowan.mobile.netroid;

/** Stand-in for the Netroid HTTP library's error. */
public class NetroidError extends Exception {
    public NetroidError(String message) {
        super(message);
    }
}
