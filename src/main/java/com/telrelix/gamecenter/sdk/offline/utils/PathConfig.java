/*
 * Resolves the SDK's working directories in one step: init picks app-specific external storage,
 * falls back to internal storage, and fills the static paths that ImageDownloader and the download
 * code read. Until init runs, the paths are null.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;

import java.io.File;

/**
 * SDK在设备上的目录
 */
public class PathConfig {

    public static String PATH_ROOT;
    public static String PATH_DOWNLOAD_APP;
    public static String PATH_BANNER_CACHE;

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        if (root == null) {
            root = context.getFilesDir();
        }
        PATH_ROOT = new File(root, "gamesdk").getAbsolutePath();
        PATH_DOWNLOAD_APP = mkdirs(PATH_ROOT + "/download");
        PATH_BANNER_CACHE = mkdirs(PATH_ROOT + "/banner");
    }

    private static String mkdirs(String path) {
        // Missing parents are created too, including the gamesdk root, and the path is returned
        // whether or not the directory already existed.
        new File(path).mkdirs();
        return path;
    }
}
