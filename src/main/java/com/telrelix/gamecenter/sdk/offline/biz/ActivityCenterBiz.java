/*
 * Caches the full activity list for the activity hall in a process-wide singleton.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.ActivityCenter;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;

import java.util.ArrayList;

/**
 * 活动大厅的活动列表
 */
public class ActivityCenterBiz {

    private static ActivityCenterBiz instance;
    /**
     * Replaced rather than cleared on each fetch; a failed or empty reply leaves it empty, never
     * null.
     */
    public ArrayList<ActivityCenter> activityCenters = new ArrayList<ActivityCenter>();

    private ActivityCenterBiz() {
    }

    public static synchronized ActivityCenterBiz getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityCenterBiz();
        }
        return instance;
    }

    public void getActData(String uid) {
        // Position -1 keeps every item.
        activityCenters = ActivityCenter.parseList(HttpClientUtil.post(URLConfig.URL_GET_ACT_DATA, "uid", uid), -1);
    }
}
