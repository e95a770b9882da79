/*
 * Logs in by the device's ANDROID_ID, keeps the account in Global.curAccount and in the "account"
 * SharedPreferences, and sends profile changes. fastLogin parses the reply into a Protocol, and
 * only a status of 1 together with a data object changes any state. getLastLoginRecord reads back
 * the JSON that fastLogin saved. Network and parse failures both surface as null.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.provider.Settings;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

/**
 * 账号：快速登录、最近一次登录记录、修改资料
 */
public class AccountBiz {

    private static final String PREFS = "account";
    private static final String KEY_LAST = "last";

    private final Context context;

    public AccountBiz(Context context) {
        this.context = context;
    }

    /**
     * 以设备id和游戏id登录（账号和密码可为null），成功时设为当前账号并记为最近一次登录
     * @return 服务器的应答，没有应答时为null
     */
    public Protocol<Account> fastLogin(String userName, String password) {
        // Sent as deviceId on every request; userName and password are passed on exactly as given.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String body = HttpClientUtil.post(URLConfig.URL_FAST_LOGIN, "deviceId", deviceId,
                "userName", userName, "password", password);
        // No reply at all gives null, which differs from a reply with a failing status.
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            Protocol<Account> protocol = new Protocol<Account>();
            protocol.status = json.optInt("status");
            protocol.message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            // Example: a reply with status 1 and a data object sets the account; a reply with
            // status 0 returns a Protocol holding only status and message, and Global.curAccount
            // is left unchanged.
            if (protocol.status == 1 && data != null) {
                Account account = Account.fromJson(data);
                // Any loginTime sent by the server is replaced by the local clock.
                account.loginTime = System.currentTimeMillis();
                protocol.data = account;
                Global.curAccount = account;
                // commit() writes synchronously, so a later getLastLoginRecord sees this account
                // at once.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LAST, account.toJson().toString()).commit();
            }
            return protocol;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /** 最近一次登录的账号，没有时为null */
    public Account getLastLoginRecord() {
        String last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST, null);
        try {
            // Gives null both when nothing was saved and when the saved text no longer parses.
            return last == null ? null : Account.fromJson(new JSONObject(last));
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Returns the raw reply body, or null without a reply; Global.curAccount is not updated.
     */
    public String updateUser(String nickName, String phone, String token) {
        return HttpClientUtil.post(URLConfig.URL_UPDATE_USER, "nickName", nickName, "phone", phone, "token", token);
    }
}
