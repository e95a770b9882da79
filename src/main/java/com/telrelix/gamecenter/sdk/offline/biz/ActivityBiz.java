/*
 * Holds one process-wide copy of the activity ad data. getActivityData fetches and stores the raw
 * reply, and showInitAdByPosition filters that reply by position and shows the matching ads in a
 * dialog. getActivityData must run first for anything to show.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.ActivityCenter;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ActivityCenterDialog;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;

import java.util.ArrayList;

/**
 * 按位置显示的活动广告
 */
public class ActivityBiz {

    private static ActivityBiz instance;
    /**
     * Raw reply body; it is null until fetched or when the last fetch failed, and parseList treats
     * null as no ads.
     */
    private String activityData;

    private ActivityBiz() {
    }

    public static synchronized ActivityBiz getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityBiz();
        }
        return instance;
    }

    public void getActivityData(String token) {
        activityData = HttpClientUtil.post(URLConfig.URL_GET_ACTIVITY_DATA, "token", token);
    }

    /** 在UI线程调用：显示该位置的活动广告 */
    public void showInitAdByPosition(int position) {
        // The data is parsed again on every call, so a new fetch takes effect on the next show.
        ArrayList<ActivityCenter> ads = ActivityCenter.parseList(activityData, position);
        if (ads.size() > 0) {
            new ActivityCenterDialog(Global.gameContext, ads).show();
        }
    }
}
