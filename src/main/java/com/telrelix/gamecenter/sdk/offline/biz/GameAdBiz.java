/*
 * Fetches the game's splash ads and shows them in an ActivityCenterDialog on request; loadNetData
 * must finish before showInitAd has anything to show.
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
 * 游戏的开屏广告
 */
public class GameAdBiz {

    private static GameAdBiz instance;
    /**
     * Starts empty and is replaced by each load; a failed load empties it.
     */
    private ArrayList<ActivityCenter> ads = new ArrayList<ActivityCenter>();

    private GameAdBiz() {
    }

    public static synchronized GameAdBiz getInstance(Context context) {
        if (instance == null) {
            instance = new GameAdBiz();
        }
        return instance;
    }

    public void loadNetData() {
        // Position -1 keeps every ad, whatever its position field says.
        ads = ActivityCenter.parseList(HttpClientUtil.post(URLConfig.URL_GET_GAME_AD), -1);
    }

    /** 在UI线程调用：有广告时显示 */
    public void showInitAd() {
        if (ads.size() > 0) {
            new ActivityCenterDialog(Global.gameContext, ads).show();
        }
    }
}
