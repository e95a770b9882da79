/*
 * Static state shared by the whole SDK; gameContext must be an Activity, because SingleAPI casts
 * it, and curAccount is set by AccountBiz.fastLogin.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.models.Account;

/**
 * 全局状态：游戏的Context、游戏id和当前登录的账号
 */
public class Global {

    public static Context gameContext;
    public static int appId;
    public static int gameId;
    public static int type;
    public static int loginType;
    public static String activityList;
    public static int totalPrice;
    public static Account curAccount;
}
