/*
 * Drives the SDK's calls that have no screen through SdkAPI against the GameServer from
 * SdkTestBase, and checks three channels: return values, messages sent to named Unity callbacks,
 * and the requests the server recorded through lastRequest. Asynchronous work is awaited by
 * polling with waitFor. A fixed sleep is used only where the test must show that a request never
 * arrives. Account state in Global.curAccount and the stored preferences carry over between calls
 * within a test, which is why most tests call fastLogin first.
 */
package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.util.Base64;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ExitAppBiz;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.handler.CrashHandler;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The calls without a screen, through SdkAPI against the game-server stand-in. */
public class CoreTest extends SdkTestBase {

    /**
     * Unwraps the "data" object of a JSON answer; an answer without one throws JSONException,
     * which fails the test.
     */
    private JSONObject data(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("data");
    }

    @Test
    public void startLogsInLoadsDataAndSendsStoredErrorLogs() throws Exception {
        // The log is recorded before init, so the test can see init pick up and send a log stored
        // earlier.
        SdkAPI.recordErrorLog("earlier crash");
        SdkAPI.initAPIT(activity, 7, "OnInit");
        assertEquals("1", unity("OnInit"));
        assertEquals("tk-7f3a", Global.curAccount.token.value);
        // Mail and exit-app lists finish loading after the init callback, so both are polled.
        waitFor(() -> MailBiz.getInstance().getNeverReadMailNum() == 2
                && ExitAppBiz.getInstance(activity).appList.size() == 2);
        waitFor(() -> server.lastRequest("/api/sendErrorLog") != null);
        assertTrue(server.lastRequest("/api/sendErrorLog").get("log").contains("earlier crash"));
        // The stored "logs" entry is expected to be removed once it has been sent.
        waitFor(() -> !activity.getSharedPreferences("error_log", 0).contains("logs"));
        // No toast means a normal start showed neither the cheat warning nor an error.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void uncaughtExceptionIsRecorded() throws Exception {
        CrashHandler.getInstance().init(activity);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        // With no per-thread handler, the exception goes through the thread group to the default
        // handler, which CrashHandler.init is expected to have set.
        crashing.setUncaughtExceptionHandler(null);
        crashing.start();
        // join waits until the handler has run on that thread before the stored log is read.
        crashing.join();
        assertTrue(activity.getSharedPreferences("error_log", 0).getString("logs", "").contains("boom"));
    }

    @Test
    public void cheatToolWarnsAndStopsScoreUploads() throws Exception {
        // A package that the SDK treats as a cheat tool is installed in the shadow PackageManager
        // before init.
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.huluxia.gametools";
        shadowOf(activity.getPackageManager()).installPackage(cheat);
        SdkAPI.initAPI(activity, 7);
        idle();
        assertEquals("您手机上检测出作弊软件，分数将无法上传！", ShadowToast.getTextOfLatestToast());
        SdkAPI.addRankDataT("100", "OnRank");
        SdkAPI.addRankDataNewT("100", "OnRank");
        // A fixed sleep is used because the check is that no request arrives, and polling cannot
        // prove that something is absent.
        Thread.sleep(300);
        assertNull(server.lastRequest("/api/addRankData"));
        assertNull(server.lastRequest("/api/addRankDataNew"));
    }

    @Test
    public void accountLoginNicknameAndLastLoginRecord() throws Exception {
        assertEquals(1, SdkAPI.fastLogin().status);
        assertEquals("tk-7f3a", SdkAPI.getToken());
        assertEquals("熊大", SdkAPI.getNickNameT());
        // updateNickName returns the raw server answer, and the next getNickNameT must already
        // show the new name.
        assertEquals("熊二", data(SdkAPI.updateNickName("熊二")).getString("nickName"));
        assertEquals("熊二", SdkAPI.getNickNameT());
        // With the in-memory account cleared, getUid must still return the uid, so it cannot
        // depend only on Global.curAccount.
        Global.curAccount = null;
        assertEquals("10086", SdkAPI.getUid());
        SdkAPI.updateUserT("熊大", "13800000000", "OnUser");
        assertEquals("13800000000", data(unity("OnUser")).getString("phone"));
    }

    @Test
    public void scoresContestsAndAchievementsReachUnity() throws Exception {
        SdkAPI.fastLogin();
        // The answer echoes the rank string unchanged, together with the token and game id that
        // the SDK attaches.
        SdkAPI.addRankDataT("{\"score\":100}", "OnRank");
        JSONObject rank = data(unity("OnRank"));
        assertEquals("{\"score\":100}", rank.getString("rankData"));
        assertEquals("tk-7f3a", rank.getString("token"));
        assertEquals("7", rank.getString("gameId"));
        SdkAPI.addJingJiScoreT("{\"s\":1}", "OnJingJi");
        // Contest scores travel encrypted, so the expected value is computed with the same
        // EncryptUtil call and key.
        assertEquals(EncryptUtil.encrypt("{\"s\":1}", "data"), data(unity("OnJingJi")).getString("data"));
        SdkAPI.addScoreT("2", "55", "OnZhengBa");
        assertEquals("55", data(unity("OnZhengBa")).getString("activityId"));
        SdkAPI.getChenJiu();
        // getChenJiu takes no callback name, and its answer arrives under the fixed name
        // getAchievementRank.
        assertEquals("7", data(unity("getAchievementRank")).getString("gameId"));
    }

    @Test
    public void rewardsEventsAndGameData() throws Exception {
        SdkAPI.fastLogin();
        assertEquals("p1", data(SdkAPI.putMyReward("p1")).getString("list"));
        assertEquals("v", data(SdkAPI.updateKeyValue("k", "v")).getString("value"));
        assertEquals("5", SdkAPI.getGameInfo(5).getJSONObject("data").getString("gid"));
        // getUserMsgList returns a count, not JSON.
        assertEquals(2, SdkAPI.getUserMsgList());
        assertEquals("cd-1", data(SdkAPI.getCDKey("cd-1")).getString("key"));
        SdkAPI.luckyWheelResult("w", "1", "OnWheel");
        assertEquals("w", data(unity("OnWheel")).getString("list"));
    }

    @Test
    public void noAnswerFromTheServer() throws Exception {
        SdkAPI.fastLogin();
        // With the server stopped, every later request fails.
        server.stop();
        // Without an answer, the plain calls return null or 0, while callback calls still reach
        // Unity with a status 0 payload.
        assertNull(SdkAPI.addRankData("1"));
        assertNull(SdkAPI.getGameInfo());
        assertEquals(0, SdkAPI.getUserMsgList());
        SdkAPI.getActionDataT("OnAction");
        assertEquals("{\"status\":0,\"data\":0}", unity("OnAction"));
    }

    @Test
    public void encryptXorsTheKeyThenBase64() {
        // The cipher is rebuilt by hand: the UTF-8 bytes of the text (a 3-byte character plus two
        // letters) are XORed with the key bytes by position, with the key repeating when shorter,
        // and Base64 with NO_WRAP is undone first.
        byte[] coded = Base64.decode(EncryptUtil.encrypt("熊ab", "hijoy"), Base64.NO_WRAP);
        byte[] plain = "熊ab".getBytes(StandardCharsets.UTF_8);
        byte[] key = "hijoy".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < plain.length; i++) {
            assertEquals(plain[i] ^ key[i % key.length], coded[i]);
        }
        // Equal lengths show that nothing is added around the XORed bytes.
        assertEquals(plain.length, coded.length);
    }

    @Test
    public void serverSettingSwapsOnlySchemeHostAndPort() {
        // With the server setting pointing at the test server, only the scheme, host and port are
        // replaced, and the path and query survive.
        UrlUtils urls = UrlUtils.getInstance(activity);
        assertEquals(server.url() + "/api/x?a=1", urls.getUrlConfig("http://activity-host.example:8100/api/x?a=1"));
        // An empty setting turns the rewrite off, and the URL comes back as given.
        SdkAPI.saveConfig("server", "");
        assertEquals("http://activity-host.example:8100/api/x", urls.getUrlConfig("http://activity-host.example:8100/api/x"));
    }
}
