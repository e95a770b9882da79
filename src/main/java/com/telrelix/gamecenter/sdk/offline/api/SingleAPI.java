/*
 * Bridges the SDK to Unity and to web pages: messages go to the GameSDK object through
 * UnityPlayer, and web dialogs are built on the game Activity's UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * 发往Unity的消息和网页对话框
 */
public class SingleAPI {

    /** 接收SDK消息的Unity GameObject */
    public static final String UNITY_OBJECT = "GameSDK";

    public static void sendMessageToUnity(String method, String message) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message);
    }

    /**
     * Shorthand for a landscape dialog with no extras.
     */
    public static void showWebViewByDialog(String url, HashMap<String, String> params) {
        showWebViewByDialog(url, params, true, new Bundle[0]);
    }

    /**
     * The work is posted to the UI thread because dialogs must be created and shown there; this
     * throws ClassCastException if Global.gameContext is not an Activity.
     */
    public static void showWebViewByDialog(final String url, final HashMap<String, String> params,
                                           final boolean landscape, Bundle[] extras) {
        ((Activity) Global.gameContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new BrowserDialog(Global.gameContext, url, params, landscape).show();
            }
        });
    }
}
