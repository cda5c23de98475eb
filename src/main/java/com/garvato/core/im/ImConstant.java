/*
 * Shared IM constants: intent and bundle keys grouped in the nested Key interface, plus activity
 * action strings, notice-setting switch keys, a preference key, notify type codes and notification
 * action strings as static finals on the outer class. Fields declared in the interface are
 * implicitly public static final, so both groups are used the same way, as ImConstant.Key.X or
 * ImConstant.X.
 */
package com.garvato.core.im;

public class ImConstant {
    /**
     * IM相关常量
     */

    public interface Key {

        /**
         * Keys for passing group lists, chat partners, report targets and channel identifiers
         * between screens; the three CHANNEL_INFO_DATA keys are numbered slots whose contents are
         * set by the sender.
         */
        String GROUP_INFO_LIST = "group_info_list";
        String GROUP_INFO_OPTION_SURFACE = "group_info_option_surface";
        String PERSONAL_CHAT_UID = "personal_chat_uid";
        String PERSONAL_CHAT_FLAG = "personal_chat_flag";
        String REPORT_MINE_UID = "report_mine_uid";
        String REPORT_USER_UID = "report_user_uid";
        String REPORT_FILE_PATH = "report_file_path";
        String ORDINAL_URL = "ordinal_url";
        String NOTIFY_BY_LOGIN_UID = "notify_by_login_uid";
        String CHANNEL_INFO_TOPSID = "channel_info_topsid";
        String CHANNEL_INFO_TOPASID = "channel_info_topasid";
        String CHANNEL_INFO_DATA1 = "channel_info_data1";
        String CHANNEL_INFO_DATA2 = "channel_info_data2";
        String CHANNEL_INFO_DATA3 = "channel_info_data3";

        /**
         * Plain int values 1 to 3; they equal NOTIFY_TYPE_FIRST to NOTIFY_TYPE_THIRD numerically
         * but are separate constants.
         */
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;

        /**
         * Keys for opening the chat screen: tab, share, channel (sid and ssid), nav id, method
         * name and the share title, text, URL, image URL and source type.
         */
        String MY_CHAT_TAB_ID = "my_chat_tab_id";
        String MY_CHAT_MAKE_FRIEND = "my_chat_make_friend";
        String MY_CHAT_IS_SHARE = "my_chat_is_share";
        String MY_CHAT_SID = "my_chat_sid";
        String MY_CHAT_SSID = "my_chat_ssid";
        String MY_CHAT_NAV_ID = "my_chat_nav_id";
        String MY_CHAT_METHOD_NAME = "my_chat_method_name";
        String MY_CHAT_KEY_SHARE_TITLE = "my_chat_key_share_title";
        String MY_CHAT_KEY_SHARE_TEXT = "my_chat_key_share_text";
        String MY_CHAT_KEY_SHARE_URL = "my_chat_key_share_url";
        String MY_CHAT_KEY_SHARE_IMAGE_URL = "my_chat_key_share_imageurl";
        String MY_CHAT_KEY_SHARE_SOURCE_TYPE = "my_chat_key_share_sourcetype";

        /**
         * These values are camelCase and unlike the snake_case keys above, so any code matching on
         * the raw strings must use them exactly as written.
         */
        String TO_MY_CHAT_TAB = "toMyChatTab";
        String TO_MY_CHAT_ACTIVITY_WITH_CHANNEL = "toMyChatActivity_with_channel";
        String TO_MY_CHAT_ACTIVITY_WITH_NAV_ID = "toMyChatActivity_with_navid";
        String TO_MY_CHAT_ACTIVITY_WITH_WEB_URL = "toMyChatActivity_with_web_url";
        String TO_MY_CHAT_ACTIVITY_WITH_YYLINK = "toMyChatActivity_with_yylink";
        String TO_MY_CHAT_ACTIVITY_WITH_IMAGE_URL = "toMyChatActivity_with_imageurl";
        String TO_MY_MESSAGE = "toMyMessage";

        /**
         * Keys describing one group: group, folder and alias ids, inviter uid, checksum, type and
         * status.
         */
        String GROUP_INFO_GROUP_ID = "group_info_group_id";
        String GROUP_INFO_FOLDER_ID = "group_info_folder_id";
        String GROUP_INFO_ALIAS_ID = "group_info_alias_id";
        String GROUP_INFO_INVITER_UID = "group_info_inviter_uid";
        String GROUP_INFO_CHECK_SUM = "group_info_check_sum";
        String GROUP_INFO_TYPE = "group_info_type";
        String GROUP_INFO_STATUS = "group_info_status";
    }

    /**
     * IM相关Action常量
     */
    public static final String MY_CHAT_ACTIVITY_ACTION = "IM_TO_MY_CHAT_ACTIVITY";
    /**
     * Action strings used to route to IM screens; each value carries the IM_TO_ prefix.
     */
    public static final String PERSONAL_CHAT_ACTIVITY_ACTION = "IM_TO_PERSONAL_CHAT_ACTIVITY";
    public static final String GROUP_CHAT_ACTIVITY_ACTION = "IM_TO_GROUP_CHAT_ACTIVITY";
    public static final String REPORT_ACTIVITY_ACTION = "IM_TO_REPORT_ACTIVITY";
    public static final String MSG_NOTICE_ACTIVITY_ACTION = "IM_TO_MSG_NOTICE_ACTIVITY";
    public static final String ADD_FRIENDS_SETTING_ACTIVITY_ACTION = "IM_TO_ADD_FRIENDS_SETTING_ACTIVITY";
    /**
     * The string value is spelled differently from the constant name, so compare against this
     * constant rather than retyping the literal.
     */
    public static final String WEB_VIEW_ORIGINAL_ACTIVITY_ACTION = "IM_TO_WEB_VIEW_ORIDINAL_ACTIVITY";
    public static final String BLACK_LIST_SETTING_ACTIVITY_ACTION = "IM_TO_BLACK_LIST_SETTING_ACTIVITY";
    public static final String LOCATION_INFO_SETTING_ACTIVITY_ACTION = "IM_TO_LOCATION_INFO_SETTING_ACTIVITY";
    public static final String UPDATE_CHANNEL_INFO_ACTION = "IM_TO_UPDATE_CHANNEL_INFO";
    /**
     * These two start with START_ACTION_ rather than IM_TO_, so prefix-based matching on IM_TO_
     * will not cover them.
     */
    public static final String ADD_FRIEND_START_ACTION = "START_ACTION_IM_ADD_FRIEND_START";
    public static final String ADD_FRIEND_STOP_ACTION = "START_ACTION_IM_ADD_FRIEND_STOP";

    /**
     * Actions for the privacy and greeting settings screens, using the same IM_TO_ prefix.
     */
    public static final String PRIVACY_SETTING_ACTIVITY_ACTION = "IM_TO_PRIVACY_SETTING_ACTIVITY";
    public static final String GREETING_SETTING_ACTIVITY_ACTION = "IM_TO_GREETING_SETTING_ACTIVITY";

    /**
     * 消息通知提醒设置相关参数
     * 消息提醒设置所用到的key值
     */
    public static final String CHAT_MSG_NOTICE_SETTING_SWITCH_KEY = "CHAT_MSG_NOTICE_SETTING_SWITCH";
    /**
     * Preference keys for the on and off switches of chat, friend share, notice content and
     * greeting notifications.
     */
    public static final String FRIEND_SHARE_MSG_NOTICE_SETTING_SWITCH_KEY = "FRIEND_SHARE_MSG_NOTICE_SETTING_SWITCH";
    public static final String NOTICE_SHOW_CONTENT_SETTING_SWITCH_KEY = "NOTICE_SHOW_CONTENT_SETTING_SWITCH";
    public static final String SAY_HELLO_MSG_NOTICE_SETTING_SWITCH_KEY = "SAY_HELLO_MSG_NOTICE_SETTING_SWITCH";
    /**
     * 环境设置保存偏好key
     */
    public static final String ENV_SETTINGS_PREF_KEY = "IM_ENV_SETTINGS_PREF_KEY";

    /**
     * 三种不同的ACTION，TYPE从1-3
     */
    public static final int NOTIFY_TYPE_FIRST = 1;
    /**
     * Codes telling which of the three notify actions applies; only 1, 2 and 3 are defined.
     */
    public static final int NOTIFY_TYPE_SECOND = 2;
    public static final int NOTIFY_TYPE_THIRD = 3;

    /**
     * IM特有消息提示Action常量
     */
    public static final String ATTENTION_NOTIFY_ACTION = "IM_ATTENTION_NOTIFY";

    /**
     * Action strings for PK, comment and like notifications, each with the IM_ prefix.
     */
    public static final String PK_NOTIFY_ACTION = "IM_PK_NOTIFY";
    public static final String COMMENT_ACTION = "IM_COMMENT";
    public static final String LIKE_ACTION = "IM_LIKE";

}
