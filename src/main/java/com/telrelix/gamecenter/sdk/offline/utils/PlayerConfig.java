/*
 * Stores the player's last login time under lastLoginTime in the private "player" preferences;
 * commit writes synchronously.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;

/**
 * 玩家相关的本地记录
 */
public class PlayerConfig {

    public static void saveLastLoginTime(Context context, long time) {
        context.getSharedPreferences("player", Context.MODE_PRIVATE).edit().putLong("lastLoginTime", time).commit();
    }
}
