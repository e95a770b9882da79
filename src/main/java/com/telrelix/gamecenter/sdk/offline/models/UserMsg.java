/*
 * Holds the player's name, phone and address, loads them from the "user_msg" preferences on
 * construction, and writes them back with store(). saveUserMsg() sends the current values plus a
 * type to the server on a background thread. Global.gameContext must be set before an instance is
 * created or stored.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;

/**
 * 玩家的联系方式，由联系方式对话框保存在设备上
 */
public class UserMsg {

    public String name;
    public String phone;
    public String address;

    /**
     * Each missing key reads as an empty string, so a fresh install gives three empty fields
     * rather than nulls.
     */
    public UserMsg() {
        SharedPreferences prefs = prefs();
        name = prefs.getString("name", "");
        phone = prefs.getString("phone", "");
        address = prefs.getString("address", "");
    }

    private static SharedPreferences prefs() {
        return Global.gameContext.getSharedPreferences("user_msg", Context.MODE_PRIVATE);
    }

    public void store() {
        // commit() writes synchronously, so the values are on disk when this returns.
        prefs().edit().putString("name", name).putString("phone", phone).putString("address", address).commit();
    }

    /** 在自己的线程里把联系方式和类型发给服务器 */
    public void saveUserMsg(final int type) {
        // The fields are read when the thread runs, not when this is called, and the server's
        // reply is ignored.
        new Thread() {
            @Override
            public void run() {
                HttpClientUtil.post(URLConfig.URL_SAVE_USER_MSG, "token", SdkAPI.getToken(), "type", String.valueOf(type),
                        "name", name, "phone", phone, "address", address);
            }
        }.start();
    }
}
