/*
 * Runs on the UI thread from SdkAPI.downLoadAndInstall(Activity) and chooses between installing
 * and downloading. It reads the address saved by VivoDownloadThread and derives the APK file name
 * from it. Installation is offered only when that file exists and parses as a package with a
 * positive version code. Every other case clears the saved address and offers a fresh download.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;

import java.io.File;

class VivoInstallRunnable implements Runnable {

	private final Activity context;

	VivoInstallRunnable(Activity act) {
        super();
        context = act;
    }
    @Override
	public void run() {
		boolean noDownload = false;
		String downloadUrl = SdkAPI.getConfig("com.vivo.game");
		if(!TextUtils.isEmpty(downloadUrl))
		{
			File apkFile = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(downloadUrl));
			if(apkFile.exists())
			{
				PackageManager pm = context.getPackageManager();
				// getPackageArchiveInfo returns null for an archive it cannot parse, which sends
				// such a file to the download branch.
				PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (info != null && info.versionCode > 0)
				{
					ConfirmInfoDialog dialog = new ConfirmInfoDialog(context, "vivo官方游戏中心已下载完成，是否立即安装？");
					dialog.setOnResultListener(new VivoInstallConfirmListener(context, apkFile));
					dialog.show();
				}
				else
				{
					noDownload = true;
				}
			}
			else
			{
				noDownload = true;
			}
		}
		else
		{
			noDownload = true;
		}

		if(noDownload)
		{
			// The address is cleared before the prompt, so a later check finds no saved address
			// and goes straight to the download branch until a new address is saved.
			SdkAPI.saveConfig("com.vivo.game", "");
			ConfirmInfoDialog dialog = new ConfirmInfoDialog(context, "安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？");
			dialog.setOnResultListener(new VivoDownloadConfirmListener(context));
			dialog.show();
		}
	}
	
}
