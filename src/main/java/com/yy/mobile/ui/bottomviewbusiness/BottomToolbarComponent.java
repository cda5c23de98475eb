/*
 * Drives the live-room bottom toolbar fragment. Portrait buttons are built when the view is
 * created; landscape buttons are inflated from a ViewStub on the first switch to landscape, and
 * onOrientationChanged swaps the containers. toolbarData keeps the last chosen states: lianmai
 * icon and visibility, share listener and visibility, chat, and danmu. The layout-switch methods
 * reapply these to whichever set is shown. Bus events arrive through the event binder bound in
 * onEventBind, and clicks are forwarded to the presenter. updateFullScreenView places and shows
 * the full-screen button from videoCount, waitingVideoDecode and needRefreshFullScreenView. Chat
 * and share-reward tips go through RuleManager under named bubble keys.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.api.template.TemplateMgrChangeEvent;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.entlive.events.RotateViewShowEventArgs;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.abtest.shareward.ShareRewardABTest;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.jsapi.methods.share.LiveRoomShareManage;
import com.yy.jsapi.methods.share.LiveRoomShareResult;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.newuserguide.NewUserGuide2ABTest;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.IBasicLivePluginStateListener;
import com.yy.mobile.entlive.client.IBottomToolbarDeversity;
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore;
import com.yy.mobile.entlive.client.bottomtoolbar.MenuViewPortraitLayoutChangeEvent;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.event.ShareChannelTicketEvent;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.event.HideBottomShareButtonEvent;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.livebizwrapper.guideview.event.ChatTipShowEvent;
import com.yy.mobile.livebizwrapper.guideview.event.HideInviteFriendTip;
import com.yy.mobile.livebizwrapper.guideview.event.IsFollowGuideEvent;
import com.yy.mobile.livebizwrapper.guideview.event.ShowInviteFriendTip;
import com.yy.mobile.livebizwrapper.guideview.event.ShowShareDialogEvent;
import com.yy.mobile.livebizwrapper.guideview.invitefriend.InviteFriendGuideView;
import com.yy.mobile.livebizwrapper.guideview.shopping.ClickLianMaiEvent;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.plugin.main.event.IEntLiveClient_onRotateClick_EventArgs;
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.LinkShareModule;
import com.yy.mobile.ui.basicfunction.ShareGuideManager;
import com.yy.mobile.ui.basicfunction.report.BaseModule;
import com.yy.mobile.ui.bottomviewbusiness.share.ShareRewardController;
import com.yy.mobile.ui.mic.uicore.IBottomToolbarPosCompat;
import com.yy.mobile.ui.profile.LiveMoreEntryRedDotCtrl;
import com.yy.mobile.ui.speakguide.SpeakGuideBubbleModel;
import com.yy.mobile.ui.speakguide.SpeakGuideEvent;
import com.yy.mobile.ui.speakguide.SpeakGuideView;
import com.yy.mobile.ui.speakguide.abtest.SpeakBubbleABTest;
import com.yy.mobile.ui.speakguide.core.ISpeakGuideCore;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.event.profile.SetInteractiveExpandBtnVisibilityArgs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Listeners, handlers and the lifecycle methods below call getPresenter() without null checks, so
 * they rely on a presenter being attached whenever a view or event can reach them.
 */
@DelegateBind(presenter = BottomToolbarPresenter.class)
/**
 * 描述： 底部工具栏
 */
public class BottomToolbarComponent extends Component<BottomToolbarPresenter, IBottomToolbar> implements IBottomToolbar {

    public static final String TAG = "BottomToolbarComponent";
    /**
     * onCreate reads the arguments with literal strings of the same values rather than these
     * constants, so renaming a constant alone does not change the lookup.
     */
    public static final String KEY_SHOW_LIANMAI_BTN = "ShowLianMaiBtn";
    public static final String KEY_SHOW_ROTATE_VIEW = "ShowRotateView";
    public static final String KEY_SHOW_SHARE_VIEW = "ShowShareView";
    /**
     * 分享模块
     */
    public BaseModule shareModule;
    public View chatTipLayout;
    public TextView chatTipText;
    public boolean isLandscape = false;
    public Disposable chatTipDisposable;
    /**
     * 小语音气泡指南view
     */
    public SpeakGuideView newChatTipView;
    /**
     * Holds the plugin-activation dialog subscription started by a lianmai click. It is disposed
     * before a new one is made and again in onDestroyView.
     */
    public Disposable tipDisposable;
    /**
     * Created lazily once and reused, so unregisterLayoutListener can remove the same instance
     * that was added.
     */
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * While true, the next portrait pass of updateFullScreenView recomputes the full-screen
     * button's top margin. That pass then sets it false. Join, decode, site-change and full-screen
     * events set it back to true.
     */
    public boolean needRefreshFullScreenView = true;
    public View rootView = null;
    public ImageView bottomIcon;

    // -------------------------- portrait related -------------------------------
    public View portraitSlideMenuLayout;
    public ViewGroup portraitExpandContainer = null;
    public ImageView portraitShareButton = null;
    public ImageView portraitChatButton = null;
    public ImageView portraitRotateButton = null;
    public ImageView portraitLianmaiButton = null;
    public ImageView portraitSlideMenu;
    public ImageView fullScreenButton;

    // -------------------------- landscape related -------------------------------
    public ViewGroup landscapeExpandContainer = null;
    public ImageView landscapeShareButton = null;
    public ImageView landscapeChatButton = null;
    public ImageView landscapeDanmuButton = null;
    public ImageView landscapeDanmuRedDot;
    public ImageView landscapeLianmaiButton = null;
    public ImageView landscapeRotateButton = null;
    public ImageView landscapeSlideMenu;
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public View placeholderView = null;
    // landscape stat
    public LandscapeStat landscapeStat = new LandscapeStat();
    public RelativeLayout shareRewardTipLayout;
    public InviteFriendGuideView inviteFriendGuideView;
    // 默认开启
    public boolean showLianMaiBtn = true;
    public boolean showRotateView = true;
    public boolean showShareView = true;
    /**
     * Computed in onCreateView as reconnecting AND mic locked. It decides whether the lianmai
     * button's visibility is set during view creation and whether the muted icon is applied.
     */
    public boolean lianMaiSwitchShow = false;
    public boolean pendingFlag = false;
    public long lastActionTime = 0L;

    /**
     * onDestroyView calls clear rather than dispose, so the same CompositeDisposable can accept
     * new subscriptions if the view is recreated.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ShareRewardController shareRewardController;
    /**
     * Set by showShareRewardTip and reset in onDestroyView. While true, shareChannel sends an
     * extra statistic event before sharing.
     */
    public boolean shareRewardShown = false;
    // 更多面板小红点控制类
    public LiveMoreEntryRedDotCtrl moreEntryRedDotCtrl = new LiveMoreEntryRedDotCtrl();
    public EventBinder mEventBinder;
    /**
     * Last known number of video streams; 0 is treated as unknown. It is reset to 0 on leaving a
     * channel and refetched from AthRoomManager when a stream-count event arrives.
     */
    public int videoCount = 0;
    /**
     * Set when the stream count drops from 2 to 1. While set, site-change events are ignored until
     * a decode-originated size change repositions the full-screen button and clears it.
     */
    public boolean waitingVideoDecode = false;
    public AnimatorSet shareRewardAnimator;

    /**
     * Stays true until the landscape ViewStub has been inflated for the current root view.
     * onDestroyView resets it because a new view brings a new stub.
     */
    public boolean landscapeNotInflated = true;

    /**
     * Taken from portrait RotateViewShowEventArgs. It gates the full-screen button, the portrait
     * rotate button in setShareButtonVisible, and the RotateView key in onSetBtnsVisibility.
     */
    public boolean isPortraitVisible = true;

    /**
     * Attaches an empty Bundle so getArguments() is non-null. onCreate then takes the default true
     * for all three flags, and lianmai is still ANDed with the mic lock.
     */
    public static BottomToolbarComponent newInstance() {
        BottomToolbarComponent component = new BottomToolbarComponent();
        Bundle args = new Bundle();
        component.setArguments(args);
        return component;
    }

    // -------------------------- utility method -------------------------------

    private boolean isVideoViewVisible() {
        // Treats a playing video, as VideoViewUtil reports it, as the video view being visible.
        // While true, rotate buttons are left alone by setButtonVisibilityIfNotVideo and
        // applyViewVisibility.
        return VideoViewUtil.isVideoPlaying();
    }

    private void registerLayoutListener() {
        // Removing any earlier registration first lets onViewCreated run repeatedly without
        // stacking the listener on the slide-menu layout.
        unregisterLayoutListener();
        if (portraitSlideMenuLayout != null) {
            if (layoutChangeListener == null) {
                layoutChangeListener =
                        (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                            // Posts only when the bounds actually move. A pass where only top
                            // changes from 100 to 80 posts one event; a pass with identical bounds
                            // posts nothing.
                            if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                                RxBus.getDefault().post(new MenuViewPortraitLayoutChangeEvent());
                            }
                        };
            }
            portraitSlideMenuLayout.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void unregisterLayoutListener() {
        if (portraitSlideMenuLayout != null && layoutChangeListener != null) {
            portraitSlideMenuLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void reportCompletionRate() {
        ICompletionRateStatistic completionRateCore = ICoreManagerBase.getCore(ICompletionRateStatistic.class);
        // Runs on every resume and every join-progress event.
        completionRateCore.initPlugin("liveroom");
    }

    private void hideRotateButtons() {
        // Uses GONE so the hidden buttons take no space. The visibility check skips redundant set
        // calls.
        if (landscapeRotateButton != null && landscapeRotateButton.getVisibility() != View.GONE) {
            landscapeRotateButton.setVisibility(View.GONE);
        }
        if (portraitRotateButton != null && portraitRotateButton.getVisibility() != View.GONE) {
            portraitRotateButton.setVisibility(View.GONE);
        }
    }

    private void checkEntertainmentBusiness() {
        "entertainment".equals(ChannelApi.Factory.get().getBusinessId());
    }

    private void updateViewingRoomScene(boolean isPortrait) {
        if (rootView != null) {
            BaseViewScene baseScene =
                    BaseViewScene.PARTY;
            ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        }
    }

    private void setShareModuleLandscape(boolean isLandscape) {
        // shareModule is created as a LinkShareModule in onCreateView; the cast requires it to
        // stay that type.
        if (shareModule != null) {
            ((LinkShareModule) shareModule).setAlternateEntrance(isLandscape);
        }
    }

    private void initShareRewardController() {
        Boolean isAimShareReward = Kinds.of(ShareRewardABTest.class).isEnabled();
        // When the AB test is off, shareRewardController stays null, and every later use checks
        // for null.
        if (isAimShareReward) {
            shareRewardController = new ShareRewardController(this);
        } else {
            MLog.info(TAG, "initShareRewardController not aim abtest.");
        }
    }

    private void shareChannel() {
        // The statistic is sent before the tip is reset, so it records that the reward tip was
        // showing when the share started.
        if (shareRewardShown) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51018", "0013");
        }
        // The tip is cleared and the controller marked not showing before the channel check. A
        // failed share still removes the reward tip and its animation.
        resetShareRewardTipUI(false);
        if (shareRewardController != null) {
            shareRewardController.setShowing(false);
        }
        // Sharing needs a positive joining top sid. With 0 or a negative value, the user only sees
        // the toast and nothing is shared.
        if (ChannelApi.Factory.get().getJoiningTopSid() <= 0) {
            toast("分享失败.");
        } else {
            ICoreManagerBase.getCore(IBottomToolbarDeversity.class).shareContent(getContext(), new HashMap<>());
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and kept across unbind/bind cycles; its own flag makes a
        // repeated bindEvent harmless.
        if (mEventBinder == null) {
            mEventBinder = new BottomToolbarComponent$$EventBinder();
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.info("InviteFriend", "onConfigurationChanged =" + newConfig.orientation);
        // Only the two explicit orientations act. Any other orientation value leaves landscapeStat
        // untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait
            if (landscapeStat != null) {
                landscapeStat.reportLandscapeStat(true, getActivity());
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape
            if (landscapeStat != null) {
                landscapeStat.recordInitialState();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The non-short-circuit & evaluates both sides. The result is true only when the
            // argument is true and the mic is locked; for example, default true with an unlocked
            // mic gives false.
            showLianMaiBtn = getArguments().getBoolean("ShowLianMaiBtn", true) & ICoreManagerBase.getCore(IMicDiversity.class).
                    isMicLocked();
            showRotateView = getArguments().getBoolean("ShowRotateView", true);
            showShareView = getArguments().getBoolean("ShowShareView", true);
        }
        // Paired with moreEntryRedDotCtrl.onDestroy in onDestroy.
        moreEntryRedDotCtrl.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        moreEntryRedDotCtrl.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportCompletionRate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        long startTime = System.currentTimeMillis();

        // The layout comes from getLayoutRes, so a subclass layout must contain every id looked up
        // here and in initPortraitViews.
        rootView = inflater.inflate(getLayoutRes(), container, false);

        long endTime = System.currentTimeMillis();
        MLog.info(TAG, "inflate view time = " + (endTime - startTime));

        // A new share module is made per view and destroyed in onDestroyView.
        shareModule = new LinkShareModule(getActivity());
        shareRewardTipLayout = rootView.findViewById(R.id.rly_share_reward_tip);

        fullScreenButton = rootView.findViewById(R.id.el_iv_full_screen);
        // The full-screen button shares rotateClickListener, so tapping it asks the presenter to
        // rotate, just like the rotate buttons.
        fullScreenButton.setOnClickListener(rotateClickListener);

        // Must be computed before initPortraitViews, which reads lianMaiSwitchShow when wiring the
        // portrait lianmai button.
        lianMaiSwitchShow = CoreFactory.getCore(ILianMaiCore.class).isReconnecting();
        lianMaiSwitchShow = lianMaiSwitchShow & ICoreManagerBase.getCore(IMicDiversity.class).
                isMicLocked();

        initPortraitViews();

        // Only when reconnecting with a locked mic and muted speaking does the lianmai icon switch
        // to the in-lianmai selector (state 1). Otherwise the selector from toolbarData's initial
        // value is kept.
        if (lianMaiSwitchShow) {
            if (CoreFactory.getCore(ILianMaiCore.class).isSpeakingMuted()) {
                setBottomContainerState(1);
            }
        }
        MLog.info(TAG, "onCreateView:lianMaiSwitchShow:" + lianMaiSwitchShow + ", mShowShareView = " + showShareView
                + ", mPortraitView = " + showRotateView);

        checkEntertainmentBusiness();
        initShareRewardController();
        updateViewingRoomScene(getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lianmai auth info is refreshed only while the mic is locked.
        if(ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            getPresenter().refreshLianMaiAuthInfo(); 
        }

        // onJoinChannelSuccess posts the same event, so it is also sent when a channel is joined
        // later.
        if (Kinds.of(NewUserGuide2ABTest.class).isGuideSkipped()) {
            RxBus.getDefault().post(new IsFollowGuideEvent());
        }
        // While a video plays, the rotate buttons are hidden; updateFullScreenView repeats this on
        // every later pass.
        if (isVideoViewVisible()) {
            hideRotateButtons();
        }
        updateFullScreenView();
        onChannelInfoChanged(ChannelApi.Factory.get().getCurrentChannelInfo());
        showPendingSpeakGuide();
        // Registered last, after initPortraitViews in onCreateView has found
        // portraitSlideMenuLayout. With no layout found, nothing is registered.
        registerLayoutListener();
    }

    /**
     * 有待处理的小语音气泡，显示之
     */
    public boolean showPendingSpeakGuide() {
        // Hands a pending bubble to onSpeakGuide and clears it from the core with
        // showBubble(null). The bubble is handed over only while RuleManager reports no "ChatTips"
        // as showing. Returns false when there is no bubble or that check fails, and the bubble then
        // stays pending.
        ISpeakGuideCore speakGuideCore = CoreFactory.getCore(ISpeakGuideCore.class);
        SpeakGuideBubbleModel cb = speakGuideCore.getCurrentBubble();
        if (cb != null){
            // ChatTips is the same key used by showToast and onSpeakGuide, so a legacy chat tip
            // already on screen keeps the pending bubble waiting.
            if (!RuleManager.isBubbleShowing("ChatTips")) {
                onSpeakGuide(new SpeakGuideEvent(cb, new ArrayList<>()));
                speakGuideCore.showBubble(null);
                return true;
            } else {
                MLog.info(TAG, "当前有其他气泡在显示");
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.info(TAG, "onDestroyView");
        RxUtils.dispose(tipDisposable);
        // Clears the tool bar view held by IBottomToolBarCore so it does not point at a view from
        // the destroyed layout.
        CoreFactory.getCore(IBottomToolBarCore.class).setToolBarView(null);
        // The next view has an uninflated stub, so landscape views must be built again on the next
        // landscape switch.
        landscapeNotInflated = true;
        isPortraitVisible = true;
        // Hides both chat tips and posts ChatTipShowEvent(false) for each one that was visible.
        refreshBottomBar();
        resetShareRewardTipUI(true);
        shareRewardShown = false;
        if (shareModule != null) {
            shareModule.destroy();
            shareModule = null;
        }

        LiveRoomShareManage.getInstance().setJsCallback(null);

        if (shareRewardController != null) {
            shareRewardController.release();
            shareRewardController = null;
        }
        cancelShareRewardAnim();
        isLandscape = false;
        // Reports landscape statistics on teardown as well as on rotation back to portrait.
        landscapeStat.reportLandscapeStat(true, getActivity());
        if (disposables != null) {
            // clear disposes every held subscription but keeps the container usable for a
            // recreated view.
            disposables.clear();
        }
        // Resets the cached index the same way leaveCurrentChannel does.
        VideoViewUtil.cachedIndex = -1;
        // Forces the full-screen button to be repositioned on the first pass after the view is
        // recreated.
        needRefreshFullScreenView = true;
        unregisterLayoutListener();
    }

    public void initPortraitViews() {
        // The expand container and slide menu are used without null checks, so the layout must
        // contain them. Chat, share, rotate and lianmai buttons are optional.
        portraitExpandContainer = rootView.findViewById(R.id.interactive_expand_portrait);
        // 聊天按钮
        portraitChatButton = rootView.findViewById(R.id.live_audience_chat_portrait);
        if (portraitChatButton != null) {
            portraitChatButton.setOnClickListener(chatClickListener);
            portraitChatButton.setOnLongClickListener(chatLongClickListener);
        }
        //分享
        portraitShareButton = rootView.findViewById(R.id.btn_share_portrait);
        if (portraitShareButton != null) {
            portraitShareButton.setOnClickListener(shareClickListener);
        }
        // 旋转
        portraitRotateButton = rootView.findViewById(R.id.btn_rotate_portrait);
        if (portraitRotateButton != null) {
            portraitRotateButton.setOnClickListener(rotateClickListener);
        }
        updateShareVisibility();
        // The rotate button follows showRotateView, but nothing is changed while a video plays.
        setButtonVisibilityIfNotVideo(portraitRotateButton, toVisibility(showRotateView));
        // If the component is already in landscape when portrait views are built, the presenter
        // recomputes the orientation so the right layout is applied.
        if (isLandscape) {
            getPresenter().updateScreenOrientation();
        }
        // 连麦
        portraitLianmaiButton = rootView.findViewById(R.id.btn_lianmai_portrait);
        if (portraitLianmaiButton != null) {
            portraitLianmaiButton.setOnClickListener(lianMaiClickListener);
            // Lianmai visibility is set here only in the reconnecting-with-locked-mic case;
            // otherwise it is left as the layout defines it.
            if (lianMaiSwitchShow) {
                updateLianmaiVisibility();
            }
        }
        // 更多
        portraitSlideMenu = rootView.findViewById(R.id.live_audience_slide_menu_portrait);
        portraitSlideMenu.setOnClickListener(slideMenuClickListener);
        // The portrait slide menu is registered as the tool bar view. Each layout switch
        // re-registers the menu of the orientation it shows.
        CoreFactory.getCore(IBottomToolBarCore.class).setToolBarView(portraitSlideMenu);
        View pRedDotView = rootView.findViewById(R.id.img_slide_menu_red_dot_portrait);
        // Portrait uses setRedDot; the landscape menu uses setMoreRedDot in initLandscapeViews.
        moreEntryRedDotCtrl.setRedDot(pRedDotView);

        portraitSlideMenuLayout = rootView.findViewById(R.id.layout_slide_menu_portrait);

        chatTipLayout = rootView.findViewById(R.id.layout_chat_bubble);
        chatTipText = rootView.findViewById(R.id.tv_chat_tips);
        newChatTipView = rootView.findViewById(R.id.speak_guide_view);
    }

    public ImageView getChatView() {
        // Chooses by isLandscape. The landscape fields stay null until initLandscapeViews has
        // inflated the stub, so callers may get null.
        return isLandscape ? landscapeChatButton : portraitChatButton;
    }

    public void updateLianmaiVisibility() {
        // Visible only in portrait; in landscape the portrait button is set to GONE.
        setViewVisibilityDefault(portraitLianmaiButton, toVisibility(!isLandscape));
    }

    public void updateShareVisibility() {
        setViewVisibility(portraitShareButton, toVisibility(showShareView));
    }

    /**
     * 更新占位view的宽度
     *
     * @param width
     */
    public boolean updatePlaceholderWidth(int width) {
        // Returns false and changes nothing while placeholderView is null. Join and leave handlers
        // pass 0.
        if (placeholderView != null) {
            MLog.infoFormat(TAG, "updatePlaceholderWidth: %d, %d", width, placeholderView.getWidth());
            ViewGroup.LayoutParams lp = placeholderView.getLayoutParams();
            lp.width = width;
            placeholderView.setLayoutParams(lp);
            return true;
        }
        return false;
    }


    private void updateFullScreenView() {
        // Acts only while a video plays and fullScreenButton exists. Otherwise the button keeps
        // whatever visibility it had.
        boolean videoViewVisible = isVideoViewVisible();
        boolean isPortrait = getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        MLog.info(TAG, "updateFullScreenView >>> " + isPortrait + ", " + videoViewVisible);
        if (videoViewVisible) {
            if (fullScreenButton != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fullScreenButton.getLayoutParams();
                boolean toolBarVisible = CoreFactory.getCore(IBottomToolBarCore.class).isToolBarVisible();
                boolean isLandScapeValue = VideoViewUtil.isVideoPlayable();
                // show needs the portrait-visible flag, a portrait configuration and a playable
                // video. The tool bar visibility is folded in below, after the margin decision.
                boolean show = isPortraitVisible && isPortrait && isLandScapeValue;
                MLog.info(TAG, "show: " + show + ", isLandscapeLiveRoom: " + isLandScapeValue + ", hasFunction: " + toolBarVisible
                        + ", needRefreshFullScreenView: " + needRefreshFullScreenView + ", isPortraitVisiable: " + isPortraitVisible);
                if (lp != null && isPortrait) {
                    // The margin is recomputed when a refresh is pending, or when the button would
                    // show and still sits at topMargin 100 or less. Example: flag false, show
                    // true, toolbar visible, topMargin 80 → moved to the video content bottom;
                    // topMargin 600 → kept.
                    if (needRefreshFullScreenView || (show && toolBarVisible && lp.topMargin <= 100)) {
                        lp.topMargin = VideoViewUtil.getVideoContentBottom();
                        fullScreenButton.setLayoutParams(lp);
                        needRefreshFullScreenView = false;
                    }
                    // The tool bar's visibility is applied only after the margin decision, so a
                    // hidden tool bar still lets a pending refresh move the button.
                    show = show && toolBarVisible;

                    if (show) {
                        fullScreenButton.setVisibility(View.VISIBLE);
                    }
                }
                // In landscape, show is never confirmed, so the button is hidden.
                // needRefreshFullScreenView stays as it was until a portrait pass.
                if (!show) {
                    fullScreenButton.setVisibility(View.GONE);
                }
                // Runs on every pass where the video plays and the button exists, so rotate
                // buttons stay hidden whatever show was.
                hideRotateButtons();
            }

        }
    }

    /**
     * 切换到竖屏模式
     */
    public void switchToPortraitLayout() {
        // Reapplies the states cached in toolbarData, so changes made while landscape was showing
        // carry over to the portrait buttons.
        portraitExpandContainer.setVisibility(View.VISIBLE);
        landscapeExpandContainer.setVisibility(View.GONE);
        // set value
        portraitLianmaiButton.setBackgroundResource(toolbarData.getLianMainResId());
        setViewVisibilityDefault(portraitLianmaiButton, toolbarData.getLianMainVisibility());
        setViewVisibility(portraitShareButton, toolbarData.getShareViewVisibility());
        portraitShareButton.setOnClickListener(toolbarData.getShareViewClickListener());
        // isChatBubbleHidden returns false here; a subclass returning true keeps the chat button's
        // current visibility on switching.
        if (!isChatBubbleHidden()) {
            if (portraitChatButton != null) {
                portraitChatButton.setVisibility(toolbarData.getChatViewVisibility());
            }
        }
        // Hands the portrait menu back to IBottomToolBarCore after landscape had registered its
        // own.
        CoreFactory.getCore(IBottomToolBarCore.class).setToolBarView(portraitSlideMenu);
    }

    /**
     * 切换到横屏模式
     */
    public void switchToLandscapeLayout() {
        // initLandscapeViews does nothing after the first successful inflate for this view.
        initLandscapeViews();
        CoreFactory.getCore(IBottomToolBarCore.class).setToolBarView(landscapeSlideMenu);
        if (portraitExpandContainer != null) {
            portraitExpandContainer.setVisibility(View.GONE);
        }
        if (landscapeExpandContainer == null) {
            return;
        }
        landscapeExpandContainer.setVisibility(View.VISIBLE);
        setViewVisibilityDefault(landscapeLianmaiButton, toolbarData.getLianMainVisibility());
        landscapeLianmaiButton.setBackgroundResource(toolbarData.getLianMainResId());
        // getToolbarIconState returns the cached share visibility, the same value portrait uses.
        setViewVisibility(landscapeShareButton, getToolbarIconState());
        landscapeShareButton.setOnClickListener(toolbarData.getShareViewClickListener());
        if (!isChatBubbleHidden() && landscapeChatButton != null) {
            landscapeChatButton.setVisibility(toolbarData.getChatViewVisibility());

        }

        // isLandscape is already true here because onOrientationChanged sets it first. That lets
        // setLianMaiControlsVisible touch the danmu button instead of only storing the values.
        setLianMaiControlsVisible(toolbarData.getDanmuViewVisibility(), toolbarData.getDanmuEanble());
    }

    public void initLandscapeViews() {
        // The flag makes this run once per root view; onDestroyView sets it back to true.
        if (!landscapeNotInflated) {
            return;
        }

        // If the stub is missing, for example already replaced in this root, the exception is
        // logged and the method returns with the flag still true, so the next landscape switch
        // tries again.
        try {
            ViewStub viewStub = rootView.findViewById(R.id.view_stub);
            viewStub.inflate();
        } catch (Exception e) {
            MLog.info(TAG, "initLandscapeView viewStub.inflate() e=" + e.getMessage());
            return;
        }
        checkEntertainmentBusiness();
        landscapeExpandContainer = rootView.findViewById(R.id.interactive_expand_landscape);

        // 更多
        landscapeSlideMenu = rootView.findViewById(R.id.live_audience_slide_menu_landscape);
        landscapeSlideMenu.setOnClickListener(slideMenuClickListener);
        CoreFactory.getCore(IBottomToolBarCore.class).setToolBarView(landscapeSlideMenu);
        View redDotView = rootView.findViewById(R.id.img_slide_menu_red_dot_landscape);
        moreEntryRedDotCtrl.setMoreRedDot(redDotView);

        landscapeChatButton = rootView.findViewById(R.id.live_audience_chat_landscape);
        if (landscapeChatButton != null) {
            landscapeChatButton.setOnClickListener(chatClickListener);
            landscapeChatButton.setOnLongClickListener(chatLongClickListener);
        }

        // 弹幕
        landscapeDanmuButton = rootView.findViewById(R.id.btn_danmu_landscape);
        landscapeDanmuButton.setOnClickListener(danmuClickListener);
        landscapeDanmuRedDot = rootView.findViewById(R.id.img_danmu_menu_red_dot_landscape);
        // The presenter sets the initial danmu state once the button exists.
        getPresenter().updateDanmuButtonState();

        // 分享
        landscapeShareButton = rootView.findViewById(R.id.btn_share_landscape);
        landscapeShareButton.setOnClickListener(shareClickListener);

        // 连麦
        landscapeLianmaiButton = rootView.findViewById(R.id.btn_lianmai_landscape);
        if (landscapeLianmaiButton != null) {
            landscapeLianmaiButton.setOnClickListener(lianMaiClickListener);
        }

        // 旋转
        landscapeRotateButton = rootView.findViewById(R.id.btn_rotate_landscape);
        if (landscapeRotateButton != null) {
            landscapeRotateButton.setOnClickListener(rotateClickListener);
        }
        // Lianmai visibility follows orientation only in the reconnecting-with-locked-mic case.
        if (lianMaiSwitchShow) {
            setViewVisibilityDefault(getLianmaiButton(), toVisibility(isLandscape));
        }

        // Cleared only after every landscape view has been looked up and wired; an early return
        // leaves it true.
        landscapeNotInflated = false;
    }

    /**
     * setViewVisibility routes through hideToolbarUnlessTemplate; setViewVisibilityDefault routes
     * through setToolbarVisible plus the applyViewState hook. Share buttons use the first, and
     * lianmai buttons the second.
     */
    public void setViewVisibility(View view, int value) {
        setIconVisibilityWithOption(view, value, useDeversityLayer());
    }

    public void setViewVisibilityDefault(View view, int value) {
        setViewVisibilityWithOption(view, value, useDeversityLayer());
    }

    /**
     * A null view is ignored. applyToolbarState runs only when the flag is true, which
     * useDeversityLayer gives only if a subclass overrides it.
     */
    public void setViewVisibilityWithOption(View view, int value, boolean deversityEnable) {
        if (view == null) {
            return;
        }
        if (deversityEnable) {
            ICoreManagerBase.getCore(IBottomToolbarDeversity.class).applyToolbarState(view, value);
        }
        ICoreManagerBase.getCore(IBottomToolbarDeversity.class).setToolbarVisible(view, value);
        applyViewState(view, value);
    }

    public void setIconVisibilityWithOption(View view, int value, boolean deversityEnable) {
        if (view == null) {
            return;
        }
        if (deversityEnable) {
            ICoreManagerBase.getCore(IBottomToolbarDeversity.class).applyToolbarState(view, value);
        }
        ICoreManagerBase.getCore(IBottomToolbarDeversity.class).hideToolbarUnlessTemplate(view, value);
    }

    /**
     * Returns false here, so setViewVisibility and setViewVisibilityDefault skip applyToolbarState
     * unless a subclass returns true.
     */
    public boolean useDeversityLayer() {
        return false;
    }

    /**
     * Empty hook a subclass can use to react after setViewVisibilityDefault or applyViewVisibility
     * sets a lianmai visibility.
     */
    public void applyViewState(View view, int value) {
    }

    public ImageView getLianmaiButton() {
        return isLandscape ? landscapeLianmaiButton : portraitLianmaiButton;
    }

    public ImageView getShareButton() {
        return isLandscape ? landscapeShareButton : portraitShareButton;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.info(TAG, "onOrientationChanged: " + isLandscape);
        // isLandscape is set first because refreshBottomBar's callers, the button getters and
        // setLianMaiControlsVisible all read it during the switch.
        this.isLandscape = isLandscape;
        // Chat tips are hidden before the layouts swap.
        refreshBottomBar();
        if (isLandscape) {
            switchToLandscapeLayout();
        } else {
            switchToPortraitLayout();
        }
        ShareGuideManager.Companion.getINSTANCE().setLandscape(isLandscape);
        updateShareRewardOrientation(isLandscape);
        moreEntryRedDotCtrl.onOrientationChange(isLandscape);
        updateFullScreenView();
        updateViewingRoomScene(!isLandscape);
    }

    /**
     * 分享奖励横竖屏更新处理
     */
    private void updateShareRewardOrientation(boolean isLandscape) {
        MLog.infoFormat(TAG, "updateShareRewordOrientationChanged: isLandscape=%s", isLandscape);
        // Landscape always resets the tip, including the module entrance. Portrait re-shows it
        // only while the controller reports the tip as showing.
        if (isLandscape) {
            // 横屏只恢复
            resetShareRewardTipUI(true);
        } else {
            // 竖屏只有在弹框显示中才恢复
            if (shareRewardController != null && shareRewardController.isShowing()) {
                MLog.info(TAG, "recover show ShareRewardTipUI.");
                showShareRewardTip();
            }
        }
    }

    /**
     * 重置分享奖励提示UI
     * @param isResetModuleUI 是否需要重置分享奖励固定入口是否存在
     */
    public void resetShareRewardTipUI(boolean isResetModuleUI) {
        MLog.info(TAG, "resetShareRewardTipUI");

        //special-rule for party
        ViewingRoomApi viewingRoomApi = ViewingRoomApi.Factory.getViewingRoomApi();
        IViewScene baseScene = viewingRoomApi.getCurrentScene();
        // In the PARTY scene nothing is reset, so the reward icon, its animation and the bubble
        // stay as they are.
        if (BaseViewScene.PARTY == baseScene) {
            MLog.warn(TAG, "annualFestive: do not resetShareRewardTipUI");
            return;
        }

        if (portraitShareButton != null) {
            portraitShareButton.setImageResource(getShareIconRes());
            // Only a true argument turns the module's alternate entrance off; shareChannel passes
            // false and leaves it on.
            if (isResetModuleUI) {
                setShareModuleLandscape(false);
            }
        }

        cancelShareRewardAnim();
        if (shareRewardTipLayout != null) {
            // The bubble is dismissed by its RuleManager key, which matches the key used in
            // showShareRewardTip.
            RuleManager.dismissBubble("ShareRewardTip");
        }
    }

    public int getToolbarIconState() {
        return toolbarData.getShareViewVisibility();
    }

    private void cancelShareRewardAnim() {
        MLog.info(TAG, "removeShareRewardAnim");
        // Cancelling before removeAllListeners lets any cancel/end listeners still run once.
        // Nulling the field lets startShareRewordAnim create a fresh set.
        if (shareRewardAnimator != null) {
            shareRewardAnimator.cancel();
            shareRewardAnimator.removeAllListeners();
            shareRewardAnimator = null;
        }
    }

    public static int toVisibility(boolean boolValue) {
        // Maps false to GONE rather than INVISIBLE, so hidden buttons release their space.
        return boolValue ? View.VISIBLE : View.GONE;
    }

    /**
     * Resource getters are overridable. Note that getLianmaiSelectorRes is already called while
     * the toolbarData field is initialised.
     */
    public int getLianmaiingSelectorRes() {
        return R.drawable.btn_basic_lianmaiing_selector;
    }

    public int getLianmaiSelectorRes() {
        return R.drawable.btn_basic_lianmai_selector;
    }

    /**
     * Used by onCreateView. An override must supply every id this class looks up.
     */
    public int getLayoutRes() {
        return R.layout.fragment_interactive_expand;
    }

    public int getShareIconRes() {
        return R.drawable.ico_transmit_new;
    }

    public String getTemplateIdOrEmpty() {
        String template = "";
        if (ChannelApi.Factory.get() != null) {
            template = ChannelApi.Factory.get().getTemplateId();
        }
        return template;
    }

    /**
     * 是否隐藏了聊天气泡
     */
    public boolean isChatBubbleHidden() {
        // Returns false here; a subclass returning true makes both layout switches keep the chat
        // button's current visibility.
        return false;
    }

    @Override
    public void setBottomContainerState(int state) {
        // 0: 连麦图标, 1: 连麦中图标
        if (state == 0) {
            toolbarData.setLianMainResId(getLianmaiSelectorRes());
        } else if (state == 1) {
            toolbarData.setLianMainResId(getLianmaiingSelectorRes());
        }
        // Values other than 0 and 1 leave the cached resource unchanged but still reapply it. The
        // button of the current orientation is the one updated.
        getLianmaiButton().setBackgroundResource(toolbarData.getLianMainResId());
    }

    @Override
    public void showToast(String tip) {
        // Shown through the ChatTips key with ShowConfig(3). The first callback draws the legacy
        // tip and reports 0002, the second hides it through refreshBottomBar, and the two null
        // arguments are left to RuleManager.
        RuleManager.showBubble("ChatTips", new ShowConfig(3), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MLog.info(TAG, "LegacyChatTipPopup tip:" + tip);
                chatTipLayout.setVisibility(View.VISIBLE);
                chatTipText.setText(tip);
                getPresenter().reportEntryClick("0002", null);
                // Tapping the tip hides it and reports 0003.
                chatTipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshBottomBar();
                        getPresenter().reportEntryClick("0003", null);
                    }
                });
                // Paired with the ChatTipShowEvent(false) posted by refreshBottomBar.
                RxBus.getDefault().post(new ChatTipShowEvent(true));
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MLog.info(TAG, "chatDisposable time up");
                refreshBottomBar();
                return null;
            }
        }, null, null);
    }

    public void setDanmakuIcon(boolean isOpen) {
        // Only the landscape danmu button is changed, so landscape views must already be inflated.
        if (isOpen) {
            landscapeDanmuButton.setImageResource(R.drawable.ico_danmaku_open_new);
        } else {
            landscapeDanmuButton.setImageResource(R.drawable.ico_danmaku_close_new);
        }
    }

    @Override
    public void refreshBottomBar() {
        // Each visible tip posts its own ChatTipShowEvent(false); with both tips visible, two
        // events are sent. Both views come from initPortraitViews.
        if (chatTipLayout.getVisibility() != View.GONE) {
            MLog.info(TAG, "hideChatTipPopup");
            chatTipLayout.setVisibility(View.GONE);
            RxUtils.dispose(chatTipDisposable);
            RxBus.getDefault().post(new ChatTipShowEvent(false));
        }
        if (newChatTipView.getVisibility() != View.GONE) {
            MLog.info(TAG, "hideNewChatTipPopup");
            newChatTipView.setVisibility(View.GONE);
            RxUtils.dispose(chatTipDisposable);
            RxBus.getDefault().post(new ChatTipShowEvent(false));
        }
    }

    @Override
    public void setInputBarVisible(boolean visible, boolean clickable) {
        if (visible) {
            MLog.infoFormat(TAG, "showLianMaiBtn: mShowLianMaiBtn:%b", showLianMaiBtn);
            // When lianmai is disabled for this component, a show request changes nothing, while a
            // hide request below still applies.
            if (!showLianMaiBtn) {
                return;
            }
            // Muted speaking selects the in-lianmai icon (1); otherwise the normal selector (0) is
            // used.
            setBottomContainerState(CoreFactory.getCore(ILianMaiCore.class).isSpeakingMuted() ? 1 : 0);
            updateLianmaiButtonState(true, clickable);
        } else {
            updateLianmaiButtonState(false, clickable);
        }
    }

    @Override
    public void setGiftButtonVisible(boolean visible) {
        // Despite the method name, this only swaps the share button's listener: visible selects
        // the answer-card share, and otherwise the normal share. Caching the choice in toolbarData
        // lets orientation switches reapply it.
        toolbarData.setShareViewClickListener(visible ? answerCardShareClickListener : shareClickListener);
        getShareButton().setOnClickListener(toolbarData.getShareViewClickListener());
    }

    @Override
    public void setShareButtonVisible(boolean visible) {
        ViewingRoomApi viewingRoomApi = ViewingRoomApi.Factory.getViewingRoomApi();
        IViewScene baseScene = viewingRoomApi.getCurrentScene();
        // In the PARTY scene the rotate button is left as it is.
        if (BaseViewScene.PARTY == baseScene) {
            MLog.info(TAG, "annual festival do not change rotateView visibility");
            return;
        }

        MLog.info(TAG, "#updateRotateView visible = " + visible + ", mRotateShow = " + showRotateView
                + ", isPortraitVisiable = " + isPortraitVisible);
        int finalVisible = View.GONE;
        // The result starts as GONE and becomes VISIBLE only for visible && isPortraitVisible. The
        // function flag and showRotateView can then force GONE. Example: visible true, portrait
        // visible, showRotateView false → GONE.
        if (visible && isPortraitVisible) {
            finalVisible = View.VISIBLE;
        }
        if (AnchorAudienceFunctionManager.getInstance().hasFunctions(2097152)) {
            finalVisible = View.GONE;
            MLog.info(TAG, "updateRotateView called, AnchorAudienceFunctionManager intercept, so hide mRotateViewPortrait, businessName = "
                    + AnchorAudienceFunctionManager.getInstance().getBusinessName());
            // Hides immediately as well; the final GONE below is applied again and is harmless.
            setButtonVisibilityIfNotVideo(portraitRotateButton, View.GONE);
        }
        if (!showRotateView && visible) {
            finalVisible = View.GONE;
        }
        if (portraitRotateButton != null) {
            MLog.infoFormat(TAG, "updateRotateView: visibility %d", finalVisible);
            setButtonVisibilityIfNotVideo(portraitRotateButton, finalVisible);
        }
    }

    @Override
    public void setSpeakButtonVisible(boolean visible) {
        if (landscapeDanmuRedDot != null) {
            // This method only toggles the landscape danmu red dot.
            landscapeDanmuRedDot.setVisibility(toVisibility(visible));
        }
    }

    @Override
    public void setFullScreenButtonVisible(boolean visible) {
        // The value is inverted: visible true hides the current orientation's expand container,
        // and false shows it. The result is also cached in toolbarData.
        toolbarData.setOrientationViewVisibility(toVisibility(!visible));
        (isLandscape ? landscapeExpandContainer : portraitExpandContainer)
                .setVisibility(toolbarData.getOrientationViewVisibility());
    }

    private void setButtonVisibilityIfNotVideo(View button, int visibility) {
        // A null button is ignored, and nothing changes while a video plays, so rotate-button
        // requests made during playback are not replayed afterwards.
        if (button == null || isVideoViewVisible()) {
            return;
        }
        ICoreManagerBase.getCore(IBottomToolbarDeversity.class).hideToolbar(button, visibility);
    }

    public void updateLianmaiButtonState(boolean enable, boolean changeBg) {
        // The cached visibility is GONE whenever the mic is unlocked, but the current button still
        // gets toVisibility(enable). Example: enable true, mic unlocked → shown now, hidden after
        // the next orientation switch.
        toolbarData.setLianMainVisibility(ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked() ? toVisibility(enable) : View.GONE);
        setViewVisibilityDefault(getLianmaiButton(), toVisibility(enable));
    }

    private void setClickByOrientation(View landscapeButton, View portraitButton, View.OnClickListener listener) {
        if (isLandscape) {
            landscapeButton.setOnClickListener(listener);
        } else {
            portraitButton.setOnClickListener(listener);
        }
    }

    private void applyVisibilityByOrientation(View landscapeButton, View portraitButton, int visibility) {
        if (isLandscape) {
            if (landscapeButton != null) {
                applyViewVisibility(landscapeButton, visibility);
            }
        } else {
            if (portraitButton != null) {
                applyViewVisibility(portraitButton, visibility);
            }
        }
    }

    private void applyBackgroundByOrientation(View landscapeButton, View portraitButton, int resId) {
        if (isLandscape) {
            landscapeButton.setBackgroundResource(resId);
        } else {
            portraitButton.setBackgroundResource(resId);
        }
    }

    private void applyViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Routes by button identity. Share buttons go through hideToolbarUnlessTemplate. Rotate
        // buttons go through hideToolbar and are skipped while a video plays. Lianmai buttons
        // change only while the mic is locked. Any other view, such as a chat button, gets
        // setVisibility directly.
        if (view == portraitShareButton || view == landscapeShareButton) {
            ICoreManagerBase.getCore(IBottomToolbarDeversity.class).hideToolbarUnlessTemplate(view, visibility);
        } else if (view == portraitRotateButton || view == landscapeRotateButton) {
            if (!isVideoViewVisible()) {
                ICoreManagerBase.getCore(IBottomToolbarDeversity.class).hideToolbar(view, visibility);
            }
        } else if (view == portraitLianmaiButton || view == landscapeLianmaiButton) {
            if(ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
                ICoreManagerBase.getCore(IBottomToolbarDeversity.class).setToolbarVisible(view, visibility);
                applyViewState(view, visibility);
            }
        } else {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void setLianMaiControlsVisible(boolean showDanmu, boolean canDanmu) {
        if (isLandscape) {
            ITemplateMgrCore templateMgrCore = ICoreManagerBase.getCore(ITemplateMgrCore.class);
            // After a template change in landscape, danmu is hidden and cached as hidden whatever
            // showDanmu says. The enable flag is not stored on that path.
            if (templateMgrCore != null && templateMgrCore.isTemplateChanged()) {
                landscapeDanmuButton.setVisibility(View.GONE);
                toolbarData.setDanmuViewVisibility(false);
                return;
            }
            landscapeDanmuButton.setVisibility(toVisibility(showDanmu));
            if (showDanmu) {
                setDanmakuIcon(canDanmu);
            }
        }
        // In portrait only the cache changes. switchToLandscapeLayout later applies these values
        // to the landscape button.
        toolbarData.setDanmuViewVisibility(showDanmu);
        toolbarData.setDanmuEanble(canDanmu);
    }

    @Override
    public void hideLianMaiPanel() {
        MLog.info(TAG, "updateShareViewVisibility");
        // Restores the portrait share button from the showShareView argument.
        setViewVisibility(portraitShareButton, toVisibility(showShareView));
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leaveCurrentChannel_eventArgs) {
        MLog.info(TAG, "leaveCurrentChannel");
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(View.GONE);
        }
        // Resets the video-count tracking so the next channel starts fresh: count unknown (0) and
        // no pending decode wait.
        videoCount = 0;
        waitingVideoDecode = false;
        VideoViewUtil.cachedIndex = -1;
        updatePlaceholderWidth(0);
        if (CoreFactory.getCore(IBottomToolbarPosCompat.class) != null) {
            CoreFactory.getCore(IBottomToolbarPosCompat.class).onClear();
        }
    }

    public void showShareRewardTip() {
        MLog.info(TAG, "showShareRewardTipUI");
        if (portraitShareButton != null && getContext() != null) {
            // The reward icon and animation go on the portrait share button only when a context
            // exists. The flag and the module's alternate entrance are set in the same step.
            portraitShareButton.setImageResource(R.drawable.icon_share_reward);
            startShareRewordAnim(portraitShareButton);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51018", "0012");
            shareRewardShown = true;
            setShareModuleLandscape(true);
        }

        if (shareRewardTipLayout != null) {
            // The tip layout is shown and hidden through RuleManager under the ShareRewardTip key;
            // resetShareRewardTipUI dismisses it by the same key.
            RuleManager.showBubble("ShareRewardTip", new ShowConfig(0), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    shareRewardTipLayout.setVisibility(View.VISIBLE);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    shareRewardTipLayout.setVisibility(View.GONE);
                    return null;
                }
            }, null, null);
        }

    }

    private void startShareRewordAnim(View view) {
        MLog.info(TAG, "startShareRewordAnim");
        cancelShareRewardAnim();
        shareRewardAnimator = new AnimatorSet();
        // Scales 1 → 1.1 → 1 on both axes together. The set's 1000 ms duration applies to each
        // child, and with infinite repeats the pulse runs until cancelShareRewardAnim.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        shareRewardAnimator.setDuration(1000);
        shareRewardAnimator.play(scaleX).with(scaleY);
        shareRewardAnimator.start();
    }

    /***************** 以下为Event相关函数 **********************/

    @Override
    public void onMediaVideoViewSiteChangeEvent(MediaVideoViewSiteChangeEvent event) {
        MLog.info(TAG, "onMediaVideoViewSiteChangeEvent:" + event);
        // While waiting for a decode, site changes are ignored and onVideoDecodeSizeChange
        // performs the refresh instead.
        if (!waitingVideoDecode) {
            needRefreshFullScreenView = true;
            updateFullScreenView();
        }
    }

    /***************** 点击事件 **********************/

    // 连麦按钮点击
    public View.OnClickListener lianMaiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the base live plugin is not ready, any earlier dialog subscription is disposed,
            // and the presenter is called only when the listener reports state 0. Otherwise the
            // presenter is called at once.
            if (!BasicLiveCheck.isBaseLivePluginReady()) {
                RxUtils.dispose(tipDisposable);
                tipDisposable = BasicLiveCheck.activePluginWithDialog(getActivity().getSupportFragmentManager(), new IBasicLivePluginStateListener() {
                    @Override
                    public void onPluginStateChanged(int pluginState) {
                        if (pluginState == 0) {
                            getPresenter().onLianMaiButtonClick();
                        }
                    }
                });
            } else {
                getPresenter().onLianMaiButtonClick();
            }
        }
    };

    public View.OnClickListener slideMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the more-entry red dot before the presenter opens the menu.
            if (moreEntryRedDotCtrl != null) {
                moreEntryRedDotCtrl.onMoreEntryClicked();
            }
            getPresenter().onToolbarItemClick();
        }
    };

    public View.OnClickListener shareClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            shareChannel();
        }
    };

    public View.OnClickListener answerCardShareClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The share plugin is loaded through a loading dialog first; onAnswerCardClick runs
            // only in the loader's completion Runnable.
            PluginLoadingDialog.Companion.createLoader(getActivity())
                    .setPlugin(Plugin.Share)
                    .setPortraitLayout(-1, 203, 80)
                    .setLandscapeLayout(-1, 274, 80)
                    .load(new Runnable() {
                        @Override
                        public void run() {
                            MLog.info(TAG, "[devuser] mAnswerCardShareOnClickListener trigger share");
                            getPresenter().onAnswerCardClick();
                        }
                    });
        }
    };

    public View.OnClickListener chatClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            // 收起小语音气泡提示
            refreshBottomBar();
            getPresenter().onChatButtonClick();
        }
    };

    public View.OnClickListener danmuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().onDanmuSwitchClick();
            // The danmu red dot is cleared once the switch has been clicked.
            if (landscapeDanmuRedDot != null) {
                landscapeDanmuRedDot.setVisibility(View.GONE);
            }
        }
    };

    public View.OnLongClickListener chatLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            getPresenter().onChatLongClick(v);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };

    public View.OnClickListener rotateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().onRotateScreenClick();
        }
    };

    /**
     * Instance fields are initialised in textual order, so shareClickListener is already assigned
     * here. Moving this field above the listeners would capture null. getLianmaiSelectorRes is
     * called during construction, before a subclass's own fields exist.
     */
    public BottomToolbarData toolbarData =
            new BottomToolbarData(View.VISIBLE, shareClickListener, View.VISIBLE, View.VISIBLE, getLianmaiSelectorRes(),
                    View.GONE, true, true);

    public void onGiftIconVisibleChanged(IGiftUIListener_onGiftIconVisibleChanged_EventArgs args) {
        // Only a true visibility acts; false leaves the toolbar as it is.
        if (args.getVisible()) {
            IFakeService fakeService = CoreFactory.getCore(IFakeService.class);
            if (fakeService != null) {
                fakeService.hideBottomToolbar();
            }
        }
    }

    public void onChannelInfoChanged(ChannelInfo channelInfo) {
        IFakeService fakeService = CoreFactory.getCore(IFakeService.class);
        // An entertainment or party channel whose mode is not MicQueue_Mode hides the whole
        // toolbar. Every other case, including a null channelInfo, hides only the bottom-left
        // part. Both paths need IFakeService to be registered.
        if (ChannelInfoSupportUtil.isEntertainmentOrParty() && channelInfo != null && channelInfo.channelMode != ChannelInfo.ChannelMode.MicQueue_Mode) {
            if (fakeService != null) {
                fakeService.hideBottomToolbar();
            }
        } else {
            if (fakeService != null) {
                fakeService.hideBottomLeft();
            }
        }
    }

    public void onHideShareButton(HideBottomShareButtonEvent event) {
        boolean hide = event.getHide();
        MLog.infoFormat(TAG, "hideShareButton isHide: %b", hide);
        // Sets visibility directly, bypassing the diversity core and toolbarData, so a later
        // orientation switch can override it.
        portraitShareButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void onEntLiveShareClick(IEntLiveClient_onShareClick_EventArgs args) {
        shareChannel();
    }

    public void onEntLiveRotateClick(IEntLiveClient_onRotateClick_EventArgs args) {
        getPresenter().onRotateScreenClick();
    }

    public void onShareChannelTicket(ShareChannelTicketEvent event) {
        MLog.infoFormat(TAG, "#onShareChannelTicketEvent result : %d", event.count);
        LiveRoomShareResult result = new LiveRoomShareResult();
        // The ticket count becomes the result code, and style 7 is sent with it to the JS
        // callback.
        result.code = event.count;
        result.onShareStyle = 7;
        LiveRoomShareManage.getInstance().sendJsCallback(result);
    }

    public void onRotateViewShow(RotateViewShowEventArgs rotateViewShowEventArgs) {

        ViewingRoomApi viewingRoomApi = ViewingRoomApi.Factory.getViewingRoomApi();
        IViewScene baseScene = viewingRoomApi.getCurrentScene();
        if (BaseViewScene.PARTY == baseScene) {
            MLog.info(TAG, "annual festival do not change rotateView");
            return;
        }
        // showHint is read as whether to show and showRotateView as whether the portrait button is
        // meant, as the variable names here take them.
        boolean isShow = rotateViewShowEventArgs.showHint;
        boolean isPortrait = rotateViewShowEventArgs.showRotateView;
        MLog.infoFormat(TAG, "#onRotateViewShowEventArgs isvisiable = %s, isPortrait = %s",
                isShow, isPortrait);

        // Only the portrait branch updates isPortraitVisible. Showing defers to the presenter's
        // orientation update, while hiding sets the portrait rotate button to GONE unless a video
        // plays.
        if (isPortrait) {
            isPortraitVisible = isShow;
            if (portraitRotateButton != null) {
                if (isShow) {
                    getPresenter().updateScreenOrientation();
                } else {
                    setButtonVisibilityIfNotVideo(portraitRotateButton, View.GONE);
                }
            }
        } else {
            if (landscapeRotateButton != null) {
                setButtonVisibilityIfNotVideo(landscapeRotateButton, toVisibility(isShow));
            }
        }
        // When portrait visibility is off, the full-screen button is re-evaluated; with show false
        // it is hidden.
        if (!isPortraitVisible) {
            updateFullScreenView();
        }
    }


    @Override
    public void onSpeakGuide(SpeakGuideEvent event) {
        SpeakGuideBubbleModel model = event.model;
        // Without the AB test the speak-guide bubble is dropped. showPendingSpeakGuide has already
        // cleared it from the core by then.
        if (Kinds.of(SpeakBubbleABTest.class).isEnabled()) {
            if (newChatTipView == null) {
                MLog.info(TAG, "NewChatTipBubble is not init");
                return;
            }
            // Shares the ChatTips key with showToast, so the two tips never show together. The
            // close time comes from the model.
            RuleManager.showBubble("ChatTips", new ShowConfig(model.getCloseTime()), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info(TAG, "showNewChatTipPopup, tip:" + model);
                    newChatTipView.bindModel(model, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            refreshBottomBar();
                            return null;
                        }
                    });
                    newChatTipView.setVisibility(View.VISIBLE);
                    ISpeakGuideCore speakGuideCore = CoreFactory.getCore(ISpeakGuideCore.class);
                    // Tells the core the bubble is now shown at position 0.
                    speakGuideCore.showBubbleAt(model, 0);
                    RxBus.getDefault().post(new ChatTipShowEvent(true));
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info(TAG, "ChatTipDisposable time up");
                    refreshBottomBar();
                    return null;
                }
            }, null, null);
        } else {
            MLog.info(TAG, "NewChatTipPopup no abtest");
        }
    }

    public void onVideoDecodeSizeChange(VideoDecodeSizeChangeEvent event) {
        MLog.info(TAG, "onVideoDecodeSizeChange: " + event.getVideoSizeInfo());
        // Acts only while waiting and only for a size change that originates from video decoding.
        // The flag is then cleared, so later decode events do nothing.
        if (waitingVideoDecode && event.getVideoSizeInfo() != null
                && event.getVideoSizeInfo().changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_DECODE) {
            needRefreshFullScreenView = true;
            updateFullScreenView();
            waitingVideoDecode = false;
        }
    }

    public void onFullScreenChange(FullScreenChangeEvent e) {
        MLog.info(TAG, "");
        // If a refresh is already pending, the event is skipped; the pending refresh will apply on
        // the next portrait pass.
        if (!needRefreshFullScreenView) {
            needRefreshFullScreenView = true;
            updateFullScreenView();
        }
    }

    @Override
    public void onBottomBarPlaceHolderUpdate(BottomBarPlaceHolderUpdateEvent event) {
        updatePlaceholderWidth(event.getWidth());
    }

    /**
     * 设置底部按钮的显示隐藏
     *
     * @param event visibilityMap中的key是MenuView，ShareView，ChatView，RotateView
     */
    public void onSetBtnsVisibility(SetInteractiveExpandBtnVisibilityArgs event) {
        ViewingRoomApi viewingRoomApi = ViewingRoomApi.Factory.getViewingRoomApi();
        IViewScene baseScene = viewingRoomApi.getCurrentScene();
        if (BaseViewScene.PARTY == baseScene) {
            MLog.info(TAG, "annual festival return");
            return;
        }
        if (event != null
                && event.visibilityMap != null) {
            // Keys are applied in map iteration order, and unknown keys are ignored. A null value
            // would fail when unboxed to int.
            for (String key : event.visibilityMap.keySet()) {
                int visibility = event.visibilityMap.get(key);
                MLog.infoFormat(TAG, "#onSetBtnsVisibility key = %s, visible = %s",
                        key, visibility);
                switch (key) {
                    case "MenuView":
                        // MenuView changes the portrait slide-menu layout directly, in either
                        // orientation.
                        portraitSlideMenuLayout.setVisibility(visibility);
                        break;
                    case "ChatView":
                        toolbarData.setChatViewVisibility(visibility);
                        applyViewVisibility(getChatView(), visibility);
                        break;
                    case "ShareView":
                        toolbarData.setShareViewVisibility(visibility);
                        setShareVisibility(visibility);
                        break;
                    case "RotateView":
                        // RotateView is applied only while portrait visibility is on, and never
                        // during video playback.
                        if (isPortraitVisible) {
                            setButtonVisibilityIfNotVideo(portraitRotateButton, visibility);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    public void setShareVisibility(int visible) {
        setViewVisibility(getShareButton(), visible);
    }


    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        // The count is refetched on join, so a later 2-to-1 stream drop can be detected.
        videoCount = AthRoomManager.instance.getLiveInfoApi().getVideoCount();
        MLog.info(TAG, "userguide-onJoinChannelSuccess: " + videoCount);
        if (Kinds.of(NewUserGuide2ABTest.class).isGuideSkipped()) {
            RxBus.getDefault().post(new IsFollowGuideEvent());
        }
        needRefreshFullScreenView = true;
        updateFullScreenView();
        updatePlaceholderWidth(0);
        // Empty hook for subclasses, called after the full-screen and placeholder updates.
        onJoinChannelSuccessHook(event);
    }

    public void onJoinChannelSuccessHook(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
    }

    public void onJoinProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs event) {
        MLog.info(TAG, "onJoinProgressEvent");
        reportCompletionRate();
    }

    public void onVideoStreamCountChange(VideoStreamListSizeChangeEvent e) {
        MLog.info(TAG, "onVideoStreamCountChange: " + e.videoStreamListSize + ", " + videoCount);
        // An unknown count (0) is refetched first. Only a drop from exactly 2 to 1 sets the wait
        // flag, and the flag is never cleared here. Example: 2 → 1 sets waiting and videoCount
        // becomes 1; 3 → 1 only stores 1.
        if (videoCount == 0) {
            videoCount = AthRoomManager.instance.getLiveInfoApi().getVideoCount();
        }
        if (videoCount == 2 && e.videoStreamListSize == 1) {
            waitingVideoDecode = true;
        }
        videoCount = e.videoStreamListSize;
    }

    public void onVideoStop(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs onMediaVideoBasicStopSwitch_eventArgs) {
        MLog.info(TAG, "onVideoStopEvent: " + onMediaVideoBasicStopSwitch_eventArgs);
        updateFullScreenView();
    }

    /**
     * 无视频流拉回来
     *
     * @param event
     */
    public void onHasVideoStream(HasVideoStreamEvent event) {
        MLog.info(TAG, "onHasVideoStreamEvent");
        updateFullScreenView();
        // Empty hook for subclasses, called after the full-screen update.
        onVideoStreamReady();
    }

    public void onVideoStreamReady() {
    }

    /**
     * 无视频流
     *
     * @param noVideoStreamEvent
     */
    public void onNoVideoStream(NoVideoStreamEvent noVideoStreamEvent) {
        MLog.info(TAG, "onNoVideoStreamEvent");
        updateFullScreenView();
        onNoVideoStreamHook();
    }

    public void onNoVideoStreamHook() {
    }

    public void onTemplateChanged(TemplateMgrChangeEvent event) {
        // landscape UI change as template change
        if (isLandscape) {
            // Portrait ignores template changes. In landscape, inSideConfig true shows danmu and
            // false hides it, both keeping the cached enable flag. A changed template still forces
            // it hidden inside setLianMaiControlsVisible.
            if (!event.getInSideConfig()) {
                setLianMaiControlsVisible(false, toolbarData.getDanmuEanble());
            }
            if (event.getInSideConfig()) {
                setLianMaiControlsVisible(true, toolbarData.getDanmuEanble());
            }
        }
    }

    public void onLianmaiClick(ClickLianMaiEvent clickLianMaiEvent) {
        MLog.info(TAG, "onTriggerLianmaiClick");
        // Replays the click with a throwaway View, since the listener never reads its argument.
        lianMaiClickListener.onClick(new View(getContext()));
    }

    /**
     * 处理分享回调事件
     *
     * @param showShareDialogEvent
     */
    public void onShowShareDialog(ShowShareDialogEvent showShareDialogEvent) {
        shareChannel();
    }

    /**
     * 邀请好友气泡: shown over the room just above the portrait bar, its arrow pointing down at the
     * share button while that button shows (where the flavour hides it, at the bubble's default
     * place).
     */
    public void onShowInviteFriendTip(ShowInviteFriendTip showInviteFriendTip) {
        // Removes any earlier bubble first, so at most one invite bubble is attached at a time.
        onHideInviteFriendTip(null);
        ViewGroup content = getActivity().findViewById(android.R.id.content);
        inviteFriendGuideView = new InviteFriendGuideView(getContext());
        inviteFriendGuideView.bindConfig(showInviteFriendTip.getConifg());
        int[] bar = new int[2];
        int[] root = new int[2];
        portraitExpandContainer.getLocationInWindow(bar);
        content.getLocationInWindow(root);
        int arrowLeft = 0;
        if (portraitShareButton != null && portraitShareButton.isShown()) {
            int[] share = new int[2];
            portraitShareButton.getLocationInWindow(share);
            View arrow = inviteFriendGuideView.findViewById(R.id.iv_arrow_down);
            // Arrow offset is the share button's x relative to the content view plus half the
            // width difference. Example: share at 600, content at 0, share width 120, arrow width
            // 40 → 640. The arrow's layout width must be an explicit size, and the offset stays 0
            // when share is hidden.
            arrowLeft = share[0] - root[0] + (portraitShareButton.getWidth() - arrow.getLayoutParams().width) / 2;
        }
        inviteFriendGuideView.setArrowDownLeftMargin(arrowLeft);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The content's bottom edge in the window minus the bar's top gives the distance from bar
        // top to content bottom. With bottom gravity, the bubble then sits on the bar. Example:
        // content top 0, height 2000, bar top 1850 → 150.
        params.bottomMargin = root[1] + content.getHeight() - bar[1];
        content.addView(inviteFriendGuideView, params);
    }

    public void onHideInviteFriendTip(HideInviteFriendTip hideInviteFriendTip) {
        // The argument is unused, which lets onShowInviteFriendTip call this with null. Detaching
        // only when a parent exists makes repeated hides harmless.
        if (inviteFriendGuideView != null && inviteFriendGuideView.getParent() != null) {
            ((ViewGroup) inviteFriendGuideView.getParent()).removeView(inviteFriendGuideView);
        }
        inviteFriendGuideView = null;
    }

}
