/*
 * Redeems a typed code off the UI thread: it fetches a token, submits the code through
 * PlaneBiz.getCDKey and forwards the non-null result string to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;

class CdKeyCallbackThread extends Thread {

	CdKeyCallbackThread(String cdKey, String callbackName) {
        super();
        inputCDKey = cdKey;
        callback = callbackName;
    }
	private final String inputCDKey,callback;
	@Override
	public void run() {
		
		String token = SdkAPI.getToken();

		String resultStr = new PlaneBiz(Global.gameContext).getCDKey(token, inputCDKey);


		// A null callback name or a null result ends the thread without any reply to Unity.
		if (callback != null && resultStr != null) {
			SingleAPI.sendMessageToUnity(callback, resultStr);
		}
	}
	
	
}
