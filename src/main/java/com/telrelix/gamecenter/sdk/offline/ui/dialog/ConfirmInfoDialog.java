/*
 * Two-button confirm dialog with a tip and an optional bold title. setOnResultListener adapts a
 * simple confirm/cancel callback onto the message dialog's listener, so Confirm calls onConfirm
 * and Cancel calls onCancel.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

/**
 * 确认对话框：可选的标题、提示文字、确定和取消
 */
public class ConfirmInfoDialog extends MessageDialog {

    public interface OnResultListener {
        void onCancel();
        void onConfirm();
    }

    public ConfirmInfoDialog(Context ctx, String tip) {
        super(ctx, 2, tip, null);
    }

    public void setTitle(String title) {
        // Index 0 puts the title above the tip; each call adds another title view.
        addText(title, 0).getPaint().setFakeBoldText(true);
    }

    public void setOnResultListener(final OnResultListener l) {
        // Replaces any earlier listener; it must be set before a button is pressed, or the press
        // only closes the dialog.
        listener = new CheckCodeListener() {
            @Override
            public void onPass() {
                l.onConfirm();
            }

            @Override
            public void onCancel() {
                l.onCancel();
            }
        };
    }
}
