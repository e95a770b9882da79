/*
 * Thin wrappers over Android system services: they check whether a package is installed and
 * whether an active network is connected, and they launch the system installer for a downloaded
 * APK. Each call is independent and needs only a Context.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

/**
 * 系统调用：包是否安装、网络是否可用、安装apk
 */
public class SysCaller {

    public static boolean isInstall(Context context, String pkg) {
        try {
            // An absent package throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetWorking(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing connectivity service and the lack of an active network count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 打开系统的安装界面 */
    public static void callInstall(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK allows the start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
