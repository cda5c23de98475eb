/*
 * Holds one URI scheme name and a flat set of path strings, each a public static final String
 * constant that other code reads by name. Paths begin with a slash and are grouped into segments
 * such as /Login, /Discovery or /TinyVideo, each segment one or more words. The class has no
 * state, no methods and no required call order. Any code that compares these paths by String
 * equality sees segments that differ only in letter case as different strings.
 */
package com.garvato.core;

/**
 * The class is public and not final, and declares no constructor, so Java supplies a public
 * no-argument one; all members are static, so an instance carries nothing.
 */
public class SchemeURL {

    /**
     * Every field here is a compile-time constant, so Java copies its value into each class that
     * reads it; changing a value here takes effect elsewhere only after those classes are
     * recompiled too.
     */
    public static final String SCHEME = "garvato";


    /**
     * The first segment here is "/Nearby" with a capital N, while NEARBY_CITY_SELECT further down
     * uses "/nearby"; under String.equals or startsWith the two never match each other.
     */
    public static final String NEARBY_HOME = "/Nearby/Home";
    public static final String NEARBY_HOME_TAB = "/Nearby/HomeTab";
    /**
     * taskSystem 赛事任务
     */
    public static final String TASK_SYSTEM_DIALOG = "/taskSystem/dialog";
    /**
     * 点歌
     */
    public static final String SONG_RELAY_ACTIVITY = "/songrelay/activity";

    /**
     * 设置
     */
    public static final String PERSONAL_SETTINGS = "/Personal/Settings";

    public static final String YCLOUD_FAKE_LOGIN = "/Ycloud/FakeLogin";
    public static final String FACE_SCORE_MATCH_MAIN = "/FaceScoreMatch/Main";
    public static final String SEARCH_TAB_RECOMMEND = "/Search/Tab/Recommend";
    public static final String SEARCH_TAB_GAME = "/Search/Tab/Game";
    /**
     * "/Search/Tab" is also the leading text of SEARCH_TAB_RECOMMEND and SEARCH_TAB_GAME, so a
     * startsWith("/Search/Tab") test accepts all three; only an exact comparison tells this path
     * apart from them.
     */
    public static final String SEARCH_TAB = "/Search/Tab";
    public static final String SEARCH_MORE_GUILD = "/Search/More/Guild";
    public static final String SEARCH_MORE_HOT_SEARCH_RANK = "/Search/More/HotSearchRank";
    public static final String ENTRANCE_MAIN_ACTIVITY = "/Entrance/MainActivity";
    public static final String ENTRANCE_FRAGMENT = "/Entrance/Fragment";
    public static final String ENTRANCE_REDIRECT = "/Entrance/Redirect";
    public static final String USER_VIEW = "/User/View";
    public static final String USER_FRAGMENT = "/User/Fragment";
    public static final String USER_PERSON_PAGE = "/User/PersonPage";
    public static final String USER_PERSON_UNION = "/User/PersonUnion";
    public static final String USER_GALLERY = "/User/Gallery";
    public static final String LIVE_TEMPLATE = "/Live/Template";
    public static final String LIVE_CHAT_LIST_ASSISTANT = "/Live/ChatListAssistant";
    public static final String LIVE_SUB_CHANNEL_LIST = "/Live/SubChannelList";
    public static final String GALLERY_PHOTO_UPLOAD_PREVIEW_ACTIVITY = "/gallery/PhotoUploadPreviewActivity";
    public static final String GALLERY_PHOTO_PICK_ACTIVITY = "/gallery/PhotoPickActivity";
    /**
     * Its first segment is "/Gallary", which differs in both case and letters from the "/gallery"
     * used by the two constants above, so it forms a separate path family under any string
     * comparison.
     */
    public static final String GALLERY_PREVIEW = "/Gallary/Preview";
    public static final String PHOTO_DISPLAY_ACTIVITY = "/common/PhotoDisplayActivity";

    /**
     * Unlike the other constants, this value carries a query part; a standard URI parser splits it
     * into the path "/rt/entrance" and the query "page=robParking". An exact match against the
     * path alone therefore fails.
     */
    public static final String RT_ENTRANCE_ROB_PARKING = "/rt/entrance?page=robParking";


    public static final String TEST_LIVE = "/test/live";
    /**
     * The value equals TEST_LIVE followed by "/service", so a startsWith test on TEST_LIVE also
     * accepts this path.
     */
    public static final String TEST_LIVE_SERVICE = "/test/live/service";
    /**
     * IM相关
     */
    public static final String IM_COMMON_SCREEN_CHAT = "/Im/CommonScreenChat";
    public static final String IM_PRIVATE_CHAT = "/Im/PrivateChat";
    public static final String IM_CHAT_LIST = "/Im/ChatList";
    public static final String IM_GREETING_MSG_SETTING = "/Im/GreetingMsgSetting";
    /**
     * 登录相关
     */
    public static final String LOGIN_DIALOG = "/Login/dialog";
    public static final String LOGIN_MAIN = "/Login/Main";
    public static final String LOGIN_MAIN_NEW = "/Login/MainNew";
    public static final String LOGIN_PHONE_NUM = "/Login/PhoneNum";
    public static final String LOGIN_ONE_CLICK_PHONE_NUM = "/Login/OneClickPhoneNum";
    /**
     * The "NEW" suffix is uppercase here, while LOGIN_MAIN_NEW uses "MainNew". Also,
     * LOGIN_ONE_CLICK_PHONE_NUM is a plain string prefix of this value with no slash between, so
     * startsWith("/Login/OneClickPhoneNum") matches both paths.
     */
    public static final String LOGIN_ONE_CLICK_PHONE_NUM_NEW = "/Login/OneClickPhoneNumNEW";
    public static final String LOGIN_SMS_PHONE_NUM = "/Login/SMSPhoneNum";


    /**
     * 个人页面相关
     */
    public static final String PERSON_SELECT_GENDER = "/person/select/gender";
    public static final String PERSON_SELECT_CITY = "/person/select/city";
    public static final String PERSON_INPUT_TEXT = "/person/input/text";
    public static final String PERSON_EDIT_PROFILE = "/person/editProfile";
    public static final String PERSON_BIND_YY_ACCOUNT = "/person/bindYYAccount";

  /**
   * 发现页相关
   */
  public static final String DISCOVERY_HOME = "/Discovery/Home";
  public static final String DISCOVERY_NEW_DISCOVER = "/Discovery/NewDiscover";
  public static final String DISCOVERY_INTERACT = "/Discovery/Interact";
  public static final String DISCOVERY_ASYNC_VIDEO_PAGE = "/Discovery/AsyncVideoPage";
  public static final String DISCOVERY_LIVE = "/Discovery/Live";
  /**
   * The segment here is lowercase "voice", while the two Voice constants below use
   * "/Discovery/Voice"; a startsWith("/Discovery/Voice") test does not accept this path.
   */
  public static final String DISCOVERY_VOICE_RECORD = "/Discovery/voice/record";
  public static final String DISCOVERY_MORE = "/Discovery/More";
  public static final String DISCOVERY_VOICE_USER_PROFILE = "/Discovery/Voice/UserProfile";
  public static final String DISCOVERY_VOICE_USER_MAKE_FRIENDS_CARD = "/Discovery/Voice/UserMakeFriendsCard";
  public static final String DISCOVERY_MISSION_QUIZ_LIST = "/Discovery/MissionQuizList";
  public static final String DISCOVERY_MOVIE_CHANNEL = "/Discovery/MovieChannel";
  public static final String DISCOVERY_PVP_SQUARE = "/Discovery/PvpSquare";

  /**
   * 关注页相关
   */
  public static final String FOLLOW_HOME = "/Follow/Home";
  public static final String FOLLOW_TA_LOOKING = "/Follow/TaLooking";
  public static final String FOLLOW_TA_LOOKING_SETTING = "/Follow/TaLookingSetting";
  public static final String FOLLOW_TAB_MOMENT = "/FollowTab/Moment";
  public static final String FOLLOW_NOT_LIVING_DETAIL = "/Follow/NotLivingDetail";

  /**
   * 直播列表页相关
   */
  public static final String LIVING_MORE = "/Living/More";

  public static final String PAY_ONE_HALL = "/PayOne/Hall";
  public static final String PAY_ONE_REDIRECT_HALL = "/PayOne/RedirectHall";

  /**
   * 小视频相关
   */
  public static final String TINY_VIDEO_HOME = "/TinyVideo/Home";
  /**
   * The string is exactly the one in TINY_VIDEO_HOME, so any comparison by value, or any map keyed
   * by path, treats the two constants as the same entry.
   */
  public static final String TINY_VIDEO_HOME_SECOND = "/TinyVideo/Home";
  public static final String TINY_VIDEO_SQUARE = "/TinyVideo/Square";
  public static final String TINY_VIDEO_MUSIC = "/TinyVideo/Music";
  public static final String TINY_VIDEO_SAME_CITY = "/TinyVideo/SameCity";
  public static final String TINY_VIDEO_YY_NEWS = "/TinyVideo/YYNews";
  public static final String TINY_VIDEO_ATTENTION = "/TinyVideo/Attention";
  public static final String TINY_VIDEO_FAVORITE = "/TinyVideo/Favorite";
  public static final String TINY_VIDEO_RECORD = "/TinyVideo/Record";
    public static final String TINY_VIDEO_OPEN_SHENQU = "/TinyVideo/openShenqu";
    public static final String TINY_VIDEO_ME = "/TinyVideo/Me";
    public static final String TINY_VIDEO_SHENQU = "/TinyVideo/Shenqu";
    public static final String TINY_VIDEO_WEB_PAGE = "/TinyVideo/WebPage";
    public static final String TINY_VIDEO_STAR_TAB = "/TinyVideo/StarTab";

    public static final String TINY_VIDEO_MERGE_TAB = "/TinyVideo/MergeTab";
    //话题页
    public static final String TINY_VIDEO_TOPIC_GROUP = "/TinyVideo/TopicGroup";
    public static final String STANDARD_POPUP_TRENDS = "/StandardPopup/Trends";
    public static final String STANDARD_POPUP_CHATROOM = "/StandardPopup/Chatroom";
    public static final String WOLF_GAME_HOME = "/WolfGame/Home";
    /**
     * The first segment is lowercase "/nearby", unlike NEARBY_HOME and NEARBY_HOME_TAB at the top
     * of the class, so a startsWith("/Nearby") check does not cover it.
     */
    public static final String NEARBY_CITY_SELECT = "/nearby/CitySelectV8_0";
        public static final String INACTIVE_EXPOSURE = "/Inactive/exposure";

        /**
         * 消息中心
         */
        public static final String MESSAGE_CENTER_MAIN_PAGE = "/MessageCenter/MessageMainPage";

        public static final String MAKE_FRIENDS_VOICE_ROOM = "/MakeFriends/VoiceRoom";

        // 订阅首页
        public static final String YY5_LIVE_INDEX_HOME = "/YY5LiveIndex/Home";
        // 浮标或弹框页
        public static final String YY5_LIVE_POP_SUB_LIVE_PAGE = "/YY5LiveIndex/PopSubLivePage";

        /**
         * 实名验证
         */
        public static final String REAL_NAME_AUTH_HOME = "/RealNameAuth/Home";
        // 人脸识别
        public static final String REAL_NAME_AUTH_FACE_VERIFY = "/RealNameAuth/faceVerify";
    /**
     * 新用户登录
     */
    public static final String NEW_USER_LINK_MAIN = "/NewUserLink/Main";
    public static final String NEW_USER_LINK_DIALOG = "/NewUserLink/Dialog";

        /**
         * 意见反馈
         */
        public static final String PERSONAL_CENTER_FEEDBACK = "/PersonalCenter/Feedback";

        /**
         * 预约页面
         */
        public static final String STAR_RESERVATION_MORE = "/StarReservation/More";

        /**
         * AggregationPage页面
         */
        public static final String AGGREGATION_PAGE_GAME = "/AggregationPage/Game";
        /**
         *个人中心
         */
        public static final String PERSONAL_CENTER_EDIT_HEAD = "/PersonalCenter/EditHead";
        public static final String PERSONAL_CENTER_RECORD = "/PersonalCenter/Record";
        public static final String PERSONAL_CENTER_MY_FANS = "/PersonalCenter/MyFans";
        /**
         * The value sits among the personal-centre paths, but its first segment is
         * "/FaceScoreMatch", shared with FACE_SCORE_MATCH_MAIN and
         * FACE_SCORE_MATCH_FAVORITE_ANCHOR. The comment blocks group constants by topic, not by
         * path segment, and the last segment here is lowercase "video".
         */
        public static final String FACE_SCORE_MATCH_VIDEO = "/FaceScoreMatch/video";
        public static final String PERSONAL_CENTER_SUBSCRIBE = "/PersonalCenter/Subscribe";
        public static final String PERSONAL_CENTER_HISTORY = "/PersonalCenter/History";
        public static final String PERSONAL_CENTER_SUBSCRIBE_Y_FRIEND = "/PersonalCenter/SubscribeYFriend";
        public static final String PERSONAL_CENTER_SUBSCRIBE_RECOMMEND = "/PersonalCenter/SubscribeRecommend";
        public static final String PERSONAL_CENTER_SETTING = "/PersonalCenter/Setting";
        /**
         * QrcodeAuth
         */
    public static final String QRCODE_SCAN = "/Qrcode/scan";
    public static final String QRCODE_LOGIN = "/Qrcode/Login";

    /**
     * Young
     */
    public static final String YOUNG_MODE_MAIN = "/YoungMode/Main";
    public static final String YOUNG_MODE_PWD = "/YoungMode/Pwd";
    /**
     * "/Young" is a plain string prefix of "/YoungMode" because no slash follows it. For example,
     * "/YoungMode/Main".startsWith("/Young") is true, so prefix tests should include the trailing
     * slash, as in "/Young/".
     */
    public static final String YOUNG_HOME = "/Young/Home";
    public static final String YOUNG_CONTENT = "/Young/Content";

        /**
         * new discovery
         */
        public static final String NEW_DISCOVERY_HOME = "/NewDiscovery/Home";
        public static final String MEDIA_TAKE_PHOTO = "/Media/TakePhoto";
        public static final String MEDIA_PRE_MULT_PHOTO = "/Media/PreMultPhoto";
        public static final String GAME_TEMPLATE_LOTTERY_DRAW = "/GameTemplate/LotteryDraw";

    /**
     * SHENQU
     */
    public static final String SHENQU_FOLLOWER = "/Shenqu/Follower";

        /**
         * moment
         */
    public static final String MOMENT_PUBLISH = "/Moment/Publish";
    public static final String MOMENT_LIST = "/Moment/List";
    /**
     * The value is MOMENT_LIST followed by "/NEW", so a startsWith(MOMENT_LIST) test accepts both
     * paths, while an exact comparison keeps them apart.
     */
    public static final String MOMENT_LIST_NEW = "/Moment/List/NEW";
    public static final String MOMENT_PAGE = "/Moment/Page";
    public static final String MOMENT_DETAIL = "/Moment/Detail";
    public static final String MOMENT_COMMENT_OR_REPLY = "/Moment/CommentOrReply";
    public static final String MOMENT_VIDEO_PLAY = "/Moment/VideoPlay";
    public static final String MOMENT_SHARE = "/Moment/Share";
    public static final String MOMENT_REFER = "/Moment/Refer";
    /**
     * Me页
     */
    public static final String ME_HOME = "/Me/Home";
    public static final String FACE_SCORE_MATCH_FAVORITE_ANCHOR = "/FaceScoreMatch/FavoriteAnchor";

        /**
         * game
         */
        public static final String NEW_GAME_PLAY_DISCOVER = "/NewGamePlay/Discover";

    /**
     * 语音派对
     */
    public static final String VOICE_ROOM_COVER_ACTIVITY = "/VoiceRoom/CoverActivity";

    public static final String VOICE_ROOM_COVER_FRAGMENT = "/VoiceRoom/CoverFragment";
    public static final String VOICE_ROOM_HOME = "/VoiceRoom/Home";

    /**
     * This path is alone under its "/PluginBridge" segment; no other constant here starts with
     * that text.
     */
    public static final String PLUGIN_BRIDGE_ENTRY = "/PluginBridge/Entry";

    /**
     * WEB_VIEW and WEB_FEATURES share the "/Web/" segment and differ only in the last segment,
     * "View" against "Features".
     */
    public static final String WEB_VIEW = "/Web/View";
    public static final String WEB_FEATURES = "/Web/Features";
    //mobilelive
    public static final String MOBILE_LIVE_PRE_VIEW_PAGE = "/MobileLive/PreViewPage";

}
