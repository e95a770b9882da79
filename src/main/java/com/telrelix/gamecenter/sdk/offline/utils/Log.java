package com.telrelix.gamecenter.sdk.offline.utils;

/**
 * SDK的日志
 */
public class Log {

    private static final String TAG = "GameSDK";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void printStackTrace(Exception e) {
        android.util.Log.e(TAG, e.toString(), e);
    }
}
