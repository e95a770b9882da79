/*
 * One ad or activity entry read from a JSON object, plus parseList, which turns a server reply
 * into a list of entries filtered by ad position. ActivityBiz, ActivityCenterBiz and GameAdBiz all
 * build their ad lists through parseList.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 活动大厅的一项：图片和它打开的活动id
 */
public class ActivityCenter {

    private final String imageUrl;
    private final String value;

    public ActivityCenter(JSONObject json) {
        // Missing keys become empty strings, so the getters never return null.
        imageUrl = json.optString("imageUrl");
        value = json.optString("value");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getValue() {
        return value;
    }

    /** 服务器应答的data数组：position小于0时取全部，否则只取该位置的项；没有应答时为空 */
    public static ArrayList<ActivityCenter> parseList(String body, int position) {
        ArrayList<ActivityCenter> list = new ArrayList<ActivityCenter>();
        JSONArray array = null;
        try {
            // A body that is not JSON is logged and treated as no data.
            array = body == null ? null : new JSONObject(body).optJSONArray("data");
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject skips items that are not objects instead of failing the whole list.
            JSONObject item = array.optJSONObject(i);
            // Example: with position 2, items at positions 1, 2 and 2 give two entries; an item
            // without a position reads as 0.
            if (item != null && (position < 0 || item.optInt("position") == position)) {
                list.add(new ActivityCenter(item));
            }
        }
        return list;
    }
}
