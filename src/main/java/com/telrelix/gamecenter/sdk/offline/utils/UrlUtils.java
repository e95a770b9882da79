/*
 * Rewrites request URLs to the server saved in the app's "config" preferences. One instance bound
 * to the application context is cached and is replaced only when a different application context
 * appears. The preference is read on every call, so a new setting takes effect at once.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;

/**
 * 把url的scheme://host[:port]换成config里的server设置，没有设置时原样返回
 */
public class UrlUtils {

    private static UrlUtils instance;
    private final Context context;

    private UrlUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UrlUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UrlUtils(context);
        }
        return instance;
    }

    public String getUrlConfig(String url) {
        String server = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("server", null);
        int hostStart = url.indexOf("://");
        // A URL without "://" is also returned unchanged.
        if (server == null || server.length() == 0 || hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
