/*
 * Reads a string resource by its name from the app's own package; an unknown name gives id 0, and
 * getString then throws Resources.NotFoundException.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

/**
 * 按名字读取应用的字符串资源
 */
public class Res {

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
