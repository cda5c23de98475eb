/*
 * Holds string keys shared between home modules: command names such as position change, init and
 * destroy, and navigation action names for pages, links and login. It also holds the extra keys
 * that carry tab, navigation and module data alongside those actions. Every member is a public
 * static final String, so senders and receivers must agree on these exact values, and changing one
 * changes what both sides match on.
 */
package com.yy.mobile.plugin.homeapi;

public class ActionConstantKey {

    /** 对单个item当前位置做改变的命令. */
    public static final String commandPositionChanged = "COMMAND_POSITION_CHANGED";

    /** 跳转到直播更多页. */
    public static final String navigationToLivingMoreActivity = "NAVIGATION_TO_LIVING_MORE_ACTIVITY";
    /** 直播导航Tab名. */
    public static final String liveTabName = "live_tab_name";
    /** 直播导航信息. */
    public static final String liveNavInfo = "live_nav_info";
    /** 直播子导航信息. */
    public static final String liveSubNavInfo = "live_sub_nav_info";
    /** 请求模块Id. */
    public static final String liveModuleId = "live_module_id";
    /** 跳转到哪个Fragment */
    public static final String fragmentType = "fragment_type";

    /** 跳转到直播标签页. */
    public static final String navigationToLivingLabelPageActivity = "NAVIGATION_TO_LIVING_LABEL_PAGE_ACTIVITY";
    /**
     * Extra keys used with the label-page navigation action above; their values are lowercase
     * names, unlike the uppercase action names.
     */
    public static final String liveTabLabel = "live_tab_label";
    public static final String liveTabFrom = "live_tab_from";


    /** 跳转到直播子导航页. */
    public static final String navigationToSubNavActivity = "NAVIGATION_TO_SUB_NAV_ACTIVITY";
    /**
     * Extra keys for the sub-navigation action; livingNavInfo holds a different string from
     * liveNavInfo above, so the two are distinct keys.
     */
    public static final String livingNavInfo = "living_nav_info";
    public static final String subNavInfo = "sub_nav_info";
    public static final String subNavTabId = "sub_nav_tab_id";
    /** 跳转链接 */
    public static final String navToLink = "NAV_TO_LINK";
    /**
     * Action names for app market and feedback navigation, plus a general navigation action key.
     */
    public static final String navToAppMarket = "NAV_TO_APP_MARKET";
    public static final String navToFeedback = "NAV_TO_FEEDBACK";
    public static final String actionKeyNavigation = "ACTION_KEY_NAVIGATION";

    /**
     * Action names for jumps to pages and flows; each value is its field name written in uppercase
     * with underscores.
     */
    public static final String toLivePreviewPage = "TO_LIVE_PREVIEW_PAGE" ;
    public static final String toPersonPage = "TO_PERSON_PAGE" ;
    public static final String toLogin = "TO_LOGIN" ;
    public static final String toLoginFrom = "TO_LOGIN_FROM" ;
    public static final String toSubNav = "TO_SUB_NAV" ;
    public static final String toChannel = "TO_CHANNEL" ;
    public static final String toLivingMorePage = "TO_LIVING_MORE_PAGE" ;
    public static final String toRecharge = "TO_RECHARGE" ;
    public static final String toJsSupportedWebView = "TO_JS_SUPPORTED_WEB_VIEW" ;
    public static final String toJsSupportedWebViewFullscreen = "TO_JS_SUPPORTED_WEB_VIEW_FULLSCREEN" ;

    /**
     * Action names for requests and notifications between modules. The value of
     * requestSearchHotKey is "REQUST_SEARCH_HOT_KEY", which is not spelled the same as its field
     * name, so matching should use this constant rather than a retyped string.
     */
    public static final String startSearch = "START_SEARCH" ;
    public static final String livePluginCoreSendStatic = "LIVE_PLUGIN_CORE_SEND_STATIC" ;
    public static final String sendSlipParam = "SEND_SLIP_PARAM" ;
    public static final String requestSubscribe = "REQUEST_SUBSCRIBE" ;
    public static final String showChooseLocation = "SHOW_CHOOSE_LOCATION" ;
    public static final String liveCoreSendLiveUids = "LIVE_CORE_SEND_LIVE_UIDS" ;
    public static final String sendNoticeRequest = "SEND_NOTICE_REQUEST" ;
    public static final String livingPagerFragmentResume = "LIVING_PAGER_FRAGMENT_RESUME" ;
    public static final String setHomeLiveNearbySelectedLocation = "SET_HOME_LIVE_NEARBY_SELECTED_LOCATION" ;
    public static final String requestSearchHotKey = "REQUST_SEARCH_HOT_KEY" ;
    public static final String loadPluginById = "LOAD_PLUGIN_BY_ID" ;
    public static final String requestPersonalCenterData = "REQUEST_PERSONAL_CENTER_DATA" ;
    public static final String updateVersion = "UPDATE_VERSION" ;

    /** 当所在的模块初始化.*/
    public final static String commandInit = "COMMAND_INIT";

    /** 当所在的模块销毁.*/
    public final static String commandDestroy = "COMMAND_DESTROY";

}
