/*
 * Reads values that the host app declares as manifest meta-data. getChannelId builds on
 * getMetaData and turns a missing CHANNEL_ID into an empty string. Any lookup error is logged and
 * treated as absent.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    /** 应用manifest里的meta-data，没有时为null */
    public static Object getMetaData(Context context, String name) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.get(name);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    public static String getChannelId(Context context) {
        Object channel = getMetaData(context, "CHANNEL_ID");
        // String.valueOf keeps numeric meta-data usable, since the Bundle may hold an Integer
        // rather than a String.
        return channel == null ? "" : String.valueOf(channel);
    }
}
