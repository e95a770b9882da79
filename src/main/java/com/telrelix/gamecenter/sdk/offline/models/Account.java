/*
 * Plain login account with JSON conversion in both directions; toJson writes the same four keys
 * that fromJson reads, so a saved account reads back the same.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 登录账号
 */
public class Account {

    public long uid;
    /**
     * Never null after construction or after fromJson.
     */
    public Token token = new Token();
    public String nickname;
    public long loginTime;

    public static class Token {
        public String value;
    }

    public static Account fromJson(JSONObject json) {
        Account account = new Account();
        account.uid = json.optLong("uid");
        // Missing keys become 0 or an empty string, never null.
        account.token.value = json.optString("token");
        account.nickname = json.optString("nickname");
        account.loginTime = json.optLong("loginTime");
        return account;
    }

    public JSONObject toJson() throws Exception {
        return new JSONObject().put("uid", uid).put("token", token.value)
                .put("nickname", nickname).put("loginTime", loginTime);
    }
}
