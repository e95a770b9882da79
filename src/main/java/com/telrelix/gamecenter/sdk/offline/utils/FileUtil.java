/*
 * Takes a download URL's file name: it drops anything from '?' onward and returns the text after
 * the last '/'.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

public class FileUtil {

    /** 下载地址路径的最后一段，不含查询参数 */
    public static String getFileNameFromDownloadUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
