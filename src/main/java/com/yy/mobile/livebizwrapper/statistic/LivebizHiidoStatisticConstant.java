/*
 * Event ids and labels for statistics reports, all strings except the red-packet id, which is an
 * int. A report pairs an event id with a label. Label values repeat across events, and a few ids
 * repeat too, so a value is only distinct within its pair.
 */
package com.yy.mobile.livebizwrapper.statistic;

public class LivebizHiidoStatisticConstant {
    //  微赞用户
    public static final String EVENT_ID_WEIZAN = "51001";
    public static final String LABEL_WEIZAN_RIGHTS = "0107";   //获取微赞权益事件

    //  背景切换
    public static final String LABEL_BACKGROUND_SWITCH = "0009";

    public static final String EVENT_ID_SEND_BUTTON = "56003";   //发送按钮点击
    public static final String LABEL_SEND_GIFT_CLICK = "0022";   //发送礼物点击事件
    public static final String LABEL_CONCERT_SONG_CLICK = "0023";   //演唱会选歌点击
    public static final String LABEL_ORIENTATION_SWITCH = "0024";   //横竖屏切换事件
    public static final String LABEL_CONCERT_CLEAR_SCREEN = "0025";   //演唱会清屏切换事件
    /**
     * LABEL_0020 and LIVE_LABEL_0020 hold the same value.
     */
    public static final String LABEL_0019 = "0019";
    public static final String LABEL_0020 = "0020";
    //直播间MC 事件
    public static final String EVENT_ID_MC = "51009";
    public static final String LABEL_MC_CLICK = "0003";   //点击MC上报
    //直播间微爱事件
    public static final String EVENT_ID_WEIAI = "51001";
    /**
     * Same value as LABEL_ORIENTATION_SWITCH and LABEL_FREE_GIFT_RECEIVE, which is why a label
     * only has meaning together with its event id.
     */
    public static final String LABEL_WEIAI_CLICK = "0024";   //点击微爱
    public static final String LABEL_0049 = "0049";

    //直播间点周榜
    public static final String LABEL_WEEK_RANK_CLICK = "0040";
    //直播间数据统计
    public static final String LABEL_LIVE_DATA = "0062";
    public static final String LABEL_LIKE = "0001";   //直播间点赞事件
    public static final String LABEL_HEART_MASK_HIDE = "0002";   //点击心跳遮罩隐藏

    public static final String LIVE_LABEL_0020 = "0020";
    public static final String LABEL_GIFT_FULL_SCREEN = "0039";//礼物全屏事件
    public static final String LABEL_DANCE_0132 = "0132";
    public static final String LABEL_DANCE_0133 = "0133";
    //游戏模板
    public static final String EVENT_ID_GAME_TPL = "51039";
    public static final String LABEL_FEEDBACK = "0002";//反馈
    public static final String LABEL_FAVORITE_CLICK = "0003";//点击收藏
    public static final String EVENT_ID_WEIZAN_RIGHTS = "50020";
    public static final String LABEL_GET_RIGHTS_CLICK = "0018";// 点击获取权益

    public static final String LABEL_GUILD_SIGN_BUTTON = "0015";// 公会签到按钮点击上报
    /**
     * Same value as the button label, so button and page clicks cannot be told apart by label
     * alone.
     */
    public static final String LABEL_GUILD_SIGN_PAGE = "0015";// 公会签到界面点击上报
    public static final String EVENT_ID_GUILD_SIGN = "53703";// 公会签到结果事件
    public static final String LABEL_GUILD_SIGN_TIP = "0012";// 公会签到提示点击上报
    public static final String EVENT_ID_FREE_GIFT = "51028";// 免费礼物事件
    public static final String LABEL_FREE_GIFT_RECEIVE = "0024";// 点击领取免费礼物按钮
    public static final String LABEL_FREE_GIFT_CANCEL = "0025";// 点击取消领取免费礼物按钮
    public static final String LABEL_FREE_GIFT_FINISH = "0026";// 免费礼物正常领取结束

    //直播间MC 事件
    public static final String EVENT_ID_MC_CLICK = "51010";
    public static final String LABEL_MC_ENTRY = "0035";
    //个人微爱事件
    public static final String EVENT_ID_PERSONAL_WEIAI = "56005";

    public static final String LABEL_PERSONAL_WEIAI_CLICK = "0012";

    /**
     * Declared as an int, unlike the other ids, so callers that need a string must convert it.
     */
    public static final int EVENT_ID_RED_PACKET_OPEN = 50021;//红包页面打开事件
    public static final String EVENT_ID_BIZ_SWITCH = "51320";  //各业务模块的切换事件

    /**
     * Same values as LABEL_LIKE and LABEL_HEART_MASK_HIDE above.
     */
    public final static String LABEL_LIVE_LIKE="0001";//直播间点赞事件
    public final static String LABEL_LIVE_HEART_MASK_HIDE="0002";//点击心跳遮罩隐藏

    public static final String EVENT_ID_VOICE_RECOGNITION = "56607";   //语音识别

    public static final String LABEL_BIZ_BUTTON_CLICK = "0001";//点击业务按钮时上报
    /**
     * GameTplStatisticModel uses this label for both of its game-template reports.
     */
    public static final String LABEL_GIFT_PACKAGE_CLICK = "0002";
    public static final String EVENT_ID_EMOJI_GIFT = "51031";//直播间表情礼物
    public static final String LABEL_EMOJI = "0002";//表情

    public static final String LABEL_FOLLOW_GIFT = "0003";//关注礼物
    public static final String LABEL_SEND_GIFT = "0004";//发送礼物
    public static final String EVENT_ID_GUESS_FIST = "53303";//猜拳
    public static final String LABEL_GUESS_FIST_START = "0001";
    public static final String LABEL_GUESS_FIST_RETURN = "0002";
    /**
     * Paired with the three labels that follow.
     */
    public static final String EVENT_ID_TAB_SWITCH = "51065";    //  直播间tab切换事件
    public static final String LABEL_TAB_SORT_SWITCH = "0013";
    public static final String LABEL_REVIEW_REFRESH = "0011";    //  回顾tab刷新上报
    public static final String LABEL_REVIEW_LIST_SHOW = "0012";    //  回顾tab列表出现上报
}
