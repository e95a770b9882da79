/*
 * One-button message dialog with no listener, so Confirm only closes it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;

/**
 * 显示一段信息，一个确定按钮
 */
public class ShowInfoDialog extends MessageDialog {

    public ShowInfoDialog(Context ctx, String content) {
        super(ctx, 1, content, null);
    }
}
