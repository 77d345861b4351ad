/*
 * The base URL, read once at class load, and the session id that sign-in sets and requests send.
 */
package com.fenlaza.xmb.api;

/** The API host (the system property xmb.host points it elsewhere) and the session id. */
public class ApiConstants {
    public static final String HOST = System.getProperty("xmb.host", "https://api.mall.example/");
    public static String sessionId = "";
}
