/*
 * Wraps the game server's endpoints. Almost every method posts its arguments as named form fields
 * to one URLConfig address and returns the raw reply, or null when there is none. A few methods
 * parse the reply through toJson, and updateNickName also updates Global.curAccount on success.
 * The local checks read the manifest meta-data and look for installed packages through SysCaller.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.telrelix.gamecenter.sdk.offline.config.URLConfig.*;

/**
 * 游戏的服务器接口：排行、奖励、充值、活动和配置
 */
public class PlaneBiz {

    /** 已知的游戏修改器的包名 */
    private static final String[] CHEAT_PACKAGES = {
            "com.huluxia.gametools", "org.sbtools.gamehack", "cn.mm.gk", "com.cih.game_cih", "com.xxAssistant"};

    /**
     * Used only for the manifest lookup and the installed-package lookups.
     */
    private final Context context;

    public PlaneBiz(Context context) {
        this.context = context;
    }

    /** 应用manifest里的LOGIN_TYPE，没有时为0 */
    public int getLoginType() {
        Object type = Utils.getMetaData(context, "LOGIN_TYPE");
        // Any value that is not an Integer, including a missing one, gives 0.
        return type instanceof Integer ? (Integer) type : 0;
    }

    /** 装有已知的修改器时为true */
    public boolean getCheckApk() {
        // Returns as soon as one package in CHEAT_PACKAGES is found installed.
        for (String pkg : CHEAT_PACKAGES) {
            if (SysCaller.isInstall(context, pkg)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPackageInstalled(String pkg) {
        return SysCaller.isInstall(context, pkg);
    }

    private static JSONObject toJson(String body) {
        try {
            // Gives null both for no reply and for a reply that is not a JSON object, so callers
            // need only test for null.
            return body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    public String getActionData() {
        String result = HttpClientUtil.post(URL_GET_ACTION_DATA);
        // Unlike the other calls, a missing reply here becomes an empty string instead of null.
        return result == null ? "" : result;
    }

    public String getAddRank(String token, String list) {
        // token and list are sent unchanged; the caller parses the raw reply.
        return HttpClientUtil.post(URL_GET_ADD_RANK, "token", token, "list", list);
    }

    public String putMyReward(String token, String list) {
        return HttpClientUtil.post(URL_PUT_MY_REWARD, "token", token, "list", list);
    }

    public String rechargeGoods(String token, String phone, String list) {
        // Fields are sent as token, phone, list; the reply is returned unparsed.
        return HttpClientUtil.post(URL_RECHARGE_GOODS, "token", token, "phone", phone, "list", list);
    }

    public String getPuzzlePieces(String token) {
        return HttpClientUtil.post(URL_GET_PUZZLE_PIECES, "token", token);
    }

    public String addRankData(String token, String rankData) {
        // addRankData and addRankDataNew send the same fields to two different endpoints.
        return HttpClientUtil.post(URL_ADD_RANK_DATA, "token", token, "rankData", rankData);
    }

    public String addRankDataNew(String token, String rankData) {
        return HttpClientUtil.post(URL_ADD_RANK_DATA_NEW, "token", token, "rankData", rankData);
    }

    public String addPkScore(String token, String rankData) {
        // Shares the rankData field name with the rank uploads but posts to the PK score endpoint.
        return HttpClientUtil.post(URL_ADD_PK_SCORE, "token", token, "rankData", rankData);
    }

    public String getPkUserCount(String token) {
        return HttpClientUtil.post(URL_GET_PK_USER_COUNT, "token", token);
    }

    public String pkBaomin(String token, String list) {
        return HttpClientUtil.post(URL_PK_BAOMIN, "token", token, "list", list);
    }

    public String addGoods(String token, String list) {
        return HttpClientUtil.post(URL_ADD_GOODS, "token", token, "list", list);
    }

    /** 成功时同时修改当前账号的昵称 */
    public String updateNickName(String token, String nickName) {
        // The raw reply is returned whatever its status; parsing it is only needed for the local
        // update below.
        String result = HttpClientUtil.post(URL_UPDATE_NICK_NAME, "token", token, "nickName", nickName);
        JSONObject json = toJson(result);
        // Status 1 counts as success; the local nickname changes only then, and only while an
        // account is logged in.
        if (json != null && json.optInt("status") == 1 && Global.curAccount != null) {
            Global.curAccount.nickname = nickName;
        }
        return result;
    }

    public String getPacksList() {
        // Posts with no fields at all.
        return HttpClientUtil.post(URL_GET_PACKS_LIST);
    }

    public String getPacks(String token, String packsCode) {
        return HttpClientUtil.post(URL_GET_PACKS, "token", token, "packsCode", packsCode);
    }

    public String getScoreList(String token, String list) {
        return HttpClientUtil.post(URL_GET_SCORE_LIST, "token", token, "list", list);
    }

    public String addRechargeLog(String token, String list) {
        return HttpClientUtil.post(URL_ADD_RECHARGE_LOG, "token", token, "list", list);
    }

    public String getRecharge() {
        return HttpClientUtil.post(URL_GET_RECHARGE);
    }

    public String updateKeyValue(String key, String value) {
        // Sends no token, only the key and value pair.
        return HttpClientUtil.post(URL_UPDATE_KEY_VALUE, "key", key, "value", value);
    }

    public String getCommonData(String list) {
        return HttpClientUtil.post(URL_GET_COMMON_DATA, "list", list);
    }

    public String addChenJiu(int score) {
        // The int score is sent as decimal text, so 150 goes as "150".
        return HttpClientUtil.post(URL_ADD_CHEN_JIU, "score", String.valueOf(score));
    }

    public String getChenJiu() {
        return HttpClientUtil.post(URL_GET_CHEN_JIU);
    }

    public String shareApp(String list) {
        return HttpClientUtil.post(URL_SHARE_APP, "list", list);
    }

    public String getRate(String token, String list) {
        return HttpClientUtil.post(URL_GET_RATE, "token", token, "list", list);
    }

    public JSONObject getGameInfo(String token, String gid) {
        // Null for no reply or for a reply that is not a JSON object.
        return toJson(HttpClientUtil.post(URL_GET_GAME_INFO, "token", token, "gid", gid));
    }

    public JSONObject updateLevel(String token, int level) {
        // level goes as decimal text, like the vip value below.
        return toJson(HttpClientUtil.post(URL_UPDATE_LEVEL, "token", token, "level", String.valueOf(level)));
    }

    public JSONObject updateVip(String token, int vip) {
        return toJson(HttpClientUtil.post(URL_UPDATE_VIP, "token", token, "vip", String.valueOf(vip)));
    }

    public String getCDKey(String token, String key) {
        return HttpClientUtil.post(URL_GET_CDKEY, "token", token, "key", key);
    }

    public String getModelConfig(String token, String key) {
        return HttpClientUtil.post(URL_GET_MODEL_CONFIG, "token", token, "key", key);
    }

    /** 服务器保存的联系方式的条数，没有应答时为0 */
    public int getUserMsgList(String token) {
        JSONObject json = toJson(HttpClientUtil.post(URL_GET_USER_MSG_LIST, "token", token));
        // Counts the entries of the data array; a reply without that array also gives 0.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        return data == null ? 0 : data.length();
    }

    public String addOnlineLog(String token, long loginTime) {
        // loginTime is sent as decimal text, so 42 goes as "42".
        return HttpClientUtil.post(URL_ADD_ONLINE_LOG, "token", token, "loginTime", String.valueOf(loginTime));
    }

    public String birdBigAd() {
        return HttpClientUtil.post(URL_BIRD_BIG_AD);
    }

    public String birdAd() {
        return HttpClientUtil.post(URL_BIRD_AD);
    }

    public JSONObject luckyWheelResult(String list, String type, String token) {
        // Fields go in the order list, type, token; the parsed reply, or null, is returned.
        return toJson(HttpClientUtil.post(URL_LUCKY_WHEEL_RESULT, "list", list, "type", type, "token", token));
    }

    public String isSendShiWu(String gid, String list, String type, int payLimit, String token) {
        // Fields go in the order gid, list, type, payLimit, token, with payLimit as decimal text.
        return HttpClientUtil.post(URL_IS_SEND_SHI_WU, "gid", gid, "list", list, "type", type,
                "payLimit", String.valueOf(payLimit), "token", token);
    }

    public String activityConfig(String list, String type, String token) {
        return HttpClientUtil.post(URL_ACTIVITY_CONFIG, "list", list, "type", type, "token", token);
    }

    public String getJingJiConfig(String token) {
        return HttpClientUtil.post(URL_GET_JING_JI_CONFIG, "token", token);
    }

    public String getJingJiReward(String token) {
        return HttpClientUtil.post(URL_GET_JING_JI_REWARD, "token", token);
    }

    public String getJingJiRank(String list) {
        // Sends only list, with no token.
        return HttpClientUtil.post(URL_GET_JING_JI_RANK, "list", list);
    }

    public String addJingJiScore(String token, String data) {
        // The score payload travels in a field named data.
        return HttpClientUtil.post(URL_ADD_JING_JI_SCORE, "token", token, "data", data);
    }

    public String addScoreByMc(String token, String list) {
        return HttpClientUtil.post(URL_ADD_SCORE_BY_MC, "token", token, "list", list);
    }

    public String getLogInit() {
        // Posts with no fields.
        return HttpClientUtil.post(URL_GET_LOG_INIT);
    }
}
