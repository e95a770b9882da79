/*
 * Plain data for one app download; its id also serves as the download notification's id.
 */
package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 一个下载任务
 */
public class DownloadModel {

    public int downloadType;
    public String downUrl;
    public int id;
    public String name;
    public String pkgname;
}
