/*
 * Shows the store page in the full-screen browser dialog, with no extra query parameters.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;

/**
 * 商城页面
 */
public class StoreDialog extends BrowserDialog {

    public StoreDialog(Context context) {
        super(context, URLConfig.URL_STORE_PAGE, null, true);
    }
}
