/*
 * Reacts to the install prompt shown by QQDownloadRunnable. Confirming queues a download task
 * built from the url, package name and type, then opens an info dialog chosen from the task status
 * that DownloadNotificationManager returns. Cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class QQDownloadConfirmListener implements ConfirmInfoDialog.OnResultListener {

	private final String type;
    private final String url;
    private final String pkgname;
    QQDownloadConfirmListener(String loc, String appType, String packageName) {
        super();
        url = loc;
        type = appType;
        pkgname = packageName;
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onConfirm() {
        DownloadModel model = new DownloadModel();
        model.downloadType = 0;
        model.downUrl = url;
        // Every task queued here uses the fixed id 1001, the same id VivoDownloadPostRunnable
        // gives its task.
        model.id = 1001;
        // Type "2" picks the second display name and any other value picks the first; type must
        // not be null because equals is called on it.
        model.name = type.equals("2") ? "QQ电影票" : "QQ浏览器";
        model.pkgname = pkgname;

        int result = DownloadNotificationManager.getInstance(Global.gameContext).addDownloadTask(model);
        // TASK_RUNNING and any unrecognised status show the same start-download text; only
        // TASK_DOWNLOADED shows the install text.
        if(result == DownloadNotificationManager.TASK_RUNNING)
        {
            SdkAPI.showDialog("开始下载~,请稍等！");
        }
        else if(result == DownloadNotificationManager.TASK_DOWNLOADED)
        {
            SdkAPI.showDialog("开始安装~,请稍等！");
        }
        else
        {
            SdkAPI.showDialog("开始下载~,请稍等！");
        }
    }
}
