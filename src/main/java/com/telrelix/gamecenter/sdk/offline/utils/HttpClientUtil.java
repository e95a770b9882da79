/*
 * HTTP helpers for the server: a form POST that always includes the game id, a lookup of a
 * redirect's Location header, and a file download with percent progress. Every URL first goes
 * through UrlUtils, and every connection uses 15-second connect and read timeouts. Failures are
 * logged and give null or false rather than exceptions.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 与服务器通信：表单POST、重定向地址和文件下载，url都经过UrlUtils
 */
public class HttpClientUtil {

    private static final int TIMEOUT = 15000;

    private static HttpURLConnection open(String url) throws Exception {
        String real = UrlUtils.getInstance(Global.gameContext).getUrlConfig(url);
        // Going through URI percent-encodes non-ASCII characters; a URL that URI cannot parse
        // throws, and the caller returns null or false.
        HttpURLConnection conn = (HttpURLConnection) new URL(new URI(real).toASCIIString()).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * 以表单POST名字、值成对的字段，并带上游戏id
     * @return 应答内容，没有应答时为null
     */
    public static String post(String url, String... fields) {
        // gameId always comes first, so even a call with no fields sends a non-empty body.
        StringBuilder body = new StringBuilder("gameId=" + Global.appId);
        try {
            // Fields are read in name/value pairs; for an odd count the last name has no value and
            // is skipped.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                // Only values are encoded, and a null value is sent empty; for example post(u,
                // "token", "a b") sends "gameId=<appId>&token=a+b".
                String value = fields[i + 1] == null ? "" : fields[i + 1];
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200, including redirects, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            copy(conn, result, null);
            return result.toString("UTF-8");
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /** 重定向的Location，不跟随 */
    public static String getLocation(String url) {
        try {
            HttpURLConnection conn = open(url);
            conn.setInstanceFollowRedirects(false);
            // getResponseCode sends the request; with redirects off, the 3xx response stays here
            // so its Location header can be read, and null comes back when there is none.
            conn.getResponseCode();
            return conn.getHeaderField("Location");
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /** 下载进度，0到100 */
    public interface Progress {
        void onProgress(int percent);
    }

    /** 把url的内容下载到file，progress可为null；成功时返回true */
    public static boolean download(String url, File file, Progress progress) {
        try {
            HttpURLConnection conn = open(url);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The file is opened only after a 200, so a non-200 reply returns false without
            // creating the file.
            copy(conn, new FileOutputStream(file), progress);
            return true;
        } catch (Exception e) {
            Log.printStackTrace(e);
            // A failure after the file was opened deletes the partial file.
            file.delete();
            return false;
        }
    }

    /** 把应答内容写入out并关闭两端，progress可为null */
    private static void copy(HttpURLConnection conn, OutputStream out, Progress progress) throws Exception {
        InputStream in = conn.getInputStream();
        // Content-Length is -1 when the server does not send it, and then no progress is reported.
        long total = conn.getContentLengthLong(), done = 0;
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            done += n;
            if (progress != null && total > 0) {
                // Progress is a whole percent; with a total of 200000 bytes and 50000 received it
                // reports 25.
                progress.onProgress((int) (done * 100 / total));
            }
        }
        in.close();
        out.close();
    }
}
