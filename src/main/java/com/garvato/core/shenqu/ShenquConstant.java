/*
 * Extends HomeShenquConstant and adds more short-video constants on top of it. Each top-level
 * constant is repeated under a 2 suffix with the very same value. The four nested interfaces that
 * share a name with the parent's extend their counterparts, redeclare many same-named fields with
 * equal values, and add new ones. A field declared in a subinterface hides the inherited one, so a
 * name such as Key.CODE_2 resolves without ambiguity, while parent names not repeated here stay
 * reachable through inheritance. ShenQuSource is new, and Type is redeclared as a separate enum.
 */
package com.garvato.core.shenqu;

/**
 * @brief 功能描述 定义一些常量值
 */
public class ShenquConstant extends HomeShenquConstant {

    /**
     * Holds the same string as PLAYER_CORE_NAME, as every 2-suffixed constant below does for its
     * parent. Since string constants are interned, the two names match even by reference.
     */
    public static final String PLAYER_CORE_NAME2 = "playercore";
    /**
     * 神曲排行页面Action
     */
    public static final String ACTION_SHENQU_LIST2 = "SHENQU_ACTION_SHENQU_LIST";

    /**
     * 短视频空间页面Action
     */
    public static final String ACTION_SHORTVIDEO_LIST2 = "SHENQU_ACTION_SHORTVIDEO_LIST";

    /**
     * 短视频话题列表
     */
    public static final String ACTION_SHORTVIDEO_TOPIC2 = "SHENQU_ACTION_SHORTVIDEO_TOPIC";

    public static final String ACTION_PLAY2 = "SHENQU_ACTION_PLAY";
    public static final String ACTION_VIDEO_RECORD2 = "SHENQU_ACTION_VIDEO_RECORD";


    /**
     * 我的短视频和他人空间Action
     */
    public static final String ACTION_ME_SHORT_VIDEO2 = "SHENQU_ACTION_ME_SHORT_VIDEO";
    public static final String ACTION_OTHER_SHORT_VIDEO2 = "SHENQU_ACTION_OTHER_SHORT_VIDEO";

    public static final String KEY_NAME2 = "KEY";

    /**
     * @birief 短视频列表的视频来源字段
     */
    public interface SmallVideoSourceFrome extends HomeShenquConstant.SmallVideoSourceFrome {
        /**
         * Same-named codes here hide the parent's but carry identical values, so comparing against
         * either name gives the same result.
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
         * 27 to 31, 39 to 41 and 43 to 46 exist only in this subinterface, so they cannot be named
         * through HomeShenquConstant.SmallVideoSourceFrome. 38 and 42 come the other way, through
         * inheritance.
         */
        int SOURCE_27 = 27; //群聊音视频卡片列表
        int SOURCE_28 = 28; //群聊音视频卡片收藏列表
        int SOURCE_29 = 29; //群成员视频列表
        int SOURCE_30 = 30; //群成员视频收藏列表
        int SOURCE_31 = 31; //群成员短视频（点击动态区的视频）
        int SOURCE_39 = 39; //搜索短视频
        int SOURCE_40 = 40; //搜索嗨吧视频
        int SOURCE_41 = 41; //别人空间->视频课程  别人空间视频课程点赞列表
        int SOURCE_43 = 43; //视频课程->已解锁课程列表  自己空间视频课程点赞列表
        int SOURCE_44 = 44; //草稿箱
        int SOURCE_45 = 45; //视频课程->已解锁页面
        int SOURCE_46 = 46; //视频课程->视频课程点赞页面
    }


    /**
     * @birief 短视频录入流程
     */
    public interface CameraWorkFlowStrategy extends HomeShenquConstant.CameraWorkFlowStrategy {
        /**
         * Every strategy here repeats the parent's name and value and none is added, so both
         * interfaces yield the same codes.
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

    public interface ToActivity extends HomeShenquConstant.ToActivity {
        /**
         * All fourteen route names repeat the parent's values exactly, and none is added.
         */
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
     * @birief 定于常量
     */
    public interface Key extends HomeShenquConstant.Key {
        /**
         * PAGE_SIZE, STAR_TAB_TYPE and TOKEN, and the keys from SHENQU_ME_VIDEO_JUMP_FROM onward,
         * are new; the rest repeat the parent's values. Parent keys left out here, such as TAG_ID,
         * MODULE_CONTENT_ID and the SHORT_ keys, are still reached through inheritance.
         */
        String PAGE_SIZE = "PAGE_SIZE";
        String STAR_TAB_TYPE = "STAR_TAB_TYPE";
        String TOKEN = "TOKEN";
        String EXTRA_KEY_MODULE_BIZ = "extra_key_module_biz";
        String EXTRA_KEY_MODULE_TYPE = "extra_key_module_type";
        // 短视频首页的Fragment的Key 和 Tag
        String SHENQU_MAIN_FRAGMENT = "shenqu_main_fragment";
        String EXTRA_MAIN_SHENQU_TAB = "extra_main_shenqu_tab";
        String KEY_CAMERA_WORKFLOW_STRATEGY = "key_camera_workflow_strategy";
        String KEY_FROM_TOPIC = "key_from_topic";
        String KEY_JUMP_TO_PATH = "key_jump_to_path";
        String KEY_JUMP_FROM_PATH = "key_jump_from_path";
        /**
         * As in the parent, CODE_2 and CODE_2_ALT are both 2, so they cannot both label cases in
         * one switch.
         */
        int CODE_2 = 0x2;
        String UGC_VIDEO_ID = "com.yy.mobile.ui.ugc.video_id";
        String UGC_VIDEO_URL = "com.yy.mobile.ui.ugc.video_url";
        String UGC_VIDEO_DPI = "com.yy.mobile.ui.ugc.video_dpi";
        int CODE_33 = 0x21;
        String UGC_VIDEO = "com.yy.mobile.ui.ugc.video";
        String UGC_VIDEO_TAG = "com.yy.mobile.ui.ugc.vieo.tag";
        String SHENQU_ID_KEY = "com.yy.mobile.ui.shenqu.shenqu_id";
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
        String NAV_ID = "NAV_ID";
        String COUNT = "count";
        String GROUP_TOPIC = "group_topic";
        String VIDEO_TOPIC = "video_topic";
        String EXTRA_KEY_PLAY_SNAPSHORT_URL = "extra_key_play_snapshort_url";
        String EXTRA_KEY_PLAY_ALGORITHM_TYPE = "extra_key_play_algorithmtype";
        String EXTRA_KEY_PLAY_FROM = "extra_key_play_from";
        String KEY_SMALL_VIDEO_LIST_FOR_SCROLL = "key_small_video_list_for_scroll";
        String KEY_AUTHOR_UID = "KEY_AUTHOR_UID";
        String EXTRA_KEY_PLAY_USER_LOGO_URL = "extra_key_play_user_logo_url";
        String EXTRA_KEY_PLAY_USER_LOGO_INDEX = "extra_key_play_user_logo_index";
        String EXTRA_KEY_PLAY_LABEL_TYPE = "extra_key_play_label_type";
        String EXTRA_KEY_PLAY_LABEL_NAME = "extra_key_play_label_name";

        String SHENQU_ME_VIDEO_JUMP_FROM = "shenqu_me_video_jump_from";
        String EXTRA_KEY_SOURCE = "extra.key.source";
        String KEYWORD = "keyword";
        String EXTRA_SEARCH_HITANCHOR = "extra_search_hitanchor";
        String OFFSET = "OFFSET";
    }

    /**
     * @birief 短视频模块的类型枚举
     */
    public enum Type {
        /**
         * Inside ShenquConstant the simple name Type means this enum, not HomeShenquConstant.Type.
         * Because the constant names match, converting between the two works with
         * Type.valueOf(other.name()).
         */
        None, Shenqu, ShortVideo,
    }

    /**
     * 神曲排行页面来源
     */
    public interface ShenQuSource {
        /**
         * These codes 1 to 9 reuse numbers that SmallVideoSourceFrome also uses with other
         * meanings; for example, SOURCE_7 carries a different comment there. An int alone
         * therefore does not say which set it belongs to.
         */
        int SOURCE_1 = 1; //待定
        int SOURCE_2 = 2;  //相同动作
        int SOURCE_3 = 3;  //对口型
        int SOURCE_4 = 4;  //自拍秀
        int SOURCE_5 = 5;  //玩音乐
        int SOURCE_6 = 6;  //时尚舞蹈
        int SOURCE_7 = 7;  //开心色彩
        int SOURCE_8 = 8;  //更多神曲列表（点更多、开播信息卡片等进的神曲列表）
        int SOURCE_9 = 9;  //其他神曲
    }

}
