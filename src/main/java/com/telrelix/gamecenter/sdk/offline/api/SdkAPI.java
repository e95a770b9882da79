/*
 * Static facade that the game calls to reach the SDK's accounts, rankings, codes, ads, mail and
 * web pages. initAPI or initAPIT must run first: they store the Activity in Global.gameContext,
 * which nearly every method reads and many cast to Activity. Most methods ending in T run a biz
 * request on a fresh worker thread and hand the result string to a named Unity callback through
 * SingleAPI.sendMessageToUnity. Their unsuffixed twins block the caller and return the result. UI
 * work is posted as message codes to a per-activity main-looper Handler from getHandler, and a few
 * static fields carry values to it.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ErrorLogBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ExitAppBiz;
import com.telrelix.gamecenter.sdk.offline.biz.GameAdBiz;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ZhengBaBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.handler.CrashHandler;
import com.telrelix.gamecenter.sdk.offline.listener.CdKeyCallback;
import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;
import com.telrelix.gamecenter.sdk.offline.listener.OnExitGameListener;
import com.telrelix.gamecenter.sdk.offline.listener.UserMsgListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.ActivityCenter;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.UserMsg;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ActivityCenterDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.CheckCodeNewDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ExitGameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MailDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MessageDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.StoreDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UserMsgDialog;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.telrelix.gamecenter.sdk.offline.utils.PlayerConfig;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 熊出没Sdk api入口
 */
public class SdkAPI {

    private static final String TAG = "SdkAPI";

    /**
     * Message codes that the getHandler switch understands. The share codes only become fixed
     * toasts. The two package-private codes are sent from outside this class: MSG_SHOW_TOAST by
     * the code-dialog listeners, and MSG_SHOW_CDKEY_RESULT by CdKeyQueryThread.
     */
    private static final int MSG_SHARE_SUCCESS = 1;
    private static final int MSG_SHARE_FAILED = 2;
    private static final int MSG_SHARE_EXCEPTION = 3;
    private static final int MSG_SHARE_TOKEN_ERROR = 4;
    private static final int MSG_SHOW_LOGIN_DIALOG = 5;
    static final int MSG_SHOW_TOAST = 6;
    private static final int MSG_SHOW_USER_MSG = 7;
    private static final int MSG_SHOW_INIT_AD = 8;
    private static final int MSG_SHOW_UNITY_TOAST = 9;
    private static final int MSG_SHOW_STORE = 10;
    private static final int MSG_SHOW_EXIT = 11;
    private static final int MSG_SHOW_MAIL = 12;
    private static final int MSG_ERROR_LOG = 13;
    private static final int MSG_SHOW_CDKEY = 14;
    private static final int MSG_SHOW_INIT_BY_POSITION = 15;
    private static final int MSG_SHOW_CHECK_CODE = 16;
    private static final int MSG_SHOW_MESSAGE = 17;
    static final int MSG_SHOW_CDKEY_RESULT = 18;
    private static final int MSG_SHOW_ACTIVITY_PAGE = 20;
    /**
     * Text and button count for the next MSG_SHOW_MESSAGE. showMessage writes them before posting,
     * and the handler reads them only when the message runs, so a second call made before then
     * replaces both values.
     */
    private static String mText = "";
    private static int mButtonNum = 0;
    /**
     * Exit listener handed to ExitGameDialog. showExitGame(listener) replaces it, and the
     * no-argument form reuses whatever was stored last, which stays null until first set.
     */
    private static OnExitGameListener mListener = null;
    /**
     * Held true for the duration of one fastLogin call and cleared in its finally block, so an
     * exception from AccountBiz cannot leave it stuck.
     */
    private static final AtomicBoolean isLoggingIn = new AtomicBoolean(false);
    /**
     * One handler per activity; the WeakHashMap lets an entry go once its activity is no longer
     * strongly reachable, and it is touched only inside the synchronized getHandler.
     */
    private static final Map<Activity, Handler> handlers = new WeakHashMap<Activity, Handler>();
    /**
     * Callback for the dialog opened with a CdKeyCallback. It is set when that dialog opens and
     * read by the MSG_SHOW_CDKEY_RESULT case, so opening a newer dialog replaces it.
     */
    private static CdKeyCallback mCallback = null;

    /**
     * Delegates to ErrorLogBiz with the shared context, so initAPI must have stored it first.
     */
    public static void recordErrorLog(String logstr){
        ErrorLogBiz.getInstance().recordErrorLog(Global.gameContext, logstr);
    }

    /**
     * Returns the cached handler for this activity, or creates one bound to its main looper, so
     * every case below runs on the UI thread whichever thread sent the message. The class-level
     * lock stops two threads from building and storing separate handlers for one activity. The
     * cases build their dialogs on Global.gameContext rather than on the activity argument.
     */
    static synchronized Handler getHandler(final Activity activity) {
        Handler handler = handlers.get(activity);
        if (handler == null) {
            handler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // Codes not listed here fall through and are ignored.
                    switch (msg.what) {
                        case MSG_SHOW_STORE:
                            StoreDialog storeDialog = new StoreDialog(
                                    Global.gameContext);
                            storeDialog.show();
                            break;
                        case MSG_SHARE_SUCCESS:
                            showToast("分享成功");
                            break;
                        case MSG_SHARE_FAILED:
                            showToast("分享失败");
                            break;
                        case MSG_SHARE_EXCEPTION:
                            showToast("网络异常");
                            break;
                        case MSG_SHARE_TOKEN_ERROR:
                            showToast("Token异常，请重新登录授权");
                            break;
                        // Senders put a non-null String in msg.obj; toString is called on it
                        // unchecked.
                        case MSG_SHOW_TOAST:
                            showToast(msg.obj.toString());
                            break;
                        case MSG_SHOW_USER_MSG:
                            new UserMsgDialog(Global.gameContext, 1).show();
                            break;
                        case MSG_SHOW_INIT_AD:
                            GameAdBiz.getInstance(Global.gameContext).showInitAd();
                            break;
                        // Reads Constants.curPosition at handling time, as stored by
                        // showInitAdByPositionT just before posting.
                        case MSG_SHOW_INIT_BY_POSITION:
                            ActivityBiz.getInstance(Global.gameContext).showInitAdByPosition(Constants.curPosition);
                            break;
                        case MSG_SHOW_UNITY_TOAST:
                            showToast((String) msg.obj);
                            break;
                        case MSG_SHOW_EXIT:
                            new ExitGameDialog(Global.gameContext, mListener).show();
                            break;
                        case MSG_SHOW_MAIL:
                            new MailDialog(Global.gameContext).show();
                            break;
                        // Installs CrashHandler with the application context. Both init methods
                        // send this first. A failure is printed and start-up carries on.
                        case MSG_ERROR_LOG:
                            try {
                                CrashHandler catchHandler = CrashHandler.getInstance();
                                catchHandler.init(Global.gameContext.getApplicationContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // msg.obj here is the string from showCDKeyT; showCdKeyDialog(String) uses
                        // it as the Unity callback name. Cast or dialog failures are printed and
                        // dropped.
                        case MSG_SHOW_CDKEY:
                            try {
                                String url = (String) msg.obj;
                                showCdKeyDialog(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // A null result, or no CdKeyCallback registered, drops the message
                        // silently.
                        case MSG_SHOW_CDKEY_RESULT:
                            String result = (String) msg.obj;
                            if (mCallback != null && result != null) {
                                mCallback.onResult(result);
                            }
                            break;
                        case MSG_SHOW_CHECK_CODE:
                            CheckCodeListener checkCodeListener = (CheckCodeListener) msg.obj;
                            new CheckCodeNewDialog(Global.gameContext, checkCodeListener).show();
                            break;
                        // Text and button count come from the static fields, not from the message;
                        // the message carries only the listener.
                        case MSG_SHOW_MESSAGE:
                            CheckCodeListener messageListener = (CheckCodeListener) msg.obj;
                            new MessageDialog(Global.gameContext, mButtonNum, mText, messageListener).show();
                            break;
                        // With exactly one center, its value becomes the page id and the web page
                        // opens at once. With several, a chooser dialog lists them. With a null or
                        // empty list nothing happens.
                        case MSG_SHOW_ACTIVITY_PAGE:
                            ArrayList<ActivityCenter> centers = ActivityCenterBiz.getInstance(Global.gameContext).activityCenters;
                            if (centers != null && centers.size() > 0) {
                                if (centers.size() == 1) {
                                    ActivityCenter center = centers.get(0);
                                    activityPage(Global.activityList, center.getValue());
                                } else {
                                    new ActivityCenterDialog(Global.gameContext, centers).show();
                                }
                            }
                            break;
                    }
                }
            };
            // Stored under the class lock, so the next call for the same activity gets this same
            // handler.
            handlers.put(activity, handler);
        }
        return handler;

    }

    /**
     * Initialised here means only that a context has been stored by an init method.
     */
    private static boolean checkIsInit() {

        return Global.gameContext != null;
    }

    /**
     * Logs in through AccountBiz.fastLogin and returns its protocol. Returns null without trying
     * when the SDK is not initialised or another thread is already logging in, so callers must
     * handle null.
     */
    public static Protocol<Account> fastLogin() {
        Protocol<Account> protocol = null;
        // guards against concurrent logins
        if (checkIsInit() && isLoggingIn.compareAndSet(false, true)) {
            try {
                protocol = new AccountBiz(Global.gameContext).fastLogin(null, null);
            } finally {
                isLoggingIn.set(false);
            }
        }
        return protocol;
    }

    /**
     * Dismisses the browser dialog held in BrowserDialog.instance, if there is one; otherwise does
     * nothing.
     */
    public static void closeCurrentDialog() {
        if (BrowserDialog.instance != null) {
            BrowserDialog.instance.dismiss();
        }
    }

    /**
     * Reads from the private "config" preferences file shared with saveConfig; returns null for a
     * key that was never saved.
     */
    static final String getConfig(String key) {
        return Global.gameContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * commit writes synchronously and blocks until done. VivoDownloadThread calls this from a
     * worker thread, and VivoInstallRunnable stores an empty value here to clear the saved
     * download address.
     */
    public static final void saveConfig(String key, String value) {
        SharedPreferences.Editor editor = Global.gameContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Must be the first call. It stores the activity, sets app and game ids, login type and
     * developer type 0, prepares paths and the last-login time, and asks ErrorLogBiz to send
     * stored logs. It then starts one worker for network setup, which runs in a fixed order: ads,
     * app list, login, activity data, mail, activity center. Login therefore happens before the
     * token-using calls on that worker.
     */
    public static void initAPI(Activity activity, int game_id) {
        Global.gameContext = activity;
        // The MSG_ERROR_LOG case reads Global.gameContext when it runs, so the assignment above
        // must come before this post.
        getHandler(activity).sendEmptyMessage(MSG_ERROR_LOG);
        Log.d("Unity", "init start");
        Global.appId = game_id;
        Global.gameId = game_id;
        Global.type = 1;
        Global.loginType = new PlaneBiz(activity).getLoginType();
        Constants.curDeveloperType = 0;
        PathConfig.init(activity);
        PlayerConfig.saveLastLoginTime(activity, System.currentTimeMillis());
        ErrorLogBiz.getInstance().sendErrorLog(Global.gameContext);
        new Thread() {

            @Override
            public void run() {

                GameAdBiz.getInstance(Global.gameContext).loadNetData();
                ExitAppBiz.getInstance(Global.gameContext).getAppList();
                fastLogin();
                ActivityBiz.getInstance(Global.gameContext).getActivityData(SdkAPI.getToken());
                MailBiz.getInstance().getMailList(SdkAPI.getToken());

                ActivityCenterBiz.getInstance(Global.gameContext).getActData(SdkAPI.getUid());

            }

        }.start();

        // The cheat check runs on the calling thread and posts a warning toast when getCheckApk
        // reports true; addRankDataT and addRankDataNewT test the same flag and skip their upload.
        if (isInstallXiu()) {
            Log.e("debug", "您手机上检测出作弊软件，分数将无法上传！");
            Message msg = new Message();
            msg.what = MSG_SHOW_TOAST;
            msg.obj = "您手机上检测出作弊软件，分数将无法上传！";
            getHandler((Activity) Global.gameContext).sendMessage(msg);
        }
    }

    /**
     * Variant of initAPI: developer type 1 and no Global.gameId assignment. After fastLogin the
     * worker sends "1" to the Unity callback if a non-empty name was given, before loading
     * activity, mail and center data. The "1" goes out whether or not the login returned an
     * account.
     */
    public static void initAPIT(Activity activity, int game_id, final String callback) {
        Global.gameContext = activity;
        getHandler(activity).sendEmptyMessage(MSG_ERROR_LOG);

        Global.type = 1;
        Global.appId = game_id;
        Global.loginType = new PlaneBiz(activity).getLoginType();
        Constants.curDeveloperType = 1;

        PathConfig.init(activity);
        PlayerConfig.saveLastLoginTime(activity, System.currentTimeMillis());
        ErrorLogBiz.getInstance().sendErrorLog(Global.gameContext);
        new Thread() {

            @Override
            public void run() {

                GameAdBiz.getInstance(Global.gameContext).loadNetData();
                ExitAppBiz.getInstance(Global.gameContext).getAppList();
                fastLogin();
                if (callback != null && !"".equals(callback)) {
                    SingleAPI.sendMessageToUnity(callback, "1");
                }
                ActivityBiz.getInstance(Global.gameContext).getActivityData(SdkAPI.getToken());
                MailBiz.getInstance().getMailList(SdkAPI.getToken());
                ActivityCenterBiz.getInstance(Global.gameContext).getActData(SdkAPI.getUid());

            }

        }.start();
        if (isInstallXiu()) {
            Log.e("debug", "您手机上检测出作弊软件，分数将无法上传！");
            Message msg = new Message();
            msg.what = MSG_SHOW_TOAST;
            msg.obj = "您手机上检测出作弊软件，分数将无法上传！";
            getHandler((Activity) Global.gameContext).sendMessage(msg);
        }
        Log.d("Unity", "init finish -- " + PathConfig.PATH_DOWNLOAD_APP);
        Log.d("debug", "context at init : " + activity.hashCode());

    }

    /**
     * Checks, through SysCaller, for the fixed package name that the install flow below also uses
     * as its config key.
     */
    public static boolean isInstall(Activity context) {
        return SysCaller.isInstall(context, "com.vivo.game");
    }
    /**
     * Entry to the install flow. If init has not run, it fills in the global context and paths. It
     * then runs VivoInstallRunnable on the UI thread, which either offers to install an already
     * downloaded APK or offers to download one.
     */
    public static void downLoadAndInstall(Activity context)
    {
        if(Global.gameContext==null)
        {
            Global.gameContext=context;
        }
        Log.d("debug", "context at download : " + context.hashCode());
        // The install step builds its file path from PathConfig, so paths are initialised here
        // when PATH_ROOT is still null.
        if(PathConfig.PATH_ROOT==null)
        {
            PathConfig.init(context);
        }
        context.runOnUiThread(new VivoInstallRunnable(context));
    }
    /**
     * Builds a new PlaneBiz on each call and runs getCheckApk on the caller's thread.
     */
    public static boolean isInstallXiu(){
        //获取作弊插件
        PlaneBiz  biz=new PlaneBiz(Global.gameContext);
        return biz.getCheckApk();
    }
    /**
     * The argument order changes here: QQDownloadRunnable takes type, url, then package name. It
     * is posted to the UI thread because it shows a dialog, and Global.gameContext must be an
     * Activity.
     */
    public static void downLoadAndInstall(final String pkgname, final String url, final String type) {
        ((Activity) Global.gameContext).runOnUiThread(new QQDownloadRunnable(type, url, pkgname));

    }

    /**
     * Blocking twin of getActionDataT; the PlaneBiz call runs on the caller's thread.
     */
    public static String getActionData() {

        return new PlaneBiz(Global.gameContext).getActionData();
    }

    /**
     * Result handling only happens when callback is non-null. An empty result is replaced by a
     * fixed JSON object with status 0 before delivery, so Unity gets parseable JSON in that case.
     */
    public static void getActionDataT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                Log.d("Unity", "post message : " + callback);
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                Log.d("Unity", "post message2 : " + callback);
                String resultStr = biz.getActionData();
                Log.d("Unity", "post message3 : " + callback);
                if (callback != null) {
                    if (resultStr.length() == 0) {
                        resultStr = "{\"status\":0,\"data\":0}";
                    }
                    Log.d("Unity", "post message4 : " + resultStr);
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }

            }

        }.start();

    }

    /**
     * Forwards the ZhengBaBiz result to Unity without the null checks most other T methods make on
     * callback and result.
     */
    public static void addScoreT(final String type, final String activityId, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String result = ZhengBaBiz.getInstance(Global.gameContext).addScore(type, activityId, getToken());
                SingleAPI.sendMessageToUnity(callback, result);
            }

        }.start();

    }

    /**
     * Same unchecked forwarding as addScoreT, for ZhengBaBiz.getZhengBaiSai.
     */
    public static void getZhengBaiSaiT(final String type, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String resultStr = ZhengBaBiz.getInstance(Global.gameContext).getZhengBaiSai(type, getToken());
                SingleAPI.sendMessageToUnity(callback, resultStr);
            }

        }.start();

    }

    /**
     * Shows the usual T pattern: a new worker thread per call, no queue or limit. It fetches a
     * token, calls PlaneBiz, and forwards the result only when both callback name and result are
     * non-null; otherwise Unity hears nothing.
     */
    public static void getAddRankT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getAddRank(token, list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * Blocking twin: the caller waits for the token lookup, which may log in, and then for the
     * PlaneBiz request.
     */
    public static String getAddRank(final String list) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getAddRank(token, list);

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.putMyReward.
     */
    public static void putMyRewardT(final String lists, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).putMyReward(token, lists);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String putMyReward(final String list) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).putMyReward(token, list);

    }

    /**
     * Same worker pattern as getAddRankT; phone and list are passed through unchanged to
     * PlaneBiz.rechargeGoods.
     */
    public static void rechargeGoodsT(final String phone, final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).rechargeGoods(token, phone, list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String rechargeGoods(final String phone, final String list) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).rechargeGoods(token, phone, list);

    }

    /**
     * Same worker pattern as getAddRankT, with only the token as request input.
     */
    public static void getPuzzlePiecesT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getPuzzlePieces(token);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getPuzzlePieces() {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getPuzzlePieces(token);

    }

    /**
     * When isInstallXiu reports true, it returns before starting a thread, so Unity receives no
     * reply at all for a blocked upload. The check runs on the caller's thread.
     */
    public static void addRankDataT(final String rankData, final String callback) {
        if (isInstallXiu()) {
            return;
        }
        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).addRankData(token, rankData);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * Java-side variant with no cheat check. callBack.finish runs on the worker thread with
     * whatever PlaneBiz returns, null included, and callBack must not be null.
     */
    public static void addRankDataJ(final String rankData, final CallBack callBack) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).addRankData(token, rankData);

                callBack.finish(resultStr);
            }

        }.start();

    }

    /**
     * Blocking upload; unlike addRankDataT it makes no cheat check.
     */
    public static String addRankData(final String rankData) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).addRankData(token, rankData);

    }

    /**
     * Blocking twin of getPkUserCountT.
     */
    public static String getPkUserCount() {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getPkUserCount(token);

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.getPkUserCount.
     */
    public static void getPkUserCountT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getPkUserCount(token);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String pkBaomin(final String list) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).pkBaomin(token, list);

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.pkBaomin.
     */
    public static void pkBaominT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).pkBaomin(token, list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * Posts MSG_SHOW_STORE so StoreDialog is built on the main looper, whichever thread Unity
     * calls from.
     */
    public static void showStoreT() {

        Log.i(TAG, "showStore");

        getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_STORE);

    }

    public static void showStore() {

    }

    /**
     * Blocking refresh of the mail list; the token lookup may log in first.
     */
    public static void getMailList() {
        MailBiz.getInstance().getMailList(getToken());
    }

    public static int getNeverReadMailNum() {
        return MailBiz.getInstance().getNeverReadMailNum();
    }

    /**
     * Builds the dialog on the calling thread with the given close listener. The T form posts
     * MSG_SHOW_MAIL instead, and its dialog gets no listener. Both store the activity list in
     * Global.activityList first.
     */
    public static void showMailDialog(String activityLists, MailCloseListener listener) {
        Global.activityList = activityLists;
        new MailDialog(Global.gameContext, listener).show();
    }

    public static void showMailDialogT(String activityLists) {
        Global.activityList = activityLists;
        Message msg = new Message();
        msg.what = MSG_SHOW_MAIL;
        getHandler((Activity) Global.gameContext).sendMessage(msg);
    }

    /**
     * The listener is stored before the post because the handler reads mListener only when the
     * message runs.
     */
    public static void showExitGame(OnExitGameListener exitListener) {
        mListener = exitListener;
        showExitGame();
    }

    public static void showExitGame() {
        Message msg = new Message();
        msg.what = MSG_SHOW_EXIT;
        getHandler((Activity) Global.gameContext).sendMessage(msg);
    }

    /**
     * String.valueOf turns a null list into the text "null"; the list goes to the page
     * unencrypted, unlike showBearAction.
     */
    public static void showBearRecharge(String activityList) {
        String url = URLConfig.URL_BEAR_RECHARGE_PAGE;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list", String.valueOf(activityList));
        SingleAPI.showWebViewByDialog(url, params);
    }

    public static void showKefu() {
        String url = URLConfig.URL_BEAR_KEFU;
        SingleAPI.showWebViewByDialog(url, new HashMap<String, String>());
    }

    /**
     * Both saveUserMsg forms do the same thing on the caller's thread.
     */
    public static void saveUserMsg(int type) {
        new UserMsg().saveUserMsg(type);
    }

    public static void saveUserMsgT(int type) {
        new UserMsg().saveUserMsg(type);
    }

    /**
     * Stores the list globally; the handler passes it to activityPage when exactly one activity
     * center exists.
     */
    public static void showActivityPageT(String list) {
        Global.activityList = list;
        getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_ACTIVITY_PAGE);

    }

    /**
     * The base address is resolved through UrlUtils.getUrlConfig. The activity list is encrypted
     * with EncryptUtil into "data", and the type goes unencrypted as "id".
     */
    public static void activityPage(String activityList, String type) {
        String url = UrlUtils.getInstance(Global.gameContext).getUrlConfig("http://activity-host.example:8100/activity/");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", EncryptUtil.encrypt(String.valueOf(activityList), "hijoy"));
        params.put("id", type);
        SingleAPI.showWebViewByDialog(url, params);
    }

    /**
     * The listener travels in msg.obj, while type and content go through mButtonNum and mText;
     * type is the button count given to MessageDialog.
     */
    public static void showMessage(int type, String content, CheckCodeListener listener) {
        mText = content;
        mButtonNum = type;

        Message msg = new Message();
        msg.what = MSG_SHOW_MESSAGE;
        msg.obj = listener;
        getHandler((Activity) Global.gameContext).sendMessage(msg);

    }

    /**
     * Opens the dialog on the calling thread, which must be the UI thread. The callback is later
     * invoked on the main looper with the server's result string.
     */
    public static void showCDKey(CdKeyCallback callback) {
        showCdKeyDialog(callback);

    }

    /**
     * The string travels in msg.obj, and the handler uses it as the Unity callback name that
     * receives the result; it is not opened as a page.
     */
    public static void showCDKeyT(String url) {
        Message msg = new Message();
        msg.what = MSG_SHOW_CDKEY;
        msg.obj = url;
        getHandler((Activity) Global.gameContext).sendMessage(msg);

    }

    /**
     * Encrypts the action data into "data" and sets isScore to 2, like most web pages opened here.
     */
    public static void openQQAction(String actionData) {
        String url = URLConfig.TELENT_BROWSER_ACTION_URL;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("isScore", "2");
        params.put("data", EncryptUtil.encrypt(String.valueOf(actionData), "hijoy"));
        SingleAPI.showWebViewByDialog(url, params);
    }

    /**
     * The key is sent as plain text and only the list is encrypted.
     */
    public static void openCenter(String key, String list) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("isScore", "2");
        params.put("key", String.valueOf(key));
        params.put("data", EncryptUtil.encrypt(String.valueOf(list), "hijoy"));
        SingleAPI.showWebViewByDialog(URLConfig.CENTER_ROOT, params);
    }

    /**
     * Same worker pattern as getAddRankT; the list is submitted through PlaneBiz.addGoods.
     */
    public static void myGoodsT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).addGoods(token, list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * This web opener returns early when the SDK is not initialised, and it passes null instead of
     * a parameter map.
     */
    public static void showBearActivityPage() {
        if (!checkIsInit()) {
            return;
        }

        String url = URLConfig.URL_BEAR_ACTIVITY_PAGE;
        SingleAPI.showWebViewByDialog(url, null);
    }

    /**
     * Encrypts the list; type is sent as plain text under "typeId".
     */
    public static void showBearAction(String type, String activityList) {
        String url = URLConfig.URL_BEAR_ACTION;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list", EncryptUtil.encrypt(String.valueOf(activityList), "hijoy"));
        params.put("isScore", "2");
        params.put("typeId", String.valueOf(type));
        SingleAPI.showWebViewByDialog(url, params);
    }

    /**
     * The list is sent unencrypted, with isScore 2.
     */
    public static void showMyDaiJinJuan(String activityList) {
        String url = URLConfig.URL_BEAR_MY_DJJ;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list", String.valueOf(activityList));
        params.put("isScore", "2");
        SingleAPI.showWebViewByDialog(url, params);
    }

    /**
     * Builds the dialog on the calling thread; QQDownloadConfirmListener calls it from a dialog
     * callback on the UI thread.
     */
    public static void showDialog(String content) {
        ShowInfoDialog dialog = new ShowInfoDialog(Global.gameContext, content);
        dialog.show();
    }

    /**
     * Encrypts both address and value and logs the value before and after. The value goes under
     * the key "Scroe" exactly as spelled, so renaming it changes the request.
     */
    public static void oldRank(final String address, final String value) {
        Log.i("oldRank", value);
        String url = UrlUtils.getInstance(Global.gameContext).getUrlConfig(URLConfig.URL_BEAR_OLD_RANK);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("isScore", "2");
        params.put("list", EncryptUtil.encrypt(String.valueOf(address), "hijoy"));
        String result = EncryptUtil.encrypt(String.valueOf(value), "hijoy");
        Log.i("oldRank", result);
        params.put("Scroe", result);
        SingleAPI.showWebViewByDialog(url, params);
    }

    /**
     * Passes an empty parameter map, the landscape flag and an empty Bundle array.
     */
    public static void openWebPage(String url, boolean landscape) {
        SingleAPI.showWebViewByDialog(url, new HashMap<String, String>(), landscape, new Bundle[0]);

    }

    public static void openDialogUrl(String url) {
        SingleAPI.showWebViewByDialog(url, new HashMap<String, String>());
    }

    /**
     * Builds an input dialog around one EditText inside a LinearLayout. Back and outside touches
     * cannot dismiss it, only its buttons can. The negative button has no listener, so it just
     * closes, and confirm goes to CdKeyOnClickListener.
     */
    private static void showCdKeyDialog(final CdKeyCallback callback) {

        // Stored before the dialog shows, so the callback is in place before any result can
        // arrive. A second dialog replaces the first one's callback.
        mCallback = callback;
        final EditText et = new EditText(Global.gameContext);
        et.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout ll = new LinearLayout(Global.gameContext);
        ll.addView(et);

        // Button labels come from the resource names passed to Res.getString.
        AlertDialog alertDialog = new AlertDialog.Builder(Global.gameContext)
                .setTitle("输入兑换码")
                .setPositiveButton(Res.getString(Global.gameContext, "lab_confirm"), new CdKeyOnClickListener(et))
                .setNegativeButton(Res.getString(Global.gameContext, "exit_game_cancel"), null).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setView(ll);
        alertDialog.show();
    }

    /**
     * Same dialog, but confirm goes to CdKeyExchangeListener. It reports straight to the Unity
     * callback named here and leaves mCallback untouched.
     */
    private static void showCdKeyDialog(final String callback) {

        final EditText et = new EditText(Global.gameContext);
        et.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout ll = new LinearLayout(Global.gameContext);
        ll.addView(et);

        AlertDialog alertDialog = new AlertDialog.Builder(Global.gameContext)
                .setTitle("输入兑换码")
                .setPositiveButton(Res.getString(Global.gameContext, "lab_confirm"), new CdKeyExchangeListener(et, callback))
                .setNegativeButton(Res.getString(Global.gameContext, "exit_game_cancel"), null).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setView(ll);
        alertDialog.show();
    }

    /**
     * Parses ads as JSON only to pick up an optional integer totalPrice; malformed JSON is printed
     * and ignored. The raw string becomes Global.activityList even when offline, and only the ad
     * display is skipped. Example: {"totalPrice":30} sets Global.totalPrice to 30 and then posts
     * MSG_SHOW_INIT_AD.
     */
    public static void showInitAdT(String ads) {

        Log.i(TAG, "showInitAdT " + ads);
        try {
            JSONObject result = new JSONObject(ads);
            if (result.has("totalPrice")) {
                Global.totalPrice = result.getInt("totalPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Global.activityList = ads;

        if (!SysCaller.isNetWorking(Global.gameContext)) {
            Log.i(TAG, "GameAd no net");
            return;
        }

        getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_AD);

    }

    /**
     * Only adds a log line, then behaves exactly like showInitAdT.
     */
    public static void showInitAd(String ads) {

        Log.i(TAG, "showInitAd " + ads);
        showInitAdT(ads);

    }

    /**
     * Offline, it returns before storing the position, so Constants.curPosition keeps its previous
     * value. Online, the position is stored before posting because the handler reads it from
     * Constants.
     */
    public static void showInitAdByPositionT(int position) {

        Log.i(TAG, "showInitAdByPositionT " + position);

        if (!SysCaller.isNetWorking(Global.gameContext)) {
            Log.i(TAG, "GameAd no net");
            return;
        }
        Constants.curPosition = position;
        getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_BY_POSITION);

    }

    /**
     * Builds the dialog on the calling thread with the listener. showUserMsgT posts
     * MSG_SHOW_USER_MSG instead, and that dialog is created with the constant 1.
     */
    public static void showUserMsg(UserMsgListener listener) {

        Log.i(TAG, "showUserMsg");

        new UserMsgDialog(Global.gameContext, listener).show();

    }

    public static void showUserMsgT() {

        getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_USER_MSG);

    }

    /**
     * The listener travels in msg.obj; the handler builds CheckCodeNewDialog on the main looper.
     */
    public static void checkCode(CheckCodeListener listener) {
        Message msg = new Message();
        msg.what = MSG_SHOW_CHECK_CODE;
        msg.obj = listener;
        getHandler((Activity) Global.gameContext).sendMessage(msg);
    }

    /**
     * 只显示toast，不输出到unity
     */
    private static void showToast(String content) {
        // Called only from the handler switch, so it always runs on the main looper.
        Toast.makeText(Global.gameContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callable from worker threads, as VivoDownloadThread does, because the toast is only raised
     * when the handler processes the message.
     */
    public static void showToastT(String content) {

        Log.i(TAG, "showToastT " + content);

        Message msg = new Message();
        msg.obj = content;
        msg.what = MSG_SHOW_UNITY_TOAST;
        getHandler((Activity) Global.gameContext).sendMessage(msg);
    }

    /**
     * Lookup order is the current account, then AccountBiz's last login record, then an empty
     * string when neither exists.
     */
    public static String getUid() {
        if (Global.curAccount != null) {
            return String.valueOf(Global.curAccount.uid);
        }
        Account account = new AccountBiz(Global.gameContext).getLastLoginRecord();
        if (account != null) {
            return String.valueOf(account.uid);
        }
        return "";
    }

    /**
     * Prefers the account from AccountAPI.getCurrentAccount. Otherwise it tries fastLogin, and a
     * null protocol or null data leaves the empty token, for example while another thread is
     * logging in. Every worker above calls this first, so a request may log in on its own thread.
     */
    public static String getToken() {
        String token = "";
        Account ac = AccountAPI.getCurrentAccount();
        if (ac != null) {
            token = ac.token.value;
        } else {
            Protocol<Account> protocol = fastLogin();
            if (protocol != null && protocol.data != null) {
                token = protocol.data.token.value;
            }
        }
        return token;
    }

    /**
     * Reads Global.curAccount directly rather than through AccountAPI. String.valueOf turns a null
     * nickname into the text "null".
     */
    public static String getNickNameT() {
        Account ac = Global.curAccount;
        if (ac == null) {
            ac = new AccountBiz(Global.gameContext).getLastLoginRecord();
        }
        if (ac != null) {
            return String.valueOf(ac.nickname);
        }
        return "";
    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.updateNickName.
     */
    public static void updateNickNameT(final String nickName,
                                       final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).updateNickName(token, nickName);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String updateNickName(final String nickName) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).updateNickName(token, nickName);

    }

    /**
     * The token is fetched on the worker thread as an argument, and the result is forwarded
     * without null checks.
     */
    public static void updateUserT(final String nickName,
                                   final String phoneNumber, final String callback) {
        new Thread() {

            @Override
            public void run() {

                String resultStr = new AccountBiz(Global.gameContext).updateUser(nickName, phoneNumber, getToken());
                SingleAPI.sendMessageToUnity(callback, resultStr);
            }

        }.start();

    }

    /**
     * Same worker pattern but with no token.
     */
    public static void getPacksListT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                String resultStr = new PlaneBiz(Global.gameContext).getPacksList();
                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getPacksList() {

        return new PlaneBiz(Global.gameContext).getPacksList();
    }

    /**
     * Has the same cheat gate as addRankDataT: nothing is sent and Unity gets no reply when
     * isInstallXiu reports true.
     */
    public static void addRankDataNewT(final String rankData, final String callback) {
        if (isInstallXiu()) {
            return;
        }
        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).addRankDataNew(token, rankData);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * Blocking upload with no cheat check.
     */
    public static String addRankDataNew(final String rankData) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).addRankDataNew(token, rankData);

    }

    /**
     * Same worker pattern as getAddRankT, with the token fetched inline.
     */
    public static void getScoreListT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String resultStr = new PlaneBiz(Global.gameContext).getScoreList(getToken(), list);
                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getScoreList(final String list) {

        return new PlaneBiz(Global.gameContext).getScoreList(getToken(), list);
    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.addRechargeLog.
     */
    public static void addRechargeLogT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).addRechargeLog(token, list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String addRechargeLog(final String list) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).addRechargeLog(token, list);

    }

    /**
     * Same worker pattern but with no token.
     */
    public static void getRechargeT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                String resultStr = new PlaneBiz(Global.gameContext).getRecharge();
                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getRecharge() {

        return new PlaneBiz(Global.gameContext).getRecharge();
    }

    /**
     * Result hook for addRankDataJ; finish is called on the worker thread, so any UI work inside
     * it has to be posted to the main thread.
     */
    public interface CallBack {
        void finish(String result);
    }

    /**
     * Blocking call with no token.
     */
    public static String updateKeyValue(final String key, final String value) {

        return new PlaneBiz(Global.gameContext).updateKeyValue(key, value);

    }

    /**
     * Same worker pattern but with no token.
     */
    public static void getCommonDataT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String resultStr = new PlaneBiz(Global.gameContext).getCommonData(list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * Fire and forget: the PlaneBiz result is discarded and nothing reaches Unity.
     */
    public static void addChenJiu(final int score) {

        new Thread() {

            @Override
            public void run() {

                new PlaneBiz(Global.gameContext).addChenJiu(score);

            }

        }.start();

    }

    /**
     * Always replies to the fixed Unity method name "getAchievementRank", without a null check on
     * the result.
     */
    public static void getChenJiu() {

        new Thread() {

            @Override
            public void run() {

                String resultStr = new PlaneBiz(Global.gameContext).getChenJiu();

                SingleAPI.sendMessageToUnity("getAchievementRank", resultStr);

            }

        }.start();

    }

    /**
     * Same worker pattern but with no token.
     */
    public static void shareAppT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String resultStr = new PlaneBiz(Global.gameContext).shareApp(list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String shareApp(final String list) {
        return new PlaneBiz(Global.gameContext).shareApp(list);
    }

    /**
     * Same worker pattern as getAddRankT, with the packs code passed through.
     */
    public static void getPacksT(final String packsCode,
                                 final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getPacks(token, packsCode);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.getRate.
     */
    public static void getRateT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getRate(token, list);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getRate(final String list) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getRate(token, list);

    }

    /**
     * Passes an empty gid string. The int overload passes its decimal text instead, so 12 is sent
     * as "12".
     */
    public static JSONObject getGameInfo() {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getGameInfo(token, "");

    }

    public static JSONObject getGameInfo(int gid) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getGameInfo(token, String.valueOf(gid));

    }

    /**
     * Blocking call that returns the PlaneBiz JSON as is; updateVip works the same way.
     */
    public static JSONObject updateLevel(int level) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).updateLevel(token, level);

    }

    public static JSONObject updateVip(int vip) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).updateVip(token, vip);

    }

    /**
     * Same request as CdKeyCallbackThread, but for a code supplied by the caller rather than typed
     * into the dialog.
     */
    public static void getCDKeyT(final String key, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getCDKey(token, key);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getCDKey(final String key) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getCDKey(token, key);

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.getModelConfig.
     */
    public static void getModelConfigT(final String key, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).getModelConfig(token, key);

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String getModelConfig(final String key) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).getModelConfig(token, key);

    }

    /**
     * The count is an int, so a non-null callback always gets its decimal text, for example "3".
     */
    public static void getUserMsgListT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                int number = new PlaneBiz(Global.gameContext).getUserMsgList(token);

                if (callback != null) {
                    SingleAPI.sendMessageToUnity(callback, String.valueOf(number));
                }
            }

        }.start();
    }

    public static int getUserMsgList() {

        String token = getToken();
        int number = new PlaneBiz(Global.gameContext).getUserMsgList(token);
        Log.i(TAG, "getUserMsgList==" + number);
        return number;

    }

    /**
     * Sends the token with the current account's login time, which is 0 when there is no current
     * account; the result is discarded.
     */
    public static void addOnlineLog() {

        new Thread() {

            @Override
            public void run() {
                new PlaneBiz(Global.gameContext).addOnlineLog(getToken(), getLoginTime());
            }
        }.start();

    }

    private static long getLoginTime() {
        Account ac = AccountAPI.getCurrentAccount();
        if (ac != null) {
            return ac.loginTime;
        }
        return 0;
    }

    /**
     * Same worker pattern but with no token; birdAdT below matches it.
     */
    public static void birdBigAdT(final String callback) {

        new Thread() {

            @Override
            public void run() {


                String resultStr = new PlaneBiz(Global.gameContext).birdBigAd();

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String birdBigAd() {

        return new PlaneBiz(Global.gameContext).birdBigAd();
    }

    public static void birdAdT(final String callback) {

        new Thread() {

            @Override
            public void run() {


                String resultStr = new PlaneBiz(Global.gameContext).birdAd();

                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static String birdAd() {

        return new PlaneBiz(Global.gameContext).birdAd();
    }

    public static String addPkScore(final String rankData) {

        String token = getToken();

        return new PlaneBiz(Global.gameContext).addPkScore(token, rankData);

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.addPkScore.
     */
    public static void addPkScoreT(final String rankData, final String callback) {

        new Thread() {

            @Override
            public void run() {

                String token = getToken();

                String resultStr = new PlaneBiz(Global.gameContext).addPkScore(token, rankData);


                if (callback != null && resultStr != null) {
                    SingleAPI.sendMessageToUnity(callback, resultStr);
                }
            }

        }.start();

    }

    public static int getAppId() {
        return Global.appId;
    }

    /**
     * Blocking check delegated to PlaneBiz on the caller's thread.
     */
    public static boolean isPackageInstalled(final String key) {

        return new PlaneBiz(Global.gameContext).isPackageInstalled(key);
    }

    /**
     * Always answers the callback: an empty string when PlaneBiz returns null or anything throws,
     * and the full JSON otherwise. When data.isInGame exists and is not 1, the mail list is
     * refreshed before the reply. For example, {"data":{"isInGame":0}} triggers getMailList.
     */
    public static void luckyWheelResult(final String list, final String type, final String callback) {

        Log.i(TAG, "luckyWheelResult" + " (data=" + list + ") " + "(payLimit=" + type + ")" + "(callback=" + callback + ")");
        new Thread() {

            @Override
            public void run() {

                try {
                    PlaneBiz biz = new PlaneBiz(Global.gameContext);
                    JSONObject obj = biz.luckyWheelResult(list, type, getToken());
                    if (obj == null) {
                        SingleAPI.sendMessageToUnity(callback, "");
                        return;
                    }
                    if (obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        if (data != null) {
                            if (data.has("isInGame")) {
                                int inGame = data.getInt("isInGame");
                                if (inGame != 1) {
                                    MailBiz.getInstance().getMailList(getToken());
                                }
                            }
                        }
                    }

                    SingleAPI.sendMessageToUnity(callback, obj.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    SingleAPI.sendMessageToUnity(callback, "");
                }
            }

        }.start();

    }

    /**
     * When payLimit is 1, the worker only refreshes the mail list and never calls Unity. Any other
     * value forwards the PlaneBiz state to the callback. Exceptions are printed and produce no
     * reply.
     */
    public static void isSendShiWuT(final String gid, final String list, final String type, final int payLimit, final String callback) {

        Log.i(TAG, "isSendShiWuT" + " (gid=" + gid + ")" + " (data=" + list + ") " + "(payLimit=" + type + ")" + " (type=" + payLimit + ")(callback=" + callback + ")");
        new Thread() {

            @Override
            public void run() {

                try {
                    PlaneBiz biz = new PlaneBiz(Global.gameContext);
                    String state = biz.isSendShiWu(gid, list, type, payLimit, getToken());
                    if (payLimit == 1) {
                        MailBiz.getInstance().getMailList(getToken());
                    } else {
                        SingleAPI.sendMessageToUnity(callback, state);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Forwards the state without null checks; if anything throws, the exception is printed and
     * Unity gets no reply.
     */
    public static void activityConfig(final String list, final String type, final String callback) {

        Log.i(TAG, "activityConfig" + " (data=" + list + ") " + "(payLimit=" + type + ")" + "(callback=" + callback + ")");
        new Thread() {

            @Override
            public void run() {

                try {
                    PlaneBiz biz = new PlaneBiz(Global.gameContext);
                    String state = biz.activityConfig(list, type, getToken());
                    SingleAPI.sendMessageToUnity(callback, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * No try block and no null checks: an exception ends the worker without any reply.
     * getJingJiRewardT behaves the same way.
     */
    public static void getJingJiConfigT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String state = biz.getJingJiConfig(getToken());
                SingleAPI.sendMessageToUnity(callback, state);
            }

        }.start();

    }

    public static void getJingJiRewardT(final String callback) {

        new Thread() {

            @Override
            public void run() {

                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String state = biz.getJingJiReward(getToken());
                SingleAPI.sendMessageToUnity(callback, state);
            }

        }.start();

    }

    /**
     * Unlike the other JingJi calls, this sends no token.
     */
    public static void getJingJiRankT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String state = biz.getJingJiRank(list);
                SingleAPI.sendMessageToUnity(callback, state);
            }

        }.start();

    }

    /**
     * Encrypts the list with EncryptUtil using the key "data" before submitting. Exceptions from
     * encryption or the request are printed, and nothing is sent back.
     */
    public static void addJingJiScoreT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {

                try {
                    String data = EncryptUtil.encrypt(list, "data");
                    PlaneBiz biz = new PlaneBiz(Global.gameContext);
                    String state = biz.addJingJiScore(getToken(), data);
                    SingleAPI.sendMessageToUnity(callback, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Same worker pattern as getAddRankT, for PlaneBiz.addScoreByMc.
     */
    public static void addScoreByMcT(final String list, final String callback) {

        new Thread() {

            @Override
            public void run() {


                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String state = biz.addScoreByMc(getToken(), list);


                if (callback != null && state != null) {
                    SingleAPI.sendMessageToUnity(callback, state);
                }
            }

        }.start();

    }

    public static String getLogInit() {
        return new PlaneBiz(Global.gameContext).getLogInit();
    }

    /**
     * Same worker pattern but with no token.
     */
    public static void getLogInitT(final String callback) {

        new Thread() {

            @Override
            public void run() {


                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String state = biz.getLogInit();


                if (callback != null && state != null) {
                    SingleAPI.sendMessageToUnity(callback, state);
                }
            }

        }.start();

    }

    public static String getChannelId() {
        return Utils.getChannelId(Global.gameContext);
    }

    public static String getCacheFilePath() {
        return PathConfig.PATH_BANNER_CACHE;
    }
    public static Context getContext() {
        return Global.gameContext;
    }
}
