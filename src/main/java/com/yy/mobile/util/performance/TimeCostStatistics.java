/*
 * Provides app-wide timing through one shared Ticker tagged TimeCostStatistics, with the constant
 * strings serving as keys for launch, home page, channel join and video stages. Callers pass the
 * same constant to start and then to end or stop, and every call logs. end returns elapsed
 * wall-clock milliseconds, or 0 when there is no ticker or no matching start.
 */
package com.yy.mobile.util.performance;

public class TimeCostStatistics {

    public static final String TAG = "TimeCostStatistics";

    //启动时间
    public static final String SPLASH_TIME_COST = "splashTimeCost";
    //渲染首页时间
    public static final String HOME_PAGE_RENDER_TIME_COST = "homePageRenderTimeCost";
    //处理请求数据并刷新
    public static final String HOME_PAGE_REQUEST2UPDATE_TIME_COST = "homePageRequest2updateTimeCost";
    //加载首页时间
    public static final String HOME_PAGE_LOADING_TIME_COST = "homePageLoadingTimeCost";
    //从启动页到首页时间
    public static final String SPLASH_TO_HOME_PAGE_TIME_COST = "splashToHomePageTimeCost";
    //首页按下时间
    public static final String HOME_DOWN_TOUCH_TIME_COST = "homeDownTouchTimeCost";
    //首页抬起时间
    public static final String HOME_UP_TOUCH_TIME_COST = "homeUpTouchTimeCost";
    //点击到进频道前时间总耗时
    public static final String HOMEPAGE_CLICK_TIME_COST = "homepageClickTimeCost";
    //进房间前路由耗时
    public static final String JOIN_CHANNEL_ROUTE_TIME_COST = "joinChannelRouteTimeCost";
    //进房间耗时
    public static final String JOIN_CHANNEL_TIME_COST = "joinChannelTimeCost";
    //房间Activity启动耗时
    public static final String START_LIVEROOM_ACTIVITY_TIME_COST = "startLiveroomActivityTimeCost";
    //房间onResume耗时
    public static final String LIVEROOM_ON_RESUME_TIME_COST = "liveroomOnResumeTimeCost";
    //视频组件create耗时
    public static final String VIDEO_COMPONENT_CREATE_TIME_COST = "videoComponentCreateTimeCost";
    //视频组件onResume耗时
    public static final String VIDEO_COMPONENT_ON_RESUME_TIME_COST = "videoComponentOnResumeTimeCost";
    //视频组件create到首帧耗时
    public static final String VIDEO_COMPONENT_CREATE_TO_FIRSTFRAME_TIME_COST = "videoComponentCreateToFirstframeTimeCost";
    //客户端滑动到loadstart耗时
    public static final String VIDEO_SLIDE_TO_LOADING_TIME_COST = "videoSlideToLoadingTimeCost";
    //客户端滑动loadstart到首帧耗时
    public static final String VIDEO_SLIDE_LOADING_TO_FIRSTFRAME_TIME_COST = "videoSlideLoadingToFirstframeTimeCost";
    //客户端滑动首帧到onfling耗时
    public static final String VIDEO_SLIDE_ON_FLING_TIME_COST = "videoSlideOnFlingTimeCost";
    //进频道到首帧耗时
    public static final String JOIN_CHANNEL_TO_FIRST_FRAME_COST = "JoinChannelToFirstFrameCost";
    //进频道到公聊刷出耗时
    public static final String JOIN_CHANNEL_TO_PUBLIC_CHAT_SHOW_COST = "JoinChannelToPublicChatShowCost";


    /**
     * Static and not final, so it can be replaced or set to null; the wrappers then do nothing and
     * end returns 0.
     */
    public static Ticker ticker = new Ticker(TAG);

    /**
     * Logging is always on; a start for a key that is already running keeps the original start
     * time.
     */
    public static void start(String key){
        if(ticker != null) {
            ticker.start(key, true);
        }
    }
    /**
     * For example, start at 1000 ms and end at 1250 ms returns 250 and clears the key, so a second
     * end returns 0.
     */
    public static long end(String key){
        if(ticker != null) {
            return ticker.end(key, true);
        }
        return 0;
    }
    /**
     * Logs and clears the timer just like end, but returns nothing.
     */
    public static void stop(String key){
        if(ticker != null) {
            ticker.stop(key, true);
        }
    }

}
