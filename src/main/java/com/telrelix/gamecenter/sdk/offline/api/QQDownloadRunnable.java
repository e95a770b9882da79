/*
 * Posted to the UI thread by SdkAPI.downLoadAndInstall(pkgname, url, type) because it builds and
 * shows a confirm dialog. Confirming hands url, type and package name on to
 * QQDownloadConfirmListener, which starts the download.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class QQDownloadRunnable implements Runnable {
    private final String type;
    private final String url;
    private final String pkgname;
    QQDownloadRunnable(String appType, String loc, String packageName) {
        super();
        type = appType;
        url = loc;
        pkgname = packageName;
    }
    @Override
    public void run() {
        String tip = "您未安装\"QQ浏览器\"，无法领取特权礼包，确定立即安装\"QQ浏览器\"领取特权礼包?";
        String tit = "特权礼包";
        // Type "2" switches both prompt and title; every other value keeps the defaults set above.
        if(type.equals("2"))
        {
            tip = "您未安装\"QQ电影票\"，无法进行礼包抽奖，确定立即安装\"QQ电影票\"参与礼包抽奖?";
            tit = "礼包抽奖";
        }
        ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext, tip);
        dialog.setTitle(tit);
        dialog.setOnResultListener(new QQDownloadConfirmListener(url,type,pkgname));
        dialog.show();
    }
}
