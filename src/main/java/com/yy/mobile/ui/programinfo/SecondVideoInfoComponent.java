/*
 * Shows a panel for the second mic's video stream in link-mic mode: the nickname text and a follow
 * image that opens the profile card. Visibility is decided by isSecondStreamInfoValid together
 * with mVideoPlayStatus being PLAYING. Placement comes from external layout params when
 * ISecondVideoInfoCore supplies them, otherwise from margins computed per orientation and role.
 * Bus events, play-status callbacks and video-sync callbacks all end in showComponentLayout or
 * hideComponentLayout. When isUseSeiBiz is set and a link-mic huanledou live is present, showing
 * is delayed by the sync state and uses alpha animations, coordinated through isShowByHuanledou,
 * isHuanledouBiz and seiDelayShowRunnable. Listeners are paired by lifecycle: play status in
 * onCreate/onDestroy, the event binder in onEventBind/onEventUnBind, and the sync listener in
 * onViewCreated/onDestroyView.
 */
package com.yy.mobile.ui.programinfo;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.utils.FoldDeviceUtils;
import com.duowan.mobile.basemedia.utils.ScreenSizeUtils;
import com.duowan.mobile.basemedia.utils.ViewAlphaAnimatorWrapper;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutParserHolder;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.Vertical4V3ParserProxy;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncListener;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.lefttopweb.LeftTopSizeChangeEvent;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoBizType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.programinfo.uicore.SecondVideoInfoUpdateEvent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.SizeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * Component：用于显示频道页面视频宫格连麦情况下关注按钮组件
 */
@ComponentName("新旧模板，连麦二麦关注按钮组件")
public class SecondVideoInfoComponent extends BaseSecondVideoInfoComponent
        implements View.OnClickListener, VideoPlayStatusListener, IVideoSyncListener {
    public static final String TAG = "SecondVideoInfoComponent";
    /**
     * 二麦信息面板
     */
    public View rootView;
    public ImageView mImageViewBg;
    public TextView mTextView;
    public ViewAlphaAnimatorWrapper mViewAlphaAnimatorWrapper;
    public EventBinder mEventBinder;
    /**
     * Starts as STOP, so showComponentLayout hides the panel until a PLAYING status for mic
     * position 1 arrives or onViewCreated reads one. Setting it to null in onDestroy makes every
     * PLAYING comparison false.
     */
    public VideoPlayStatus mVideoPlayStatus = VideoPlayStatus.STOP;
    /**
     * isLandscape:横屏切换标示
     */
    public boolean mLandscape;
    //换乐豆模式下二麦信息是否已进入显示流程
    public boolean isShowByHuanledou = false;
    /**
     * Holds the last value applied by updateHuanledouPk. showUi runs only when this flips from
     * false to true.
     */
    public boolean isHuanledouBiz = false;
    /**
     * Defaults to true but is recomputed in onViewCreated. It decides whether the sync listener is
     * used and whether the delayed animated path is taken.
     */
    public boolean isUseSeiBiz = true;

    public static SecondVideoInfoComponent newInstance() {
        return new SecondVideoInfoComponent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //判断用户是否为观众角色
        boolean isOpen = CoreFactory.getCore(IVideoSyncBizController.class).isReady();
        // The user counts as anchor when IMobileLiveCore reports a connection, so the sync path is
        // used only by audience members while the sync controller is ready.
        boolean isAudience = !isAnchor();
        isUseSeiBiz = isOpen && isAudience;
        MLog.debug(TAG, "onViewCreated isUseSeiBiz=" + isUseSeiBiz + ",isOpen=" + isOpen
                + ",isAudience=" + isAudience);
        // This must run after isUseSeiBiz is computed, because addSeiListener registers only when
        // that flag is true.
        addSeiListener();
        /*
         * 没准备好二麦信息, 或者不是二麦类型
         */
        if (!isSecondStreamInfoValid()) {
            MLog.error(TAG, "onViewCreated: second stream info is not valid ! not lianmai mode !");
            hideComponentLayout();
        } else {
            // The play status is read after requesting data and before showComponentLayout,
            // because showing requires PLAYING. Otherwise the initial STOP value would hide the
            // panel.
            requestData();
            mVideoPlayStatus = VideoPlayStatusEventHandler.getInstance().getVideoPlayStatus(mSecondMicUid);
            showComponentLayout();
        }
        if (FoldDeviceUtils.INSTANCE.isFoldDevice()) {
            // Only fold devices observe layout-parser changes. Binding to the view lifecycle owner
            // stops the observation when the view is destroyed.
            VideoLayoutParserHolder.getInstance().getVideoLayoutParserLiveData().observe(getViewLifecycleOwner(), layoutParserObserver);
        }
        MLog.debugWithObject(TAG, "onViewCreated  mSecondMicUid = %d ", mSecondMicUid);
    }

    private void addSeiListener() {
        if (isUseSeiBiz) {
            CoreFactory.getCore(IVideoSyncBizController.class).addSyncListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        long cur = System.currentTimeMillis();
        // The view is inflated without attaching (false), so the fragment attaches the returned
        // view itself. rootView stays null until this runs, which the null checks elsewhere rely
        // on.
        rootView = inflater.inflate(R.layout.fragment_basic_second_video_info_layout, container, false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - cur));
        mImageViewBg = rootView.findViewById(R.id.mic_pic_bg);
        mTextView = rootView.findViewById(R.id.right_mic_txt);
        mTextView.setOnClickListener(this);
        mImageViewBg.setOnClickListener(this);
        // Sets the initial orientation. onConfigurationChanged keeps it current afterwards, and
        // calculateCommonVideoY reads it.
        mLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so play-status updates keep arriving
        // across view recreations.
        VideoPlayStatusEventHandler.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayStatus = null;
        VideoPlayStatusEventHandler.getInstance().removeListener(this);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its own compare-and-set guard makes repeated
        // binding harmless.
        if (mEventBinder == null) {
            mEventBinder = new SecondVideoInfoComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sync listener is removed, and pending animations are cancelled, only when
        // isUseSeiBiz was true. That mirrors addSeiListener, which registers only under the same
        // flag.
        if (isUseSeiBiz) {
            CoreFactory.getCore(IVideoSyncBizController.class).removeSyncListener(this);
            if (mViewAlphaAnimatorWrapper != null) {
                mViewAlphaAnimatorWrapper.cancelAnimations();
                mViewAlphaAnimatorWrapper = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        MLog.debug(TAG, "onConfigurationChanged:");
        //横竖屏只重新布局二麦信息
        hideRootView();
        showComponentLayout();
    }

    /**
     * onChatInputSwitch:输入框弹窗显示状态发生变化。
     */
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs eventArgs) {
        boolean chatInputOn = eventArgs.getChatInputOn();
        MLog.debugWithObject(TAG, "onChatInputSwitch: chatInputSwitch=%s", chatInputOn);
        // Events can arrive before the view exists. Without this check, the show and hide calls
        // would run against an uncreated view.
        if (getView() == null) {
            return;
        }
        if (chatInputOn) {
            hideRootView();
        } else {
            // Closing the input does not force the panel visible. showComponentLayout re-checks
            // validity and play status, so it may still hide the panel.
            showComponentLayout();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mic_pic_bg) {//点击二麦头像 或 关注按钮
            // Without network, only a toast is shown. Without login, the login dialog opens, and
            // no profile action or statistics are reported.
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }
            if (LoginUtil.isLogined()) {
                // A uid of 0 or less means there is no second mic, so the click does nothing. key4
                // carries the current sub-channel id and key5 carries the second mic uid.
                if (mSecondMicUid > 0) {
                    clickProfileAnchor();
                    ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                    Map<String, String> params = LiveStatistic.buildParams();
                    params.put("key4", String.valueOf(channelInfo.subSid));
                    params.put("key5", String.valueOf(mSecondMicUid));
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51001", "0003", params);
                    CoreFactory.getCore(IHiddoStatisticChannelCore.class)
                            .reportJoinEvent(LoginUtil.getCurrentUid(), "51036", "0028");
                }
            } else {
                showLoginDialog(true);
            }
        } else if (v.getId() == R.id.right_mic_txt) {//点击二麦昵称
            /*
             * 进入个人资料卡，会显示“对方麦上”按钮
             */
            new PersonalInfoCardBuilder(mSecondMicUid)
                    .addVisibilityRule(OrignBtn.LianMai, true)
                    .withFragmentManager(getChildFragmentManager())
                    .showCard();
            // Only the statistics event differs from the image click. The card is opened for
            // mSecondMicUid without any network or login check.
            CoreFactory.getCore(IHiddoStatisticChannelCore.class)
                    .reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0004");
        }
    }

    /**
     * 视频流数量改变时，显示或隐藏二麦信息
     *
     * @param event 视频流数量改变事件
     */
    public void onVideoStreamSizeChanged(VideoStreamListSizeChangeEvent event) {
        MLog.info(TAG, "onVideoStreamSizeChange called with: event = [" + event + "]");
        // The layout is shown before data is requested, so the panel is positioned first and the
        // nickname and follow state fill in when the data arrives.
        if (isSecondStreamInfoValid()) {
            showComponentLayout();
            requestData();
        } else {
            hideComponentLayout();
        }
    }

    /**
     * 左上角活动区域尺寸改变
     *
     * @param event 尺寸改变事件
     */
    public void onLeftTopWebActSizeChange(LeftTopSizeChangeEvent event) {
        MLog.info(TAG, "onLeftTopWebActSizeChange");
        //检查是否横屏
        if (!mLandscape) {
            return;
        }
        showComponentLayout();
    }

    /**
     * 加入频道成功后，进行二麦信息头像的显示或隐藏
     *
     * @param eventArgs 加入频道成功
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.debug(TAG, "onJoinChannelSuccess:");
        if (isSecondStreamInfoValid()) {
            showComponentLayout();
            requestData();
        } else {
            hideComponentLayout();
        }
    }

    /**
     * 视频播放状态改变
     *
     * @param videoPlayInfo   视频播放信息
     * @param videoPlayStatus 视频播放状态
     */
    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        // A null status is ignored and leaves mVideoPlayStatus unchanged.
        if (videoPlayStatus == null) {
            return;
        }
        MLog.info(TAG, "onPlayStatusChanged:" + videoPlayStatus);
        if (videoPlayInfo != null && videoPlayInfo.micPos == 1) {
            mVideoPlayStatus = videoPlayStatus;
        }
        // The status is stored only for mic position 1, and only PLAYING on position 1 shows the
        // panel. Other statuses take effect on the next showComponentLayout.
        if (videoPlayStatus == VideoPlayStatus.PLAYING && videoPlayInfo.micPos == 1) {
            showComponentLayout();
        }
    }

    /**
     * 音视频模式切换
     *
     * @param eventArgs 音视频模式切换事件
     */
    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs eventArgs) {
        MLog.info(TAG, "onVideoAudioModeSwitch: eventArgs=" + eventArgs);
        // When the second stream is not valid, the switch is ignored entirely: the panel is
        // neither shown nor hidden here.
        if (!isSecondStreamInfoValid()) {
            return;
        }
        // Enabling video shows the panel and refreshes data. Disabling it clears the nickname and
        // follow state through hideComponentLayout.
        if (eventArgs.videoEnable) {
            showComponentLayout();
            requestData();
        } else {
            hideComponentLayout();
        }
    }

    /**
     * 切换频道、取消关注
     */
    public void readyLeaveChannel(ReadyLeaveChannelEvent event) {
        MLog.debug(TAG, "readyLeaveChannel:");
        // This resets the text and follow state and hides the panel, so nothing from the old
        // channel stays visible.
        clearState();
    }

    @Override
    public void showComponentLayout() {
        MLog.info(TAG, "showComponentLayout:");
        // Both conditions must hold. For example, a valid stream with mVideoPlayStatus STOP still
        // takes the hide branch.
        if (isSecondStreamInfoValid() && mVideoPlayStatus == VideoPlayStatus.PLAYING) {
            // External layout params take priority over the computed layout. This branch only
            // applies the params and does not call showRootView, so visibility stays as it was.
            if (CoreFactory.getCore(ISecondVideoInfoCore.class) != null
                    && CoreFactory.getCore(ISecondVideoInfoCore.class).getLayoutParams() != null) {
                onExternalParamsUpdateLocation(CoreFactory.getCore(ISecondVideoInfoCore.class).getLayoutParams());
            } else {
                layoutSecondVideoInfoPosition(mLandscape);
            }

        } else {//二麦信息隐藏
            hideRootView();
        }
    }

    public void showRootView() {
        // Before onCreateView, rootView is null and both showing and hiding do nothing.
        if (rootView != null) {
            MLog.debug(TAG, "showRootView isUseSeiBiz=" + isUseSeiBiz);
            //观众二麦换乐豆展示
            if (isUseSeiBiz && isHuanledouLianmaiType()) {
                MLog.info(TAG, "showRootView: huanledou");
                // Only the first show enters the delayed path. Later calls are ignored until
                // hideRootView clears isShowByHuanledou.
                if (!isShowByHuanledou) {
                    isShowByHuanledou = true;
                    // The view is kept GONE until the delayed runnable or updateHuanledouPk fades
                    // it in through showUi.
                    rootView.setVisibility(View.GONE);

                    //延迟显示二麦信息
                    boolean isReleased = CoreFactory.getCore(IVideoSyncBizController.class).isReleased();
                    // updateHuanledouPk may have removed the sync listener earlier, so it is added
                    // again while the controller is not released.
                    if (!isReleased) {
                        this.addSeiListener();
                    }
                    updateHuanledouPk(isReleased);
                    // The delay is the sync state in seconds. For example, a state of 3 gives 3 ×
                    // 1000 = 3000 ms before showUi runs.
                    getHandler().postDelayed(seiDelayShowRunnable, CoreFactory.getCore(IVideoSyncBizController.class).getSyncState() * 1000L);
                }
            } else {
                //普通二麦展示
                if (rootView.getVisibility() != View.VISIBLE) {
                    // The same view is faded by ViewAlphaAnimatorWrapper in the sync path, so the
                    // normal path sets alpha to 1 before making it visible.
                    rootView.setAlpha(1);
                    rootView.setVisibility(View.VISIBLE);
                    MLog.info(TAG, "showRootView: normal");
                }
            }
        }
    }

    /**
     * This runnable is posted with a delay in showRootView. It is removed both in hideRootView and
     * when the hide animation ends or is cancelled.
     */
    public Runnable seiDelayShowRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.debug(TAG, "seiDelayShowRunnable");
            showUi();
        }
    };

    public void hideRootView() {
        if (rootView != null) {
            MLog.debug(TAG, "hideRootView isUseSeiBiz=" + isUseSeiBiz + ",isShowByHuanledou=" + isShowByHuanledou);
            //观众二麦换乐豆展示
            if (isUseSeiBiz && isShowByHuanledou) {
                MLog.info(TAG, "hideRootView: huanledou");
                isShowByHuanledou = false;
                isHuanledouBiz = false;
                // The pending delayed show is removed here so it cannot fade the panel back in
                // after this hide.
                getHandler().removeCallbacks(seiDelayShowRunnable);
                hideUi();
            } else {
                //普通二麦展示
                if (rootView.getVisibility() != View.GONE) {
                    rootView.setVisibility(View.GONE);
                    MLog.info(TAG, "hideRootView: normal");
                }
            }
        }
    }

    private void updateHuanledouPk(boolean isReleased) {
        MLog.debug(TAG, "updateHuanledouPk isHuanledou=" + isReleased + ",isHuanledouBiz="
                + isHuanledouBiz + ",rootView=" + rootView);
        // Once the controller reports released, no more sync callbacks are wanted, so the listener
        // is dropped.
        if (isReleased) {
            removeSeiListener();
        }
        // The method acts only on a change. For example, false to true records the value and fades
        // the panel in, while true to false only records it and does not hide anything.
        if (isHuanledouBiz != isReleased && rootView != null) {
            isHuanledouBiz = isReleased;
            if (isHuanledouBiz) {
                showUi();
            }
        }
    }

    private void hideUi() {
        MLog.debug(TAG, "hideUi");
        // Posted through getHandler, so the animation starts in a later message rather than inside
        // the caller.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The wrapper is created lazily around rootView and shared with showUi.
                // onDestroyView cancels it and nulls it.
                if (mViewAlphaAnimatorWrapper == null) {
                    mViewAlphaAnimatorWrapper = new ViewAlphaAnimatorWrapper(rootView);
                }
                mViewAlphaAnimatorWrapper.hideWithAnimation(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (rootView != null) {
                            rootView.setVisibility(View.GONE);
                        }
                        // This runs on both end and cancel, so a delayed show queued during the
                        // fade cannot re-show the hidden panel.
                        getHandler().removeCallbacks(seiDelayShowRunnable);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (rootView != null) {
                            rootView.setVisibility(View.GONE);
                        }
                        getHandler().removeCallbacks(seiDelayShowRunnable);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        });
    }

    private void showUi() {
        MLog.debug(TAG, "showUi");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The wrapper is created here when showUi runs before any hide has created it.
                if (mViewAlphaAnimatorWrapper == null) {
                    mViewAlphaAnimatorWrapper = new ViewAlphaAnimatorWrapper(rootView);
                }
                mViewAlphaAnimatorWrapper.showWithAnimation((Animator.AnimatorListener) null);
            }
        });
    }

    /**
     * 判断二麦信息是否有效
     *
     * @return 二麦信息是否有效
     */
    public boolean isSecondStreamInfoValid() {
        // For an anchor, this returns true only when uid > 0, exactly 1 stream is present, and the
        // biz type is LINK_MIC_FIRST. For the audience, it requires uid > 0, exactly 2 streams,
        // and none of the five special live modes. For example, an audience member with 2 streams
        // and uid 123 in a team PK gets false.
        int streamSize = VideoStreamCompat.getInstance().getVideoStreamListSize();
        long secUid = getSecondMicUid();
        boolean isMeAnchor = isAnchor();
        boolean isShown = true;
        /*
         * 如果不显示二麦头像，结果为 isSecondStreamInfoValid = false
         */
        if (CoreFactory.getCore(ISecondVideoInfoCore.class) != null) {
            isShown = CoreFactory.getCore(ISecondVideoInfoCore.class).isVideoInfoShown();
        }
        if (!isShown) {
            return false;
        }
        LiveBizType liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType();
        MLog.infoTagged(TAG, "isSecondStreamInfoValid: streamSize=%s, secUid=%s, isMeAnchor=%s, LiveConfigType=%s",
                streamSize, secUid, isMeAnchor, liveBizType);
        if (isMeAnchor) {
            //主播侧
            if (secUid <= 0 || streamSize != 1 || liveBizType != LiveBizType.LINK_MIC_FIRST) {
                return false;
            }
            return true;
        } else {
            //观众侧
            if (secUid <= 0 || streamSize != 2 || UnderCoverLiveInfoManager.INSTANCE.isUnderCover() || TeamPKLiveInfoManager.INSTANCE.isTeamPKLive() || ParkourLiveInfoManager.INSTANCE.isParkour() || MaskedKingLiveInfoManager.INSTANCE.isMaskedKing() || PulsePkLiveInfoManager.INSTANCE.isPulsePk()) {
                return false;
            }
            return true;
        }
    }

    /**
     * 当前是否连麦换乐豆模式
     */
    private boolean isHuanledouLianmaiType() {
        boolean isHuanledou = false;
        // The result is true as soon as any LiveInfo has the huanledou lianmai type. An empty list
        // gives false.
        List<LiveInfo> liveInfoList = AthRoomManager.INSTANCE.getLiveInfoApi().getLiveInfoList();
        for (LiveInfo liveInfo : liveInfoList) {
            MLog.debug(TAG, "isHuanledouLianmaiType liammaiType=" + liveInfo.getBuzInfo().lianmaiType);
            if (liveInfo.getBuzInfo().lianmaiType == VideoBizType.LIANMAI_HUANLEDOU.getType()) {
                isHuanledou = true;
                break;
            }
        }
        MLog.debug(TAG, "isHuanledouLianmaiType isHuanledou=" + isHuanledou);
        return isHuanledou;
    }

    private boolean isAnchor() {
        return CoreFactory.getCore(IMobileLiveCore.class).isConnected();
    }

    @Override
    public void setFollowState(boolean followed) {
        // When followed, the follow image is hidden, its click listener is removed, and the text
        // gets 8dp padding on both sides. When not followed, the image and its listener are
        // restored and the right padding drops to 0.
        if (followed) {
            mImageViewBg.setVisibility(View.GONE);
            mImageViewBg.setOnClickListener(null);
            mTextView.setPadding(DensityUtil.dipToPx(getActivity(), 8), 0, DensityUtil.dipToPx(getActivity(), 8), 0);
        } else {
            mImageViewBg.setVisibility(View.VISIBLE);
            mImageViewBg.setOnClickListener(this);
            mTextView.setPadding(DensityUtil.dipToPx(getActivity(), 8), 0, 0, 0);
        }
    }

    @Override
    public void hideComponentLayout() {
        MLog.info(TAG, "hideComponentLayout:");
        // Hiding always resets the nickname and follow state, so a later show never displays the
        // previous second mic's data.
        setNickName("");
        setFollowState(true);
        hideRootView();
    }

    /**
     * clearState ends with hideComponentLayout, so the final follow state is the one that
     * hideComponentLayout applies.
     */
    private void clearState() {
        setNickName("");
        setFollowState(false);
        //二麦信息隐藏
        hideComponentLayout();
    }

    /**
     * 设置二麦昵称
     *
     * @param nickName nickName for update
     */
    @Override
    public void setNickName(String nickName) {
        MLog.info(TAG, "setNickName called with: nickName = [" + nickName + "]");
        // setNickName can be called before onCreateView, for example from hideComponentLayout, so
        // the TextView may still be null here.
        if (mTextView != null) {
            mTextView.setText(nickName);
        }
    }

    @Override
    public long getSecondMicUid() {
        // The uid is read fresh from VideoStreamCompat on every call, independent of the
        // mSecondMicUid field.
        return VideoStreamCompat.getInstance().getSecondVideoStreamUid();
    }

    public void onUpdateInfo(SecondVideoInfoUpdateEvent updateEvent) {
        MLog.debug(TAG, "onUpdateInfo:" + updateEvent.isShow());
        // The show check always runs, but data is requested only when the event asks for showing.
        showComponentLayout();
        if (updateEvent.isShow()) {
            requestData();
        }
    }

    public void onSetSecondVideoMeasureUILocation(ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs args) {
        this.onExternalParamsUpdateLocation(args.layoutParams);
    }

    private void onExternalParamsUpdateLocation(RelativeLayout.LayoutParams layoutParams) {
        // A null param set, or a missing view, leaves the current layout untouched.
        if (layoutParams != null && rootView != null) {
            rootView.setLayoutParams(layoutParams);
        }
    }

    private void removeSeiListener() {
        CoreFactory.getCore(IVideoSyncBizController.class).removeSyncListener(this);
    }

    @Override
    public void onVideoSync(VideoBizType videoBizType) {
        // Sync callbacks may arrive on any thread. Work is run directly on the main thread, or
        // otherwise scheduled there, because updateHuanledouPk touches views.
        final boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        MLog.debug(TAG, "onVideoSync videoBizType=" + videoBizType + "," + isMainThread);
        if (isMainThread) {
            updateHuanledouPk(videoBizType == VideoBizType.LIANMAI_HUANLEDOU);
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    updateHuanledouPk(videoBizType == VideoBizType.LIANMAI_HUANLEDOU);
                }
            });
        }
    }

    /**
     * 二麦头像显示：计算连麦关注按钮位置
     */
    private void layoutSecondVideoInfoPosition(boolean isLandscape) {
        MLog.debugWithObject(TAG, "layoutSecondVideoInfoPosition: isLandscape=%s", isLandscape);
        // The width is MATCH_PARENT, so the panel's horizontal position comes from the margins
        // plus the gravity set on rootView, not from the view's own width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginLeft = 0;
        int marginRight = 0;
        int marginBottom = 0;
        int marginTop = 0;
        // The gravity is left for the anchor and switched to right for an invited audience member.
        int gravity = Gravity.LEFT;//默认主播左位置
        boolean isMeAnchor = isAnchor();
        //被邀观众
        if (!isMeAnchor) {
            gravity = Gravity.RIGHT;
        }
        if (isLandscape) {//横屏计算
            //如果是主播连麦，且横屏
            if (isMeAnchor) {
                // For an anchor in landscape, the left margin is half the screen width plus 10dp.
                // For example, a width of 2400 gives 1200 + 10dp.
                marginLeft = calculateCommonVideoX() + DensityUtil.dipToPx(getActivity(), 10);
            }
            //如果是被邀观众，且横屏
            else {
                Context context = getContext();
                int screenWidth = ResolutionUtils.getScreenWidth(context);
                int screenHeight = ResolutionUtils.getScreenHeight(context);
                // With integer math, a 2400 × 1080 screen gives 1080/2 − 1600 = −1060.
                // calculateRightMargin then uses the revenue count instead if it is larger.
                int twoThirdsWidth = screenWidth * 2 / 3;
                marginRight = calculateRightMargin(screenHeight / 2 - twoThirdsWidth);
            }

            // calculateCommonVideoY checks the mLandscape field, not this parameter, and returns 0
            // in landscape, so the top margin there is 52dp.
            int referenceTopY = calculateCommonVideoY();
            marginTop = referenceTopY + DensityUtil.dipToPx(getActivity(), 52);
        } else {//竖屏计算
            //如果是主播连麦，且竖屏
            if (isMeAnchor) {
                marginLeft = calculateCommonVideoX() + DensityUtil.dipToPx(getActivity(), 4);
            }
            int referenceTopY = calculateCommonVideoY();
            // In portrait, the reference is 150dp, so the top margin is 150 + 12 = 162dp.
            marginTop = referenceTopY + DensityUtil.dipToPx(getActivity(), 12);
        }
        MLog.infoTagged(TAG, "layoutSecondVideoInfoPosition: left=%s, top=%s, right=%s," +
                        " bottom=%s, gravity=%s",
                marginLeft, marginTop, marginRight, marginBottom, gravity);
        /*
         * 主播横屏时，左边距不足一半可用高度则不重新布局
         */
        if (isMeAnchor && isLandscape) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            int w = ScreenUtil.getInstance().getDecorHeight();
            // For example, a decor height of 1080 and a status bar of 80 give a threshold of 500.
            // A smaller left margin returns early, which skips the layout change and showRootView.
            if (marginLeft < (w - statusBarHeight) / 2) {
                MLog.errorWithObject(TAG, "layoutSecondVideoInfoPosition: need not to relayout, w=%s, statusBarHeight=%s",
                        w, statusBarHeight);
                return;
            }
        }
        // On fold devices with the vertical 4:3 parser, the right margin is replaced and the
        // earlier value is ignored.
        marginRight = getFoldDeviceMarginRight(marginRight);
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        if (rootView != null) {
            rootView.setLayoutParams(layoutParams);
            ((RelativeLayout)rootView).setHorizontalGravity(gravity);
            rootView.bringToFront();
        }
        // Showing runs only after the new layout params are applied, so the panel never appears at
        // its old position.
        showRootView();
    }

    private int calculateRightMargin(int defaultValue) {
        //如果营收活动区域更宽，则用该区域的宽度作为右边距
        IRevenueActApi revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi.class);
        if (revenueActApi == null) {
            return defaultValue;
        }
        // Returns whichever is larger, the revenue API count or the default. When no revenue API
        // is available, the default is kept.
        if (revenueActApi.getCount() > defaultValue) {
            return revenueActApi.getCount();
        } else {
            return defaultValue;
        }
    }

    /**
     * 折叠屏手机，计算偏移值
     */
    private int getFoldDeviceMarginRight(int defaultValue) {
        //如果是纵向（3：4） + 折叠屏手机，需要计算出实际连麦信息面板控件的rightMargin
        if (FoldDeviceUtils.INSTANCE.isFoldDevice() &&
                VideoLayoutParserHolder.getInstance().getVideoLayoutParser() instanceof Vertical4V3ParserProxy) {
            MediaVideoViewSite firstSite = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
            // This is the gap between the video's right edge and the screen edge. For example,
            // 1800 − 100 − 1200 = 500, plus 10dp gives the right margin.
            int videoRight = ResolutionUtils.getScreenWidth(getContext()) - firstSite.getViewX() - firstSite.getVideoWidth();
            int part = SizeUtils.dipToPx(10);
            return videoRight + part;
        }
        return defaultValue;
    }

    private int calculateCommonVideoX() {
        // Returns half the screen width in pixels, used as the anchor's left reference.
        return ResolutionUtils.getScreenWidth(getActivity())/2;
    }

    private int calculateCommonVideoY() {
        // The landscape reference is 0, so landscape top margins are offsets from the top only.
        if (mLandscape) {
            return 0;
        }
        return ResolutionUtils.dipToPx(150, getContext());
    }

    /**
     * 折叠屏手机，视频布局变化时重新布局
     */
    public Observer<AbsVideoLayoutParser> layoutParserObserver = new Observer<AbsVideoLayoutParser>() {
        @Override
        public void onChanged(AbsVideoLayoutParser absVideoLayoutParser) {
            //如果连麦关注面板正在展示中
            if (isSecondStreamInfoValid() && mVideoPlayStatus == VideoPlayStatus.PLAYING) {
                layoutSecondVideoInfoPosition(mLandscape);
            }
        }
    };
}
