/*
 * Background step of the download flow. It resolves the store link's redirect and saves the
 * address under the package-name key in the config preferences. That lets VivoInstallRunnable find
 * the downloaded file later. It then posts VivoDownloadPostRunnable to the main-looper handler.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;

class VivoDownloadThread extends Thread {

	private final Activity context;

	VivoDownloadThread(Activity act)
	{
        super();
        context = act;
    }
    @Override
    public void run() {
		String storeUrl = "https://appstore.bbk.com/appinfo/downloadApp?id=49663&package_name=com.vivo.game&token=YOUR_STORE_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑";
		// resolve the redirect target of the store link
		String location = HttpClientUtil.getLocation(storeUrl);
		Log.d("debug", "debug"+location);
		if(!TextUtils.isEmpty(location))
		{
			// Saved before queuing, so the next install check can map this address to its file
			// name.
			SdkAPI.saveConfig("com.vivo.game", location);
			SdkAPI.getHandler(context).post(new VivoDownloadPostRunnable(location, context));
		}
		else
		{
			// A null or empty location shows a network-error toast through showToastT, which posts
			// to the handler from this worker thread.
			SdkAPI.showToastT("网络异常");
		}
    }
}
