/*
 * Keeps the user's mail as raw JSON objects in a singleton. getMailList replaces the list under
 * the list's own lock, and getMails hands out copies. The unread count is taken from those copies,
 * and readMail updates a mail locally before reporting it to the server.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 邮件：列表、未读数、标记已读
 */
public class MailBiz {

    private static MailBiz instance;
    /**
     * Guarded by its own monitor; the list is copied out, but the JSONObjects inside are shared
     * with callers.
     */
    private final ArrayList<JSONObject> mails = new ArrayList<JSONObject>();

    private MailBiz() {
    }

    public static synchronized MailBiz getInstance() {
        if (instance == null) {
            instance = new MailBiz();
        }
        return instance;
    }

    /** 从服务器取邮件列表并保存，没有应答时保留原来的列表 */
    public void getMailList(String token) {
        String body = HttpClientUtil.post(URLConfig.URL_GET_MAIL_LIST, "token", token);
        try {
            JSONArray data = body == null ? null : new JSONObject(body).optJSONArray("data");
            if (data != null) {
                synchronized (mails) {
                    mails.clear();
                    for (int i = 0; i < data.length(); i++) {
                        // getJSONObject throws on an item that is not an object, which leaves the
                        // list cleared and only partly filled.
                        mails.add(data.getJSONObject(i));
                    }
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    public ArrayList<JSONObject> getMails() {
        synchronized (mails) {
            return new ArrayList<JSONObject>(mails);
        }
    }

    public int getNeverReadMailNum() {
        int count = 0;
        for (JSONObject mail : getMails()) {
            // A missing isRead reads as 0, so such a mail counts as unread.
            if (mail.optInt("isRead") == 0) {
                count++;
            }
        }
        return count;
    }

    /** 立即标记为已读，并在后台告诉服务器 */
    public void readMail(final JSONObject mail) {
        try {
            // This changes the shared object, so getMails and getNeverReadMailNum see the mail as
            // read at once, even if the request later fails.
            mail.put("isRead", 1);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        new Thread() {
            @Override
            public void run() {
                // The token is read when the thread runs, not when readMail was called, and the
                // reply is ignored.
                HttpClientUtil.post(URLConfig.URL_READ_MAIL, "token", SdkAPI.getToken(), "mailId", mail.optString("id"));
            }
        }.start();
    }
}
