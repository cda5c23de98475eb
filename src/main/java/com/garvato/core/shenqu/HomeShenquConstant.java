/*
 * Groups the constants shared by the short-video and shenqu ranking screens: intent action names,
 * extra and argument keys, numeric source and camera-workflow codes, route names for screen jumps,
 * and a three-value module type. Everything here is a compile-time constant, so there is no state
 * and no call order to respect. A sender and a receiver agree only by using the same constant
 * value. ShenquConstant's nested interfaces of the same names extend these, so anything added here
 * also shows up through them.
 */
package com.garvato.core.shenqu;

/**
 * @brief 功能描述 关于短视频的一些常量值
 */
public class HomeShenquConstant {

    public static final String PLAYER_CORE_NAME = "playercore";
    /**
     * 神曲排行页面Action
     */
    public static final String ACTION_SHENQU_LIST = "SHENQU_ACTION_SHENQU_LIST";

    /**
     * 短视频空间页面Action
     */
    public static final String ACTION_SHORTVIDEO_LIST = "SHENQU_ACTION_SHORTVIDEO_LIST";

    /**
     * 短视频话题列表
     */
    public static final String ACTION_SHORTVIDEO_TOPIC = "SHENQU_ACTION_SHORTVIDEO_TOPIC";

    /**
     * These and the other action strings all carry the SHENQU_ACTION_ prefix, and the seven values
     * are distinct, so exact string comparison tells them apart.
     */
    public static final String ACTION_PLAY = "SHENQU_ACTION_PLAY";
    public static final String ACTION_VIDEO_RECORD = "SHENQU_ACTION_VIDEO_RECORD";


    /**
     * 我的短视频和他人空间Action
     */
    public static final String ACTION_ME_SHORT_VIDEO = "SHENQU_ACTION_ME_SHORT_VIDEO";
    public static final String ACTION_OTHER_SHORT_VIDEO = "SHENQU_ACTION_OTHER_SHORT_VIDEO";

    public static final String KEY_NAME = "KEY";

    /**
     * @birief 短视频列表的视频来源字段
     */
    public interface SmallVideoSourceFrome {
        /**
         * The codes are not contiguous: 11, 12 and 19 to 22 are unused here.
         * ShenquConstant.SmallVideoSourceFrome extends this interface and adds 27 to 31, 39 to 41
         * and 43 to 46, so a new code added here must avoid those numbers or one int would name
         * two sources.
         */
        int SOURCE_0 = 0; //查看更多，直接跳转到神曲
        int SOURCE_1 = 1;  //短视频首页推荐-热门
        int SOURCE_2 = 2;  //短视频首页推荐-关注
        int SOURCE_3 = 3;  //短视频首页推荐-最赞
        int SOURCE_4 = 4;  //短视频首页推荐-最新
        int SOURCE_5 = 5;  //短视频-换一批
        int SOURCE_6 = 6;  //短视频空间
        int SOURCE_7 = 7;  //神曲
        int SOURCE_8 = 8;  //短视频首页推荐-上次看过
        int SOURCE_9 = 9;  //短视频首页推荐-猜你喜欢
        int SOURCE_10 = 10; //自己空间
        int SOURCE_13 = 13; //个人主页短视频作品列表
        int SOURCE_14 = 14; //个人主页短视频收藏列表
        int SOURCE_15 = 15; //推荐视频飘屏
        int SOURCE_16 = 16; //上热门飘屏
        int SOURCE_17 = 17; //解锁视频飘屏
        int SOURCE_18 = 18; //点赞飘屏
        int SOURCE_23 = 23; //开播提醒飘屏
        int SOURCE_26 = 26; //来自话题页的UGC短视频列表
        /**
         * 38 and 42 are declared only here and are not repeated in
         * ShenquConstant.SmallVideoSourceFrome, so code using that subinterface still reaches them
         * through inheritance.
         */
        int SOURCE_38 = 38; //新来源，来自萤火虫（钱包）
        int SOURCE_42 = 42; //别人的空间页
    }


    /**
     * @birief 短视频录入流程
     */
    public interface CameraWorkFlowStrategy {
        /**
         * STRATEGY_1 has no description. The rest fall into groups by tens that match their
         * comments: single digits place or skip pages around editing and face beautify, 11 to 13
         * insert after recording ends, 21 to 23 insert around kxe and face shaping, and 31 to 34
         * insert after beautifying.
         */
        int STRATEGY_1 = 1;
        /**
         * 插入剪辑页面的第一个
         */
        int STRATEGY_2 = 2;
        /**
         * 插入剪辑页面的第二个
         */
        int STRATEGY_3 = 3;
        /**
         * 插入人脸美化页面
         */
        int STRATEGY_4 = 4;
        /**
         * 插入第一个，人脸美化页面之前
         */
        int STRATEGY_5 = 5;

        /**
         * 人脸美化页面跳过
         */
        int STRATEGY_6 = 6;

        /**
         * 录制结束后插入第一个
         */
        int STRATEGY_11 = 11;
        /**
         * 录制结束后插入第二个
         */
        int STRATEGY_12 = 12;
        /**
         * 录制结束后插入第三个
         */
        int STRATEGY_13 = 13;

        /**
         * kxe后边插入
         */
        int STRATEGY_21 = 21;

        /**
         * kxe选择器插入
         */
        int STRATEGY_22 = 22;

        /**
         * 人脸捏脸后插入
         */
        int STRATEGY_23 = 23;

        /**
         * 人脸美化之后插入
         */
        int STRATEGY_31 = 31;

        /**
         * 人脸美化之后，标签选择之前
         */
        int STRATEGY_32 = 32;

        /**
         * 人脸美化之后，标签选择之后
         */
        int STRATEGY_33 = 33;

        /**
         * 美化之后，标签选择之前
         */
        int STRATEGY_34 = 34;
    }

    /**
     * @birief 定于常量
     */
    public static interface Key {
        /**
         * Interface fields are implicitly public static final, so every string key and CODE_ int
         * here is a shared constant.
         */
        String EXTRA_KEY_MODULE_BIZ = "extra_key_module_biz";
        String EXTRA_KEY_MODULE_TYPE = "extra_key_module_type";
        String HOME_TINY_VIDEO = "home_tiny_video";
        String SHENQU_MAIN_FRAGMENT = "shenqu_main_fragment";
        String EXTRA_MAIN_SHENQU_TAB = "extra_main_shenqu_tab";
        String KEY_CAMERA_WORKFLOW_STRATEGY = "key_camera_workflow_strategy";
        String KEY_FROM_TOPIC = "key_from_topic";
        String KEY_JUMP_TO_PATH = "key_jump_to_path";
        String KEY_JUMP_FROM_PATH = "key_jump_from_path";
        /**
         * 0x2 equals 2, the same value as CODE_2_ALT, so the two cannot both be case labels in one
         * switch because Java rejects duplicate case constants.
         */
        int CODE_2 = 0x2;
        String UGC_VIDEO_ID = "com.yy.mobile.ui.ugc.video_id";
        String UGC_VIDEO_URL = "com.yy.mobile.ui.ugc.video_url";
        String UGC_VIDEO_DPI = "com.yy.mobile.ui.ugc.video_dpi";
        /**
         * 0x21 is decimal 33, matching the name.
         */
        int CODE_33 = 0x21;
        String UGC_VIDEO = "com.yy.mobile.ui.ugc.video";
        String UGC_VIDEO_TAG = "com.yy.mobile.ui.ugc.vieo.tag";
        String SHENQU_ID_KEY = "com.yy.mobile.ui.shenqu.shenqu_id";
        /**
         * 0x7f is decimal 127, the same value as IShenquCore.MAX_SHORT_ID.
         */
        int CODE_127 = 0x7f;
        String COME_FROM_ID = "com.yy.mobile.ui.shenqu.come_from_id";
        String PARAM_VIDEO_URL = "param_video_url";
        String VIDEO_COMMUNITY_TAB = "VideoCommunityTab";
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2_ALT = 2;
        String FRAGMENT_TYPE = "fragment_type";
        String RESID_URL = "garvato://Shenqu/TV/D/resid/url";

        String UID = "uid";
        String GENDER = "gender";
        String QU_PAI_UID = "QuPaiUid";
        String KEY_YYUID = "key_yyuid";
        String VIDEO_URL = "videoUrl";
        String SHENQU_ID = "shenquId";

        String DPI = "dpi";
        String EXTEND = "extend";
        String TAG_ID = "tagId";
        String MODULE_CONTENT_ID = "moduleContentId";

        String SHORT_VIDEO_JUMP_FROM = "short_video_jump_from";
        String SHORT_HOME_VIDEO_NAV_INFO = "short_home_video_navInfo";
        String SHORT_HOME_VIDEO_SUB_LIVE_NAV_ITEM = "short_home_video_subLiveNavItem";

        String NAV_ID = "NAV_ID";

        String COUNT = "count";
        String GROUP_TOPIC = "group_topic";
        String VIDEO_TOPIC = "video_topic";

        //key，播放器传入的参数
        String EXTRA_KEY_PLAY_SNAPSHORT_URL = "extra_key_play_snapshort_url";         //播放器需要用的 视频封面URL
        String EXTRA_KEY_PLAY_ALGORITHM_TYPE = "extra_key_play_algorithmtype";        //视频推送算法信息，某些算法需要播放器上报
        String EXTRA_KEY_PLAY_FROM = "extra_key_play_from";
        //短视频列表
        String KEY_SMALL_VIDEO_LIST_FOR_SCROLL = "key_small_video_list_for_scroll";
        String KEY_AUTHOR_UID = "KEY_AUTHOR_UID";

        //自定义头像
        String EXTRA_KEY_PLAY_USER_LOGO_URL = "extra_key_play_user_logo_url";         //自定义头像URL
        String EXTRA_KEY_PLAY_USER_LOGO_INDEX = "extra_key_play_user_logo_index";     //自定义头像动画序号

        String EXTRA_KEY_PLAY_LABEL_TYPE = "extra_key_play_label_type"; //视频课程类视频标签
        String EXTRA_KEY_PLAY_LABEL_NAME = "extra_key_play_label_name"; //视频课程类视频标签
    }

    /**
     * Route names are matched as exact strings, so a sender and a receiver must share the value,
     * not the field name.
     */
    public interface ToActivity {
        String TO_ACTIVITY_SHENQU_VIDEO_SQUARE = "ToActivityShenquVideoSquare";                  // 短视频空间广场
        String TO_ACTIVITY_SHENQU_MAIN = "ToActivityShenquMain";                                 // 神曲主页面
        String TO_ACTIVITY_SHENQU_LIKED_LIST = "ToActivityShenquLikedList";                      // 神曲点赞列表
        String TO_ACTIVITY_PRODUCTION = "ToActivityProduction";                                  // 制作页面
        String TO_ACTIVITY_VIDEO_LOCAL = "ToActivityVideoLocal";                                 // 本地视频页面
        String TO_ACTIVITY_MY_SHENQU_INFO = "ToActivityMyShenquInfo";                            // 我的神曲信息页面
        String TO_ACTIVITY_VIDEO_TOPIC_GROUP = "ToActivityVideoTopicGroup";                      // 短视频话题group页面
        String TO_ACTIVITY_TINY_VIDEO_TOPIC = "ToActivityTinyVideoTopic";                        // 短视频话题页面
        String TO_ACTIVITY_VIDEO_TOPIC_GROUP_VIA_MAIN = "ToActivivyVideoTopicGroupViaMain";      // 从主页short_video的话题group跳没启动短视频模块的跳转
        String TO_ACTIVITY_UGC_VIDEO_VIA_MAIN = "ToActivityUGCVideoViaMain";                     // 从主页short_video的UGC视频跳转没启动短视频模块的跳转
        String TO_ACTIVITY_SHORT_VIDEO_DISPLAY = "ToActivityShortVideoDisplay";                  // 短视频播放列表页面
        String TO_ACTIVITY_VIDEO_RECORD = "ToActivityVideoRecord";                               // 录制
        String TO_ACTIVITY_ME_VIDEO = "ToActivityMeVideo";                                       //我的视频页面
        String TO_ACTIVITY_OTHER_VIDEO = "ToActivityOtherVideo";                                 //他人的视频页面

    }

    /**
     * ShenquConstant declares its own Type enum with the same three constants. The two enums are
     * distinct types, so HomeShenquConstant.Type.Shenqu never equals ShenquConstant.Type.Shenqu,
     * and neither type can be assigned to the other.
     */
    public static enum Type {
        None, Shenqu, ShortVideo,
    }

}
