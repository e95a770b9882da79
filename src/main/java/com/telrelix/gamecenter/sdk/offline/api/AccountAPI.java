/*
 * Read-only access to the account that AccountBiz.fastLogin stores in Global.curAccount.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.Account;

public class AccountAPI {

    /** 当前登录的账号，未登录时为null */
    public static Account getCurrentAccount() {
        return Global.curAccount;
    }
}
