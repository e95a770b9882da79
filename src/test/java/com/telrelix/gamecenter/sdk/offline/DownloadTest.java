/*
 * Exercises the download-and-install flows. The game-centre APK is fetched through a confirm
 * dialog and handed to the system installer, an earlier file is reused or rejected,
 * DownloadNotificationManager returns task codes, and two other app packages get their own confirm
 * dialogs. Results are read from dialogs, toasts, the "config" preferences and the install Intent
 * that Robolectric records on the activity. Files land in PathConfig.PATH_DOWNLOAD_APP, named
 * after the package or after the last URL segment.
 */
package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Downloads and installs: the vivo game centre and the QQ apps. */
public class DownloadTest extends SdkTestBase {


    /**
     * This is where the game-centre APK is expected after download; tests create, check or delete
     * this file.
     */
    private File apk() {
        return new File(PathConfig.PATH_DOWNLOAD_APP, "com.vivo.game.apk");
    }

    /**
     * True when the latest dialog holds a view that shows this text.
     */
    private boolean dialogSays(String text) {
        return find(ShadowDialog.getLatestDialog(), text) != null;
    }

    /**
     * Takes the next started activity off Robolectric's queue, so each launch is checked only
     * once; it must match what SysCaller.callInstall builds.
     */
    private Intent installScreen() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return intent;
    }

    @Test
    public void vivoGameCentreDownloadsThenAsksToInstall() throws Exception {
        assertFalse(SdkAPI.isInstall(activity));
        SdkAPI.downLoadAndInstall(activity);
        idle();
        assertTrue(dialogSays("安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？"));
        click(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> "开始下载~,请稍等！".equals(ShadowToast.getTextOfLatestToast()));
        // The download URL from the lookup is stored in "config" under the package name.
        assertEquals(server.url() + "/download/com.vivo.game.apk", activity.getSharedPreferences("config", 0).getString("com.vivo.game", null));
        waitFor(() -> apk().exists());
        // The installer starts by itself after the download; peek leaves the Intent for
        // installScreen to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(installScreen().getData().getPath().endsWith("com.vivo.game.apk"));

        // A second call with the file present skips the download and offers to install that file
        // directly.
        SdkAPI.downLoadAndInstall(activity);
        idle();
        assertTrue(dialogSays("vivo官方游戏中心已下载完成，是否立即安装？"));
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(apk().getPath(), installScreen().getData().getPath());

        // Registering the package in the shadow PackageManager is what makes isInstall return
        // true.
        PackageInfo vivo = new PackageInfo();
        vivo.packageName = "com.vivo.game";
        shadowOf(activity.getPackageManager()).installPackage(vivo);
        assertTrue(SdkAPI.isInstall(activity));
    }

    @Test
    public void failedStoreLookupStartsNoDownload() throws Exception {
        // With the server down, the lookup after confirming fails, and only a network-error toast
        // is expected.
        server.stop();
        SdkAPI.downLoadAndInstall(activity);
        idle();
        click(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void invalidDownloadAsksToDownloadAgain() throws Exception {
        // A three-byte file is not a valid APK; with a URL already stored, the SDK must offer a
        // fresh download and clear the stored URL to an empty string.
        Files.write(apk().toPath(), new byte[] {1, 2, 3});
        SdkAPI.saveConfig("com.vivo.game", server.url() + "/download/com.vivo.game.apk");
        SdkAPI.downLoadAndInstall(activity);
        idle();
        assertTrue(dialogSays("安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？"));
        assertEquals("", activity.getSharedPreferences("config", 0).getString("com.vivo.game", null));
    }

    @Test
    public void taskAlreadyRunningOrDownloaded() throws Exception {
        DownloadModel model = new DownloadModel();
        model.id = 9;
        model.name = "vivo";
        model.downUrl = server.url() + "/download/com.vivo.game.apk";
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance(activity);
        apk().delete();
        // The codes seen here are 1 when the task starts, 4 while the same task is still running,
        // and 3 once the file exists; the 3 case also launches the installer.
        assertEquals(1, manager.addDownloadTask(model));
        assertEquals(4, manager.addDownloadTask(model));
        waitFor(() -> apk().exists());
        assertEquals(3, manager.addDownloadTask(model));
        assertEquals(apk().getPath(), installScreen().getData().getPath());
    }

    @Test
    public void qqAppConfirmDownloadsTheGivenUrl() throws Exception {
        // The third argument picks the dialog title; after the first run has downloaded ad1.png,
        // the second confirm reports installing rather than downloading.
        SdkAPI.downLoadAndInstall("com.tencent.movieticket", "http://activity-host.example:8100/img/ad1.png", "2");
        idle();
        assertTrue(dialogSays("礼包抽奖"));
        click(ShadowDialog.getLatestDialog(), "确定");
        idle();
        assertTrue(dialogSays("开始下载~,请稍等！"));
        waitFor(() -> new File(PathConfig.PATH_DOWNLOAD_APP, "ad1.png").exists());
        SdkAPI.downLoadAndInstall("com.tencent.mtt", "http://activity-host.example:8100/img/ad1.png", "1");
        idle();
        assertTrue(dialogSays("特权礼包"));
        click(ShadowDialog.getLatestDialog(), "确定");
        idle();
        assertTrue(dialogSays("开始安装~,请稍等！"));
    }
}
