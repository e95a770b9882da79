/*
 * Mutable process-wide switches: the developer type picks Java or Unity, and the position picks
 * the ad slot.
 */
package com.telrelix.gamecenter.sdk.offline.config;

public class Constants {

    /** 0: Java游戏, 1: Unity游戏 */
    public static int curDeveloperType = 0;
    /** showInitAdByPositionT要显示的广告位置 */
    public static int curPosition = 0;
}
