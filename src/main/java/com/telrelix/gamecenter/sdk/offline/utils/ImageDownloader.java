/*
 * Returns a banner bitmap for a URL through a file cache under PathConfig.PATH_BANNER_CACHE, named
 * by the URL's hashCode; the network is used only when that file is missing.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 下载图片并缓存在PATH_BANNER_CACHE，文件名为url的hash；在非UI线程调用
 */
public class ImageDownloader {

    public ImageDownloader(Context context) {
    }

    /** @return 图片，失败时为null */
    public Bitmap getPic(String url) {
        File file = new File(PathConfig.PATH_BANNER_CACHE, String.valueOf(url.hashCode()));
        // The && short-circuits, so HttpClientUtil.download runs only for an absent file, and a
        // failed download returns null.
        if (!file.exists() && !HttpClientUtil.download(url, file, null)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A file that will not decode is deleted, so the next call downloads it again instead of
        // failing on the same bytes.
        if (bitmap == null) {
            file.delete();
        }
        return bitmap;
    }
}
