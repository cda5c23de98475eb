/*
 * Collects the string keys, action names and numeric codes shared by the mobile live code: keys
 * for extras and stored values, start actions, route names in ToActivity and key names in Key. It
 * holds no logic, and each value works only as an exact match between the code that writes it and
 * the code that reads it. Final fields with constant values are compile-time constants, which Java
 * copies into calling classes when they are compiled. The many public static fields without final
 * can be reassigned at runtime by any code, and their current value is read at each use.
 */
package com.garvato.core.mobilelive;

public class MobileLiveConstant {

    public static final String ACTION_LIVE_ROOM = "START_ACTION_LIVE_ROOM";
    public static final String ACTION_MOBILE_LIVE = "START_ACTION_MOBILE_LIVE";
    public static final String ACTION_MULTI_MIC = "START_ACTION_MULTI_MIC";
    public static final String ACTION_REPLAY = "START_ACTION_REPLAY";
    public static final String ACTION_REVENUE = "START_ACTION_REVENUE";
    public static final String ACTION_TURN_CHAIR = " LIVE_ACTION_TURN_CHAIR";
    public static final String INTENT_KEY = "KEY";
    public static final String CAMERA_FACING_KEY = "camera_facing";
    public static String DIALOG_ERROR_MSG_KEY = "mobile_live_dialog_error_msg";
    public static String DESCANT_SUB_SID_KEY = "descant_sub_sid";
    public static String DESCANT_TOP_SID_KEY = "descant_top_sid";
    public static String ERROR_MSG_KEY = "mobile_live_error_msg";
    public static String GUANZHU_NUM_KEY = "mobile_live_guanzhunum";
    public static String GUEST_NUM_KEY = "mobile_live_guestnum";
    public static String IS_CAMERA_FRONT_KEY = "is_camera_front";
    public static String IS_SHOW_DIALOG_KEY = "mobile_live_is_show_dialog";
    /**
     * Both intervals start at 30 and, not being final, can be changed at runtime.
     */
    public static int HEARTBEAT_INTERVAL_SECONDS = 30;
    public static int SECONDARY_INTERVAL_SECONDS = 30;
    public static String KICKOFF_BY_PRICY_KEY = "mobile_live_kickoff_by_pricy";
    public static String KICKOFF_KEY = "mobile_live_kickoff";
    public static String KICKOFF_MSG_KEY = "mobile_live_kickoff_msg";
    /**
     * The LIVE_CODE values run from 1 to 18, but 4 and 17 are not among them, and 17 is the value
     * of REPLAY_SOURCE. Check a new code against both lists.
     */
    public static int LIVE_CODE_1 = 1;
    public static int LIVE_CODE_2 = 2;
    public static int LIVE_CODE_3 = 3;
    public static int LIVE_CODE_5 = 5;
    public static int LIVE_CODE_6 = 6;
    public static int LIVE_CODE_7 = 7;
    public static int LIVE_CODE_8 = 8;
    public static int LIVE_CODE_9 = 9;
    public static int LIVE_CODE_10 = 10;
    public static int LIVE_CODE_11 = 11;
    public static int LIVE_CODE_12 = 12;
    public static int LIVE_CODE_13 = 13;
    public static int LIVE_CODE_14 = 14;
    public static int LIVE_CODE_15 = 15;
    public static int LIVE_CODE_16 = 16;
    public static int LIVE_CODE_18 = 18;
    /** Entry path of a replay opened through the mobile-live route (its statistics' key4). */
    public static int REPLAY_SOURCE = 17;
    public static String LIVE_STYLE_KEY = "mobile_live_style";
    public static String LIVE_TITLE_KEY = "mobile_live_title";
    public static String LIVE_UID_KEY = "mobile_live_uid";
    /**
     * The values are 400 and 300. Nothing in this class applies them, so their effect depends on
     * the code that reads them.
     */
    public static int MAX_MESSAGE_COUNT = 400;
    public static int MAX_RETRY_TIMES = 300;
    public static String MOBILE_INFO_KEY = "mobile_live_mobileinfo";
    /**
     * MOBILE_LIVE_TITLE_KEY (mobile_live_title_key) and LIVE_TITLE_KEY (mobile_live_title) are
     * separate keys, so a value stored under one is not found under the other.
     */
    public static final String MOBILE_LIVE_TITLE_KEY = "mobile_live_title_key";
    public static String LANDSCAPE_KEY = "mobile_live_landscape";
    public static String LEAVE_TYPE_KEY = "mobile_live_leave_type";
    public static final String PERSON_PAGE_KEY = "personpage";
    public static String PLAY_TIME_KEY = "mobile_live_play_time";
    public static String PRAISE_NUM_KEY = "mobile_live_praisenum";
    public static final String CLICK_TYPE_ME_KEY = "click_type_me";
    public static String REPLAY_BG_IMG_KEY = "mobile_live_replay_bg_img";
    /**
     * The replay keys share the mobile_live_replay_ prefix, except REPLAY_LIVE_STYLE_KEY, whose
     * value is mobile_replay_live_style.
     */
    public static String REPLAY_ID_KEY = "mobile_live_replay_id";
    public static String REPLAY_LIVE_STYLE_KEY = "mobile_replay_live_style";
    public static String REPLAY_TITLE_KEY = "mobile_live_replay_title";
    public static String REPLAY_URL_KEY = "mobile_live_replay_url";
    public static String START_TIME_KEY = "mobile_live_start_time";
    public static String SUB_CHANNEL_ID_KEY = "mobile_live_subchannel_id";
    public static String TIME_LENGTH_KEY = "mobile_live_timelength";
    public static String TOP_CHANNEL_ID_KEY = "mobile_live_topchannel_id";
    public static final String TAKE_PIC_LOCAL_PATH_KEY = "take_pic_local_path_key";
    public static final String TAKE_PIC_WEB_PATH_KEY = "take_pic_web_path_key";

    /**
     * Values count up from ENTRY_TYPE_0 to give 0, 1 and 2; changing the base shifts the others
     * with it.
     */
    public static final int ENTRY_TYPE_0 = 0;
    public static final int ENTRY_TYPE_1 = ENTRY_TYPE_0 + 1;
    public static final int ENTRY_TYPE_2 = ENTRY_TYPE_0 + 2;

    /**
     * The same pattern gives 0, 1 and 2 counted from SOURCE_0.
     */
    public static final int SOURCE_0 = 0;
    public static final int SOURCE_1 = SOURCE_0 + 1;
    public static final int SOURCE_2 = SOURCE_0 + 2;

    /**
     * STATE_0 to STATE_3 are 0 to 3. Being final and built only from constants, they stay
     * compile-time constants and can be used as switch labels.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = STATE_0 + 1;
    public static final int STATE_2 = STATE_0 + 2;
    public static final int STATE_3 = STATE_0 + 3;

    public static String TYPE_TURN_KEY = "mobile_live_type_turn";
    public static final String START_FROM_ANCHOR_PER_KEY = "EXTRA_START_FROM_ANCHOR_PER";
    public static final String WEB_URL_KEY = "yyweburl";
    public static final String IS_CHANGE_LANDSCAPE_STYLE_KEY = "isChangeLandscapeStyle";
    public static final String GAME_SHOW_TYPE_KEY = "GAME_SHOW_TYPE";

    /**
     * Fields of a nested interface are implicitly public, static and final, so every name here is
     * a constant, including the two ints TYPE_0 and TYPE_1 among the strings.
     */
    public interface Key {
        String LEAVE_TYPE = "LeaveType";
        String TID = "tid";
        String TIME_START = "timeStart";
        String IMG_URL = "imgUrl";
        String TO_MOBILE_LIVE_REPLAY_PATH = "toMobileLiveReplayPath";
        String CTYPE = "ctype";
        String CHANNEL_TYPE = "channelType";
        String IS_KICKOFF = "iskickoff";
        String IS_PRICY_REASON = "isPricyReason";
        String FROM_KEY = "fromKey";
        String FROM_VALUE = "fromValue";
        String UID = "uid";
        String CID = "cid";
        String SID = "sid";
        String TITLE = "title";
        /**
         * REPLAY_ID here is replayId, while the outer REPLAY_ID_KEY is mobile_live_replay_id, so
         * the two are separate keys.
         */
        String REPLAY_ID = "replayId";
        String REPLAY_USE_TRUE_UID = "replayUseTrueUid";
        String PLAY_URL = "playurl";
        String MOBILE_TYPE = "mobileType";
        String PROGRAM_ID = "programId";
        String SCREEN_SHOOT_URL = "screenShootUrl";
        String IS_CAMERA_FRONT = "isCameraFront";
        String IS_LANDSCAPE = "isLandscape";
        String ERROR_MSG = "errorMsg";
        String IS_GREEN_CHANNEL = "is_green_channle";
        String PLAY_ENTRANCE = "play_entrance";
        String IS_INTENT_REPLAY = "isIntentReplay";
        String PRAISE_NUM = "praiseNum";
        String GUEST_NUM = "guestNum";
        String GUANZHU_NUM = "guanzhuNum";
        String TIME_LENGTH = "timeLength";
        String ANCHOR_ID = "anchorId";
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        String BG_IMG_URL = "bgImgurl";
        String MOBILE_LIVE_TITLE = "mobileLiveTitle";
        String IS_LIVE_TURN = "isLiveTurn";
    }

    /**
     * Each value spells its field name in camel case, except TO_SWIVEL_CHAIR_ACTIVITY, whose value
     * starts with a capital T. Exact string comparison is case-sensitive.
     */
    public interface ToActivity {
        String TO_MOBILE_LIVE_MULTI_MIC_ACTIVITY = "toMobileLiveMultiMicActivity";
        String TO_MOBILE_LIVE_REPLAY_WITH_TITLE = "toMobileLiveReplayWithTitle";
        String TO_MOBILE_LIVE_WITH_CID_AND_CTYPE = "toMobileLiveWithCidAndCtype";
        String TO_CAMERA_PERVIEW_ACTIVITY = "toCameraPerviewActivity";
        String TO_TURN_TABLE_ATTACHED_ACTIVITY = "toTurnTableAttachedActivity";
        String TO_MOBILE_LIVE_PRICY_LEAVE = "toMobileLivePricyLeave";
        String TO_MOBILE_LIVE_PERSONAL_REPLAY_ACTIVITY = "toMobileLivePersonalReplayActivity";
        String TO_MOBILE_LIVE_PERSONAL_REPLAY_ACTIVITY_PATH = "toMobileLivePersonalReplayActivityPath";
        String TO_MOBILE_REPLAY_LEAVE_WITH_LANDSCAPE_LIVE = "toMobileReplayLeaveWithLandscapeLive";
        String TO_MOBILE_LIVE_WITH_CID_OF_GUEST = "toMobileLiveWithCidOfGuest";
        String TO_SWIVEL_CHAIR_ACTIVITY = "ToSwivelChairActivity";
    }
}
