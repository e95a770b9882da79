/*
 * Queues error texts as a JSON array in the error_log preferences and uploads the whole queue in
 * one request. recordErrorLog appends under the instance lock, and sendErrorLog removes the queue
 * only if it has not changed since it was read.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONArray;

/**
 * 错误日志：记在设备上，下次启动时发给服务器后清除
 */
public class ErrorLogBiz {

    private static ErrorLogBiz instance;

    private ErrorLogBiz() {
    }

    public static synchronized ErrorLogBiz getInstance() {
        if (instance == null) {
            instance = new ErrorLogBiz();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("error_log", Context.MODE_PRIVATE);
    }

    public synchronized void recordErrorLog(Context context, String text) {
        try {
            // A missing queue starts as an empty array; a queue that does not parse makes the
            // append fail, and the text is dropped.
            JSONArray logs = new JSONArray(prefs(context).getString("logs", "[]"));
            logs.put(text);
            prefs(context).edit().putString("logs", logs.toString()).commit();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /** 在自己的线程里发送记下的日志，服务器应答后清除 */
    public void sendErrorLog(final Context context) {
        new Thread() {
            @Override
            public void run() {
                String logs = prefs(context).getString("logs", "[]");
                // The request is skipped when the queue is empty, and any non-null reply counts as
                // delivered.
                if (!"[]".equals(logs) && HttpClientUtil.post(URLConfig.URL_SEND_ERROR_LOG, "log", logs) != null) {
                    synchronized (ErrorLogBiz.this) {
                        // If a log was recorded during the upload, the stored text differs and the
                        // whole queue is kept for the next send.
                        if (logs.equals(prefs(context).getString("logs", "[]"))) {
                            prefs(context).edit().remove("logs").commit();
                        }
                    }
                }
            }
        }.start();
    }
}
