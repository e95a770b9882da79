/*
 * Writes SDK exceptions to the Android error log under one fixed tag, with the full stack trace.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

/**
 * SDK的日志
 */
public class Log {

    private static final String TAG = "GameSDK";

    public static void printStackTrace(Exception e) {
        android.util.Log.e(TAG, e.toString(), e);
    }
}
