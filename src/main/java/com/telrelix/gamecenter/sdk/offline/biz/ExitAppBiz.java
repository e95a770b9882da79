/*
 * Loads the list of apps recommended in the exit dialog into a shared singleton list. getAppList
 * builds the new list aside and swaps it in only after every item has parsed.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 退出对话框推荐的应用
 */
public class ExitAppBiz {

    private static ExitAppBiz instance;
    /**
     * Final, so callers can keep a reference to it; getAppList replaces its contents in place.
     */
    public final ArrayList<DownloadModel> appList = new ArrayList<DownloadModel>();

    private ExitAppBiz() {
    }

    public static synchronized ExitAppBiz getInstance(Context context) {
        if (instance == null) {
            instance = new ExitAppBiz();
        }
        return instance;
    }

    public void getAppList() {
        String body = HttpClientUtil.post(URLConfig.URL_GET_APP_LIST);
        try {
            // A missing body or a missing data array leaves the old list in place.
            JSONArray data = body == null ? null : new JSONObject(body).optJSONArray("data");
            ArrayList<DownloadModel> apps = new ArrayList<DownloadModel>();
            for (int i = 0; data != null && i < data.length(); i++) {
                // getJSONObject throws on an item that is not an object, which stops the whole
                // load before appList is touched.
                JSONObject item = data.getJSONObject(i);
                DownloadModel model = new DownloadModel();
                model.id = item.optInt("id");
                model.name = item.optString("name");
                model.pkgname = item.optString("pkgname");
                model.downUrl = item.optString("downUrl");
                apps.add(model);
            }
            // Example: a reply with "data":[] clears the list, while a reply without data keeps
            // it.
            if (data != null) {
                appList.clear();
                appList.addAll(apps);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
