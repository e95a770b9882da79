/*
 * Singleton wrapper for two contest endpoints; both post their arguments as form fields and return
 * the raw reply body, or null without one.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;

/**
 * 争霸赛：上传分数、查询赛况
 */
public class ZhengBaBiz {

    private static ZhengBaBiz instance;

    private ZhengBaBiz() {
    }

    public static synchronized ZhengBaBiz getInstance(Context context) {
        if (instance == null) {
            instance = new ZhengBaBiz();
        }
        return instance;
    }

    /**
     * type, activityId and token are sent unchanged as named fields.
     */
    public String addScore(String type, String activityId, String token) {
        return HttpClientUtil.post(URLConfig.URL_ADD_SCORE, "type", type, "activityId", activityId, "token", token);
    }

    public String getZhengBaiSai(String type, String token) {
        return HttpClientUtil.post(URLConfig.URL_GET_ZHENG_BAI_SAI, "type", type, "token", token);
    }
}
