/*
 * Downloads an app's file in the background into PathConfig.PATH_DOWNLOAD_APP, reports progress in
 * a notification keyed by the model's id, and opens the installer when done. addDownloadTask
 * decides under a lock whether the file is already downloading, already complete or new, and a set
 * of in-progress paths prevents two downloads of the same file. The file is first written under a
 * ".tmp" name and renamed when complete, so an existing final file always counts as finished.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;

import java.io.File;
import java.util.HashSet;

/**
 * 应用下载：在后台下载到PathConfig.PATH_DOWNLOAD_APP，进度显示在通知栏，完成后打开安装
 */
public class DownloadNotificationManager {

    /**
     * Return codes of addDownloadTask.
     */
    public static final int TASK_STARTED = 1;
    public static final int TASK_DOWNLOADED = 3;
    public static final int TASK_RUNNING = 4;
    private static final String CHANNEL = "download";

    private static DownloadNotificationManager instance;
    private final Context context;
    private final NotificationManager notificationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Final file paths being downloaded; every access is inside synchronized (running).
     */
    private final HashSet<String> running = new HashSet<String>();

    private DownloadNotificationManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 notifications need a channel, so one is created here with low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DownloadNotificationManager getInstance(Context context) {
        // A new instance is made whenever a different Context object is passed, and it starts with
        // an empty running set.
        if (instance == null || instance.context != context) {
            instance = new DownloadNotificationManager(context);
        }
        return instance;
    }

    /**
     * @return 3：已经下载完整，开始安装；4：正在下载；1：开始新的下载
     */
    public int addDownloadTask(final DownloadModel model) {
        // The file name comes from the URL's last path segment; for example ".../game.apk?v=2"
        // becomes PATH_DOWNLOAD_APP/game.apk.
        final File file = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(model.downUrl));
        synchronized (running) {
            // Checking and adding in one locked block keeps two quick taps from starting the same
            // download twice.
            if (running.contains(file.getPath())) {
                return TASK_RUNNING;
            }
            // An existing final file is taken as a complete download, because only a finished
            // ".tmp" file is ever renamed to this name.
            if (file.exists()) {
                SysCaller.callInstall(context, file);
                return TASK_DOWNLOADED;
            }
            // The path stays in the set until the thread removes it, whether the download
            // succeeded or failed.
            running.add(file.getPath());
        }
        // Shows the notification at 0% before the thread starts, so it appears at once.
        showProgress(model, 0, "正在下载");
        new Thread() {
            @Override
            public void run() {
                // The partial download is written under a ".tmp" name, so an interrupted download
                // never leaves a file at the final path.
                File part = new File(file.getPath() + ".tmp");
                // The && means the rename happens only after a successful download; either failure
                // makes ok false.
                boolean ok = HttpClientUtil.download(model.downUrl, part, new HttpClientUtil.Progress() {
                    @Override
                    public void onProgress(int percent) {
                        showProgress(model, percent, "正在下载");
                    }
                }) && part.renameTo(file);
                // Removed before the final notification, so a retry is accepted as soon as the
                // failure is shown.
                synchronized (running) {
                    running.remove(file.getPath());
                }
                showProgress(model, 100, ok ? "下载完成" : "下载失败");
                if (ok) {
                    // The installer is opened from the main thread, although the download ran on
                    // this thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SysCaller.callInstall(context, file);
                        }
                    });
                }
            }
        }.start();
        return TASK_STARTED;
    }

    private void showProgress(DownloadModel model, int percent, String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(model.name)
                .setContentText(text)
                .setProgress(100, percent, false);
        // Using model.id as the notification id makes every update replace the same notification
        // for that app.
        notificationManager.notify(model.id, builder.build());
    }
}
