/*
 * Runs on the main looper once VivoDownloadThread has resolved a download address. It builds a
 * DownloadModel for the fixed package name and fixed id 1001 and queues it with
 * DownloadNotificationManager. It then shows a toast chosen from the returned task status.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class VivoDownloadPostRunnable implements Runnable {

	private final Activity context;

    private final String url;
    VivoDownloadPostRunnable(String loc, Activity act) {
        super();
        url = loc;
        context = act;
    }
    @Override
	public void run() {
		DownloadModel model = new DownloadModel();
		model.downloadType = 0;
		model.downUrl = url;
		model.id = 1001;
		model.name = "vivo官方游戏中心";
		model.pkgname = "com.vivo.game";
		int result = DownloadNotificationManager.getInstance(context).addDownloadTask(model);
		// TASK_RUNNING and TASK_DOWNLOADED share the in-progress text; any other status shows the
		// start text.
		if(result == DownloadNotificationManager.TASK_RUNNING)
		{
			SDKGameboxToast.getInstance(context).show("正在下载~,请稍等！");
		}
		else if(result == DownloadNotificationManager.TASK_DOWNLOADED)
		{
			SDKGameboxToast.getInstance(context).show("正在下载~,请稍等！");
		}
		else
		{
			SDKGameboxToast.getInstance(context).show("开始下载~,请稍等！");
		}
	}
    
}
