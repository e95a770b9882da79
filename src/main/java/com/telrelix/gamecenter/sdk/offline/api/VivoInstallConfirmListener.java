/*
 * Reacts to the already-downloaded prompt shown by VivoInstallRunnable. Confirming hands the APK
 * file and the activity to SysCaller.callInstall. Cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.io.File;

class VivoInstallConfirmListener implements ConfirmInfoDialog.OnResultListener {

	private final Activity context;
    private final File file;

    VivoInstallConfirmListener(Activity act, File apkFile) {
        super();
        context = act;
        file = apkFile;
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onConfirm() {
        SysCaller.callInstall(context, file);
    }
}
