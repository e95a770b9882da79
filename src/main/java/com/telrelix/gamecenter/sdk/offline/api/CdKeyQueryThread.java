/*
 * Background half of the callback-object code flow. It fetches a token, submits the code via
 * PlaneBiz.getCDKey and posts the result as MSG_SHOW_CDKEY_RESULT, so the stored CdKeyCallback
 * runs on the main looper.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;

class CdKeyQueryThread extends Thread {

	CdKeyQueryThread(String cdKey) {
        super();
        inputCDKey = cdKey;
    }
	private final String inputCDKey;
	@Override
	public void run() {
		
		String token = SdkAPI.getToken();

		String resultStr = new PlaneBiz(Global.gameContext).getCDKey(token, inputCDKey);

		// deliver the result to the registered CdKeyCallback
		Message msg = new Message();
		msg.what = SdkAPI.MSG_SHOW_CDKEY_RESULT;
		// A null result is still posted; the handler drops it there.
		msg.obj = resultStr;
		SdkAPI.getHandler((Activity) Global.gameContext).sendMessage(msg);
	}
	
	
}
