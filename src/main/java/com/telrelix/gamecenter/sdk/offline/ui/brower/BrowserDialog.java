/*
 * Full-screen dialog that shows a web page in a WebView with JavaScript on. The given URL is first
 * mapped through UrlUtils, then the params are appended as an encoded query string before loading.
 * A static instance field points at the dialog currently shown: show() sets it and dismiss()
 * clears it only if it still points at this dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.BaseDialog;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 全屏网页对话框：url经过UrlUtils，参数拼成查询串
 */
public class BrowserDialog extends BaseDialog {

    /** 正在显示的网页对话框，关闭后为null */
    public static BrowserDialog instance = null;

    private final WebView webView;

    public BrowserDialog(Context context, String url, HashMap<String, String> params, boolean landscape) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Loading starts in the constructor, so the page begins fetching before show() is called.
        webView.loadUrl(withQuery(UrlUtils.getInstance(context).getUrlConfig(url), params));
    }

    /**
     * Returns the URL unchanged when params is null.
     */
    private static String withQuery(String url, HashMap<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // If encoding fails, the parameters appended so far are kept and the rest are dropped.
            Log.printStackTrace(e);
        }
        return sb.toString();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so instance only points at a dialog that actually reached
        // show().
        instance = this;
    }

    @Override
    public void dismiss() {
        // Only clears instance if it still points at this dialog, so dismissing an older dialog
        // leaves a newer one's reference alone.
        if (instance == this) {
            instance = null;
        }
        super.dismiss();
    }
}
