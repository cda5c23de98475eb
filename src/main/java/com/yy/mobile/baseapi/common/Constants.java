/*
 * Groups fixed string keys into nested interfaces by area: account login state, homepage deeplink
 * and return-button data, main-screen tips, foreground and background actions, and host launch and
 * install records. Fields declared in interfaces are implicitly public, static and final, so the
 * explicit modifiers change nothing. Changing any value here also changes the key that every
 * reader and writer of that constant shares.
 */
package com.yy.mobile.baseapi.common;

public interface Constants {

    interface YCloudPlugin {
        public static final String USER_ID = "userId";
        public static final String ACCOUNT_INFO = "AccountInfo";
        public static final String LAST_STATE_LOGOUT = "last_state_logout";
        public static final String HAS_BEEN_KICKOFF = "has_been_kickoff";

        public static final String AUTO_LOGIN = "auto_login";
    }

    interface HomepagePlugin {
        public static final String HOME_EXPOSE_JOIN_CHANNEL_SWITCH = "home_page_expose_and_join_channel_report_switch";
        public static final String NOT_IN_CHANNEL_PUSH_EXPOSE = "not_in_channel_in_station_push_home_expose";
        public static final String DEEPLINK_CHANNEL = "deeplink_channel";
        /**
         * BACK_URL_KEY and BACKURL_KEY are separate keys, back_url versus backurl, so using the
         * wrong one reads a different entry.
         */
        public static final String BACK_URL_KEY = "back_url";
        public static final String BTN_NAME = "btn_name";
        public static final String DEEPLINK_APPNAME = "deeplink_appname";
        public static final String ICON_URL = "icon_url";
        public static final String IS_SHOW = "is_show";
        public static final String BACKURL_KEY = "backurl";
        public static final String PACKAGE_KEY = "package";



    }

    interface MainPlugin {

        public static final String FIRST_USE_LIVING_TAB = "living_tab_first_use";

        public static final String START_LIVE_TIP = "MAIN_START_LIVE_TIP";

        /**
         * The value spells SPlASH with a lowercase l; any comparison must match it exactly.
         */
        public static final String SPLASH_GOTO_CHANNEL = "SPlASH_GOTOCHANNEL";
    }

    interface ForeBackGorund {
        /**
         * Paired action names, one for each direction of the foreground and background transition.
         */
        public static final String FORE_TO_BACK_ACTION = "FORE_2_BACK";
        public static final String BACK_TO_FORE_ACTION = "BACK_2_FORE";
    }

    interface Host {
        public static final String SPLASH_FIRST_USE = "splash_first_use";
        public static final String SPLASH_FIRST_USE_VERSION = "splash_first_use_version";
        public static final String LAST_INSTALL_VERSION = "yy_last_install_version";
        public static final String TODAY_FIRST_LAUNCH = "yy_today_first_launch";
        /**
         * The value does not follow the constant's name, so code comparing against it depends on
         * the value.
         */
        public static final String YY_MOBILE = "garvato";
        public static final String DL_DOWNLOAD = "dldownload";
        public static final String EXTRA_AD_LABEL = "EXTRA_AD_LABEL";
        public static final String EXTRA_AD_ID = "EXTRA_AD_ID";
        public static final String LAUNCH_JUMP_CLIENT = "launch_jump_client";
        public static final String IM_CLIENT = "imclient";
        public static final String PREF_DEFAULT_UID = "PREF_DEFAULT_UID";
        public static final String HIIDO_STATISTIC_SERVER_INPUT = "input_hiido_statistic_server";
    }
}
