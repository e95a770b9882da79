/*
 * Reacts to the download prompt shown by VivoInstallRunnable. Confirming starts a
 * VivoDownloadThread, which resolves and queues the download off the UI thread. Cancelling does
 * nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class VivoDownloadConfirmListener implements ConfirmInfoDialog.OnResultListener {

	private final Activity context;

	VivoDownloadConfirmListener(Activity act) {
        super();
        context = act;
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onConfirm() {
        VivoDownloadThread downloadThread = new VivoDownloadThread(context);
        downloadThread.start();
    }
}
