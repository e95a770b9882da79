/*
 * Builds every page and endpoint address by appending a fixed path to HOST, so changing HOST moves
 * all of them at once. The page group and the api group differ only in their path prefix. Each api
 * constant is posted to by one biz class through HttpClientUtil.
 */
package com.telrelix.gamecenter.sdk.offline.config;

/**
 * 服务器地址：每个页面和接口一个常量
 */
public class URLConfig {

    /**
     * Must end with a slash, because each path is appended to it directly.
     */
    public static final String HOST = "http://activity-host.example:8100/";

    // 页面
    public static final String URL_BEAR_RECHARGE_PAGE = HOST + "page/recharge";
    public static final String URL_BEAR_KEFU = HOST + "page/kefu";
    public static final String TELENT_BROWSER_ACTION_URL = HOST + "page/qqAction";
    public static final String CENTER_ROOT = HOST + "page/center";
    public static final String URL_BEAR_ACTIVITY_PAGE = HOST + "page/activityList";
    public static final String URL_BEAR_ACTION = HOST + "page/action";
    public static final String URL_BEAR_MY_DJJ = HOST + "page/myDaiJinJuan";
    public static final String URL_BEAR_OLD_RANK = HOST + "page/oldRank";
    public static final String URL_STORE_PAGE = HOST + "page/store";

    // 接口
    public static final String URL_FAST_LOGIN = HOST + "api/fastLogin";
    /**
     * Used by AccountBiz.updateUser with the nickName, phone and token fields.
     */
    public static final String URL_UPDATE_USER = HOST + "api/updateUser";
    /**
     * Posted with no fields by PlaneBiz.getActionData.
     */
    public static final String URL_GET_ACTION_DATA = HOST + "api/getActionData";
    public static final String URL_GET_ADD_RANK = HOST + "api/getAddRank";
    public static final String URL_PUT_MY_REWARD = HOST + "api/putMyReward";
    public static final String URL_RECHARGE_GOODS = HOST + "api/rechargeGoods";
    public static final String URL_GET_PUZZLE_PIECES = HOST + "api/getPuzzlePieces";
    public static final String URL_ADD_RANK_DATA = HOST + "api/addRankData";
    public static final String URL_GET_PK_USER_COUNT = HOST + "api/getPkUserCount";
    public static final String URL_PK_BAOMIN = HOST + "api/pkBaomin";
    public static final String URL_ADD_GOODS = HOST + "api/addGoods";
    /**
     * PlaneBiz.updateNickName checks for status 1 in this endpoint's reply.
     */
    public static final String URL_UPDATE_NICK_NAME = HOST + "api/updateNickName";
    public static final String URL_GET_PACKS_LIST = HOST + "api/getPacksList";
    public static final String URL_ADD_RANK_DATA_NEW = HOST + "api/addRankDataNew";
    public static final String URL_GET_SCORE_LIST = HOST + "api/getScoreList";
    public static final String URL_ADD_RECHARGE_LOG = HOST + "api/addRechargeLog";
    public static final String URL_GET_RECHARGE = HOST + "api/getRecharge";
    public static final String URL_UPDATE_KEY_VALUE = HOST + "api/updateKeyValue";
    public static final String URL_GET_COMMON_DATA = HOST + "api/getCommonData";
    public static final String URL_ADD_CHEN_JIU = HOST + "api/addChenJiu";
    public static final String URL_GET_CHEN_JIU = HOST + "api/getChenJiu";
    public static final String URL_SHARE_APP = HOST + "api/shareApp";
    public static final String URL_GET_PACKS = HOST + "api/getPacks";
    public static final String URL_GET_RATE = HOST + "api/getRate";
    public static final String URL_GET_GAME_INFO = HOST + "api/getGameInfo";
    public static final String URL_UPDATE_LEVEL = HOST + "api/updateLevel";
    public static final String URL_UPDATE_VIP = HOST + "api/updateVip";
    public static final String URL_GET_CDKEY = HOST + "api/getCDKey";
    public static final String URL_GET_MODEL_CONFIG = HOST + "api/getModelConfig";
    /**
     * The length of this reply's data array is what PlaneBiz.getUserMsgList returns.
     */
    public static final String URL_GET_USER_MSG_LIST = HOST + "api/getUserMsgList";
    public static final String URL_SAVE_USER_MSG = HOST + "api/saveUserMsg";
    public static final String URL_ADD_ONLINE_LOG = HOST + "api/addOnlineLog";
    public static final String URL_BIRD_BIG_AD = HOST + "api/birdBigAd";
    public static final String URL_BIRD_AD = HOST + "api/birdAd";
    public static final String URL_ADD_PK_SCORE = HOST + "api/addPkScore";
    public static final String URL_LUCKY_WHEEL_RESULT = HOST + "api/luckyWheelResult";
    public static final String URL_IS_SEND_SHI_WU = HOST + "api/isSendShiWu";
    public static final String URL_ACTIVITY_CONFIG = HOST + "api/activityConfig";
    public static final String URL_GET_JING_JI_CONFIG = HOST + "api/getJingJiConfig";
    public static final String URL_GET_JING_JI_REWARD = HOST + "api/getJingJiReward";
    public static final String URL_GET_JING_JI_RANK = HOST + "api/getJingJiRank";
    public static final String URL_ADD_JING_JI_SCORE = HOST + "api/addJingJiScore";
    public static final String URL_ADD_SCORE_BY_MC = HOST + "api/addScoreByMc";
    public static final String URL_GET_LOG_INIT = HOST + "api/getLogInit";
    /**
     * ZhengBaBiz.addScore posts type, activityId and token here.
     */
    public static final String URL_ADD_SCORE = HOST + "api/addScore";
    /**
     * ZhengBaBiz.getZhengBaiSai posts type and token here.
     */
    public static final String URL_GET_ZHENG_BAI_SAI = HOST + "api/getZhengBaiSai";
    /**
     * MailBiz reads the data array of this reply as the mail list.
     */
    public static final String URL_GET_MAIL_LIST = HOST + "api/getMailList";
    /**
     * Posted from a background thread with the token and mailId fields.
     */
    public static final String URL_READ_MAIL = HOST + "api/readMail";
    /**
     * ActivityCenterBiz posts uid and keeps every item of the reply.
     */
    public static final String URL_GET_ACT_DATA = HOST + "api/getActData";
    /**
     * GameAdBiz posts with no fields and keeps every ad.
     */
    public static final String URL_GET_GAME_AD = HOST + "api/getGameAd";
    /**
     * ActivityBiz stores this reply raw and filters its items by position when it shows them.
     */
    public static final String URL_GET_ACTIVITY_DATA = HOST + "api/getActivityData";
    /**
     * ExitAppBiz reads id, name, pkgname and downUrl from each data item.
     */
    public static final String URL_GET_APP_LIST = HOST + "api/getAppList";
    /**
     * ErrorLogBiz posts the whole queued JSON array as one log field.
     */
    public static final String URL_SEND_ERROR_LOG = HOST + "api/sendErrorLog";
}
