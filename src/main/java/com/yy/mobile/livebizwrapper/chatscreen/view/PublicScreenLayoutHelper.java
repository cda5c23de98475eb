/*
 * Sizes a chat public screen view and resizes it as video, orientation and layout events arrive,
 * passing each result to IPublicScreenView.showRange. attach stores the context and view, binds
 * events through PublicScreenLayoutHelper$$EventBinder and lays out once; onDestroy unbinds.
 * relayout reads the screen size into screenWidth and screenHeight, then picks the multi or single
 * video layout. The height comes from a business-specific value when one is set, and otherwise
 * from the space below the first video or from a formula over screen, bar and editor sizes.
 * customWidth, layoutHeight and isChatInputShown carry state between events, so width and height
 * updates can reuse the last applied values.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenWHCore;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicCha_onUpdatePublicScreenHeight_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicCha_onUpdatePublicScreenWidth_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs;
import com.yy.mobile.livebizwrapper.events.OnPublicScreenRefreshEvent;
import com.yy.mobile.livebizwrapper.utils.CommonUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.mobilelive.IMobileLiveCore;

import tv.athena.util.common.SizeUtils;

public class PublicScreenLayoutHelper extends EmptyEventCompat {

    public static String logTag = "PublicScreenLayoutHelper";

    public Context context;
    public int screenWidth;
    public int screenHeight;
    /**
     * Width pushed by onUpdatePublicScreenWidth. Any value of zero or less, including the initial
     * -1, makes getDefaultLayoutWidth compute the width instead.
     */
    public int customWidth = -1;
    /**
     * Last height applied by a layout or height event. onPublicScreenRefreshEvent and
     * onUpdatePublicScreenWidth reuse it, and it is 0 until the first layout.
     */
    public int layoutHeight;
    public IPublicScreenView publicScreenView;
    /**
     * Set by onChatInputSwitch; while true, video site changes do not trigger relayout.
     */
    public boolean isChatInputShown = false;
    public EventBinder eventBinder;

    /**
     * Returns customWidth when it is positive. Otherwise it subtracts the core's public screen
     * height plus 5dp, or 50dp when that height is 0, from screenWidth. Example at density 3:
     * screenWidth 1080 and a core height of 0 give 1080 - 150 = 930. The result is not clamped.
     */
    public int getDefaultLayoutWidth() {

        if (customWidth > 0) {
            return customWidth;
        }
        IPublicScreenWHCore core = ICoreManagerBase.getCore(IPublicScreenWHCore.class);
        int firstActivityBar = core.getPublicScreenHeight();
        MLog.info(logTag, "[getDefaultLayoutWidth]firstActivityBar="+firstActivityBar);
        if((firstActivityBar!= 0)){
            firstActivityBar += ScreenUtil.getInstance().dpToPx(5);
        }else{
            firstActivityBar += ScreenUtil.getInstance().dpToPx(50);
        }
        return screenWidth - firstActivityBar;
    }

    /**
     * With a null context, screenWidth and screenHeight keep their previous values, or 0 before
     * any successful call.
     */
    private void initScreenWidthAndHeight() {
        if (context == null) {
            //for robust.
            return;
        }
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Height starts from the real display size and is raised to the decor view's measured
        // height when that is larger. The Activity cast throws for a non-Activity context; this is
        // caught and logged, so the real size stays.
        screenHeight = getRealScreenHeight();
        try {
            int decorHeight = ((Activity) context).getWindow().getDecorView().getMeasuredHeight();
            MLog.info(logTag,"initScreenWidthAndHeight decorHeight = " + decorHeight);
            if (decorHeight > screenHeight) {
                screenHeight = decorHeight;
            }
        }catch (Exception e){
            MLog.error(logTag,e.getMessage());
        }
        MLog.info(logTag,"initScreenWidthAndHeight getScreenWidth = " + screenWidth + " screenHeight = " + screenHeight);
    }

    /**
     * On API 17 and above, getRealSize includes system decoration such as the navigation bar;
     * older versions fall back to getSize, which excludes it.
     */
    public static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager)BasicConfig.getInstance()
                .getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = 0;
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        screenHeight = point.y;
        return screenHeight;
    }

    public static boolean isAndroidROrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Handlers read context and publicScreenView, so both are set before binding. Binding before
     * relayout means events that arrive after this call already reach the helper.
     */
    public void attach(IPublicScreenView publicScreenView,Context context) {
        this.context = context;
        this.publicScreenView = publicScreenView;
        onEventBind();
        MLog.info(logTag, "onCreate relayout()");
        relayout();
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        MLog.warn(logTag, "chatInputSwitch = %b", args.getChatInputOn());
        isChatInputShown = args.getChatInputOn();
    }

    public void onDestroy() {
        onEventUnBind();
        YYTaskExecutor.cancelIdleTask(mDelayRunnable);
    }

    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        // Site changes are ignored in landscape and while the chat input is open, so the current
        // layout is kept in those states.
        if (isLandScape() || isChatInputShown) {
            return;
        }
        MLog.info(logTag, "onMediaVideoViewSiteChange");
        relayout();
    }

    public void onOrientationChanged(boolean one2one) {
        if(one2one){
            return;
        }
        MLog.info(logTag, "onOrientationChanged: " + one2one);
        // For any change that is not one-to-one, relayout is deferred by 2000 ms through
        // mDelayRunnable instead of running at once.
        YYTaskExecutor.postToMainThreadDelayed(mDelayRunnable,2000);

    }

    /**
     * Live-connected or link-mic rooms always use getDefaultLayoutHeight. Otherwise the height is
     * the space below the first video: screenHeight minus the video top and height, a 55dp editor
     * allowance, the status bar and the navigation bar. Example at density 3: 2340 - 200 - 608 -
     * 165 - 80 - 0 = 1287. The value is not clamped and can be negative. Without a measured video,
     * the default height is used.
     */
    public int calculateFirstVideoHeight() {
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected() || isLinkMicMode()) {
            return getDefaultLayoutHeight();
        }
        MediaVideoViewSite site = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
        //max edit bar height
        int maxEditorHeight = ScreenUtil.getInstance().dpToPx(55);
        MLog.info(logTag,"getFirstVideoViewFrame called");
        if (site != null && site.getVideoHeight() > 0) {
            int navBarHeight = getNavBarHeight(context);
            int height = screenHeight - site.getViewY() - site.getVideoHeight() - maxEditorHeight - ScreenUtil.getStatusBarHeight()-navBarHeight;
            // checkHasNavBar runs inside this log message, so logging also refreshes the static
            // hasNavBar.
            MLog.info(logTag,"on calculateHeight: " + height + " VideoY:" + site.getViewY() + " VideoHeight:"+site.getVideoHeight()+" hasNavBar:"+checkHasNavBar(context) + " getNavBarHeight()："+navBarHeight);
            return height;
        }
        return getDefaultLayoutHeight();
    }

    /**
     * From Android R on, the navigation bar height is returned without detection. Below R, it
     * counts only when checkHasNavBar sees a gap; otherwise the result is 0.
     */
    public static int getNavBarHeight(Context context) {
        if (isAndroidROrAbove()) {
            return CommonUtils.getNavigationBarHeight(context);
        }
        if (checkHasNavBar(context)) {
            return CommonUtils.getNavigationBarHeight(context);
        }
        return 0;
    }


    public static boolean hasNavBar = false;

    /**
     * Any difference between the visible display frame height and the real height minus the status
     * bar counts as a navigation bar, and the answer is cached in hasNavBar. A null context stores
     * false. A non-Activity context returns false but leaves hasNavBar unchanged.
     */
    public static boolean checkHasNavBar(Context context) {
        if (context == null) {
            hasNavBar = false;
            return false;
        }
        Rect rect = new Rect();
        try {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int h1 = rect.height();
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        int h2 = getRealScreenHeight() - statusBarHeight;
        hasNavBar = (h1 != h2);
        return hasNavBar;
    }

    /**
     * Runs relayout when posted by onOrientationChanged.
     */
    public Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info(getLogTag(), "mDelayRunnable called");
            relayout();
        }
    };

    /**
     * Reads the current resource configuration, so context must already be set by attach.
     */
    private boolean isLandScape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void layoutForSingleVideo() {
        MLog.debug(logTag, "layout For Single Video");
        int width = getDefaultLayoutWidth();
        int height;

        height = getHeightOrDefault();
        // Precedence: a social scene with a business height wins. Next, a wider-than-tall video or
        // single video mode gets a fixed height: 164dp in landscape, or a quarter of screenHeight
        // plus 44dp in portrait (2340 gives 585 + 132 = 717 at density 3). Otherwise the
        // getHeightOrDefault value stands.
        if (isSocialSceneWithHeight()) {
            height = getHeightForOtherSet();
            MLog.debug(logTag, "social tmp has set " + height);
        } else if (isVideoWiderThanTall() || isSingleVideoMode()) {
            if (isLandScape()) {
                height = ScreenUtil.getInstance().dpToPx(164);
            } else {
                int other = (int) (screenHeight * 0.25f);
                height = other + SizeUtils.dp2px(44f);

            }
            MLog.debug(logTag, "layout full style height:" + height);
        }
        // The height is stored even when no view is attached, so later refresh and width events
        // reuse it.
        layoutHeight = height;
        if (publicScreenView != null) {
            publicScreenView.showRange(width, height);
        }
    }

    public void layoutForMultiVideo() {
        MLog.debug(logTag, "layout For Multi Video");
        int width = getDefaultLayoutWidth();
        int height;
        // Multi video always takes getHeightOrDefault, with none of the fixed-height cases of the
        // single layout.
        height = getHeightOrDefault();
        layoutHeight = height;
        if (publicScreenView != null) {
            publicScreenView.showRange(width, height);
        }
    }

    /**
     * Returns 0 when there is no business id or no vertical params. A params height of 0 or less
     * also passes through, and every caller treats such a value as not set.
     */
    public int getHeightForOtherSet() {
        int height = 0;
        String businessId = ChannelApi.Factory.get().getBusinessId();
        if (businessId != null) {
            RelativeLayout.LayoutParams layoutParams = CoreFactory.getCore(ICommonScreenCore.class).getVerticalParams(businessId);
            if (layoutParams != null) {
                height = layoutParams.height;
                MLog.info(logTag, " getHeightForOtherSet : height = "+height + " width = "+layoutParams.width);
            }
        }
        return height;
    }

    public int getHeightOrDefault() {
        int height;
        int customHeight = getHeightForOtherSet();
        if (customHeight > 0) {
            height = customHeight;
        } else {
            height = calculateFirstVideoHeight();
        }
        return height;
    }

    /**
     * Formula: screenHeight minus the editor allowance (65dp when connected, 55dp otherwise), a
     * 133dp bar, the status bar, the navigation bar and a 4:3 video of screenWidth * 3 / 4.
     * Example at density 3 with no nav bar: 2340 - 165 - 399 - 80 - 0 - 810 = 886.
     */
    public int getDefaultLayoutHeight() {
        int navBarHeight = getNavBarHeight(context);
        boolean connected = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        //max edit bar height
        int maxEditorHeight = ScreenUtil.getInstance().dpToPx(connected ? 65:55);
        int exBar = ScreenUtil.getInstance().dpToPx(133);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        int videoHeight = screenWidth * 3 / 4;

        int height = screenHeight - maxEditorHeight - exBar - statusBarHeight - navBarHeight - videoHeight;
        MLog.info(logTag, "on getDefaultLayoutHeight: " + height + " hasNavBar:" + checkHasNavBar(context) + " getNavBarHeight()："+navBarHeight + " getStatusBarHeight()："+ScreenUtil.getStatusBarHeight());
        // When connected and not multi video, the formula result is replaced by the same fixed
        // full-style height used in layoutForSingleVideo.
        if(connected&&!isMultiVideo()){
            if (isLandScape()) {
                height = ScreenUtil.getInstance().dpToPx(164);
            } else {
                int other = (int) (screenHeight * 0.25f);
                height = other + SizeUtils.dp2px(44f);

            }
            MLog.info(logTag, "layout full style height:" + height);
        }
        MLog.info(logTag, "getDefaultLayoutHeight ="+height);
        return height;
    }

    /**
     * The screen size is re-read first because both layout paths depend on screenWidth and
     * screenHeight. isShowPip2 being true forces the single layout even for multi video.
     */
    public void relayout() {
        initScreenWidthAndHeight();
        MLog.info(logTag, "relayout publicScreen");
        if (isMultiVideo() && !VideoLayoutApi.getInstance().isShowPip2()) {
            layoutForMultiVideo();
        } else {
            layoutForSingleVideo();
        }
    }

    private boolean isVideoWiderThanTall() {
        return MediaVideoViewSiteCompat.getInstance().isWiderThanTall();
    }

    /**
     * When connected, any biz type other than NORMAL_LIVE and LUN_MIC is multi; when not
     * connected, LINK_MIC_SECOND is. Every remaining case falls through to the codec check, where
     * a codec value of 2 or more counts as multi.
     */
    private boolean isMultiVideo() {
        LiveBizType liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType();
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            if (liveBizType != LiveBizType.NORMAL_LIVE && liveBizType != LiveBizType.LUN_MIC) {
                MLog.info(logTag, "isMultiVideo, type" + liveBizType);
                return true;
            }
        } else {
            if (liveBizType == LiveBizType.LINK_MIC_SECOND) {
                return true;
            }
        }
        int videoCodeType = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec();
        if (videoCodeType < 2) {
            return false;
        }
        return true;
    }


    public void onVideoPlayStatusChanged(AudienceVideoPlayStatusEvent event) {
        MLog.info(logTag, "onVideoPlayStatusChanged called with: event = [" + event + "]");
        // Only PLAYING and STOP trigger relayout; other statuses are only logged.
        switch (event.playStatus) {
            case PLAYING:
                relayout();
                break;
            case STOP:
                relayout();
                break;
        }
    }

    public void onMediaVideoBasicStopFlagSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs event) {
        boolean stopFlag = event.getStopFlag();
        MLog.info(PublicScreenLayoutHelper.logTag, "[onMediaVideoBasicStopFlagSwitch] stopFlag = " + stopFlag);
    }

    /**
     * Null params are ignored. A height of 0 or less requests a full relayout. A positive height
     * is applied directly and kept in layoutHeight, with the width still from
     * getDefaultLayoutWidth. This relies on attach having set publicScreenView.
     */
    public void onUpdateChatLayoutParams(IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs event){
        RelativeLayout.LayoutParams layoutParams = event.getLayoutParams();
        MLog.info(logTag,"onUpdateChatLayoutParams params height = :"+(layoutParams!=null?layoutParams.height:null));
        if(layoutParams!=null){
            if(layoutParams.height<=0){
                relayout();
            }else{
                layoutHeight = layoutParams.height;
                publicScreenView.showRange(getDefaultLayoutWidth(),layoutParams.height);
            }
        }
    }

    /**
     * Re-applies the last layoutHeight without re-reading the screen size, so only the width can
     * change here, for example after customWidth changed.
     */
    public void onPublicScreenRefreshEvent(OnPublicScreenRefreshEvent event) {
        MLog.info(logTag, "onPublicScreenRefreshEvent");
        publicScreenView.showRange(getDefaultLayoutWidth(), layoutHeight);
    }

    /**
     * Same rule as onUpdateChatLayoutParams, applied to a bare height value.
     */
    public void onUpdatePublicScreenHeight(IPublicCha_onUpdatePublicScreenHeight_EventArgs event) {
        int height = event.getHeight();
        MLog.info(PublicScreenLayoutHelper.logTag,"onUpdatePublicScreenHeight height = :"+height);
        if(height<=0){
            relayout();
        }else{
            layoutHeight = height;
            publicScreenView.showRange(getDefaultLayoutWidth(),height);
        }
    }


    /**
     * customWidth is stored before the branch, so a width of 0 or less clears any earlier custom
     * width and restores the computed one. For a positive width, a layoutHeight of 0 or less is
     * replaced by calculateFirstVideoHeight for this call only, without being stored.
     */
    public void onUpdatePublicScreenWidth(IPublicCha_onUpdatePublicScreenWidth_EventArgs event) {
        int width = event.getWidth();
        MLog.info(PublicScreenLayoutHelper.logTag,"onUpdatePublicScreenWidth width = :"+width);
        customWidth = event.getWidth();
        if(width<=0){
            publicScreenView.showRange(getDefaultLayoutWidth(),layoutHeight);
        }else{
            int layoutWidth = getDefaultLayoutWidth();
            int height = layoutHeight;
            if (height<=0){
                height = calculateFirstVideoHeight();
            }
            publicScreenView.showRange(layoutWidth,height);
        }
    }

    public void onPKStart(IPKClient_onPKStart_EventArgs event) {
        MLog.info(logTag,"on PK Start");
        relayout();
    }

    public void onPKStop(IPKClient_onPKStop_EventArgs event){
        MLog.info(logTag,"on PK Stop");
        relayout();

    }

    public void onVideoDecodeSizeChange(VideoDecodeSizeChangeEvent event) {
        MLog.info(PublicScreenLayoutHelper.logTag,"onVideoDecodeSizeChange: " + event.getVideoSizeInfo());

        // Ignored in landscape or without size info; only changes whose source is VIDEO_DECODE
        // cause a relayout.
        if (isLandScape() || event.getVideoSizeInfo() == null ) {
            return;
        }
        if (event.getVideoSizeInfo().changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_DECODE) {
            relayout();
        }
    }

    private boolean isLinkMicMode() {
        LiveBizType liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType();
        return liveBizType == LiveBizType.LINK_MIC_FIRST || liveBizType == LiveBizType.LINK_MIC_SECOND;
    }

    /**
     * A codec value of 0 while not live-connected counts as single video mode, which selects the
     * fixed-height branch of layoutForSingleVideo.
     */
    private boolean isSingleVideoMode(){
        return CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() == 0
                && !CoreFactory.getCore(IMobileLiveCore.class).isConnected();
    }

    /**
     * Calls getHeightForOtherSet, so layoutForSingleVideo reads the business params again when
     * this is true.
     */
    private boolean isSocialSceneWithHeight() {
        return ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL && getHeightForOtherSet() > 0;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. While its bind flag stays set, repeated calls
        // here add no subscriptions.
        if (eventBinder == null) {
            eventBinder = new PublicScreenLayoutHelper$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public static String getLogTag() {
        return logTag;
    }
}
