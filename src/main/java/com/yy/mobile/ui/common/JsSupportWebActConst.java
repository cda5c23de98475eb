/*
 * String keys and values kept as constants, so code that writes web-screen options and code that
 * reads them use the same strings.
 */
package com.yy.mobile.ui.common;

public class JsSupportWebActConst {
    public static final String URL_KEY = "yyweburl";
    public static final String TITLE_KEY = "yywebtitle";
    public static final String USE_PAGE_TITLE_KEY = "usepagetitle";
    public static final String USE_FEEDBACK_KEY = "usefeedback";
    public static final String WEBVIEW_FEATURE_KEY = "webviewFeature";
    public static final String DISABLE_REFRESH_KEY = "disableRefresh";
    public static final String AUTO_FINISH_KEY = "autoFinish";
    public static final String RETURN_REFRESH_KEY = "return_refresh";
    public static final String RETURN_REFRESH_PART_KEY = "return_refresh_part";
    public static final String FROM_BIND_PHONE_KEY = "isFromBindPhone";
    public static final String RAW_URI_KEY = "raw_uri_string";
    public static final String FULL_SCREEN_KEY = "full_screen";
    public static final String FULL_SCREEN_IMMERSION_KEY = "full_screen_immersion";
    public static final String IMMERSION_BAR_COLOR_KEY = "full_immersion_bar_color";
    /**
     * The string "1", not a boolean, so a flag compared with it must be stored as that string.
     */
    public static final String VALUE_TRUE = "1";
    public static final String FEEDBACK_PAGE_KEY = "feedbackpage";
    public static final String FEEDBACK_PREFIX_KEY = "feedbackprefix";
    public static final String FEEDBACK_FORCE_JUMP_KEY = "feedback_force_jump_page";
    public static final String BACK_STYLE_KEY = "web_page_back_style";

    /**
     * Value groups listed after BACK_STYLE_KEY; being strings, they match only with the exact case
     * shown.
     */
    public static final String VALUE_EXIT = "exit";
    public static final String VALUE_HISTORY = "history";
    public static final String VALUE_LAYER = "layer";

    public static final String VALUE_SELF = "self";
    public static final String VALUE_GOBACK = "goback";

}
