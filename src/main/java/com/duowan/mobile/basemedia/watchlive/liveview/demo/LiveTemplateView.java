/*
 * Hosts a live-room template inside a container view that belongs to a host FragmentActivity, and
 * drives room switching, backgrounds and a loading mask. onAttachActivity must run first, because
 * it supplies the activity and container that setup inflates into. onCreate registers this object
 * with ObjectReleaseBeforeInitManager; its onInit and onRelease callbacks then run the real setup
 * (innerOnCreate) and teardown (innerOnDestroy). changeChannel records the new model and schedules
 * the background, then has the presenter replace the channel info, applies the resulting scene,
 * joins the channel and removes the mask view. Bus events arrive through the event binder, and
 * mainHandler, bgDisposable and roomBackground are shared across these paths.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.demo;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.api.WatcherLiveTimer;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.api.template.TemplateSelector;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.basemedia.watchlive.activity.BaseViewingPresenterV2;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.duowan.mobile.basemedia.watchlive.event.LiveTemplateNewIntentEvent;
import com.duowan.mobile.basemedia.watchlive.liveview.base.IBasePluginEntLiveAty;
import com.duowan.mobile.basemedia.watchlive.liveview.event.LoadLiveBGEvent;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.BaiduGameLiveParserKt;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.PreloadFactory;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.PluginConfigManager;
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi;
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.LiveRoomBackground;
import com.duowan.mobile.basemedia.watchlive.videoenable.VideoBackgroundManager;
import com.duowan.mobile.main.kinds.Kinds;
import com.yanzhenjie.permission.utils.BuildCompat;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.booster.httz.YocksMonitor;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.immersion.ImmersionBar;
import com.yy.immersion.NavBarUtils;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.livetemplate.ILiveView;
import com.yy.minlib.livetemplate.entity.IBaseItemModel;
import com.yy.minlib.livetemplate.newslide.ChannelSlideContainer;
import com.yy.minlib.livetemplate.video.MinVideoView;
import com.yy.mobile.RxBus;
import com.yy.mobile.basemedia.ILiveTemplateDeversity;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionImmersionCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.IChannelInfo;
import com.yy.mobile.disk.YYDiskMgr;
import com.yy.mobile.event.QuitLivingRoomEvent;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory;
import com.yy.mobile.swan.IBackSwanActivityTask;
import com.yy.mobile.ui.BackHandlerHelper;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.performance.TimeCostStatistics;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IRTCInitApiDiversity;
import com.yy.transvod.preference.OnSubprocessCrashListener;
import com.yy.transvod.preference.Preference;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.floatwatchlive.IFloatViewCore;
import com.garvato.core.live.livecore.event.FinishLiveListActivityEvent;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import mobile.yy.com.toucheventbus.TouchEventBus;

@DelegateBind(presenter = BaseViewingPresenterV2.class)
public class LiveTemplateView extends IBasePluginEntLiveAty<BaseViewingPresenterV2, LiveTemplateView> implements ILiveView, ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject {
    /**
     * Also returned by getType, and used as the prefix of the per-instance log tag.
     */
    public static final String TAG7 = "LiveTemplateView";

    /**
     * Set in onAttachActivity and inflated into by init. It is searched for live_room_bg in init,
     * setBackgroundView and innerOnDestroy, so those need it to be non-null.
     */
    public ViewGroup container; //直播间布局的父容器

    public EventBinder eventBinder2;

    /**
     * Stamped in init; innerOnDestroy subtracts it from the current time to get the time spent in
     * the room.
     */
    public long startTime = 0;//启动时间

    //当前直播间数据
    public IBaseItemModel currentModel;

    /**
     * Holds the pending replaceChannelInfo subscription. It is cleared on each channel change, so
     * only the latest switch applies its scene, and it is disposed in innerOnDestroy.
     */
    public CompositeDisposable disposables2 = new CompositeDisposable();

    /**
     * Set in onDestroy; innerOnDestroy resets the template only when this is already true.
     */
    public boolean destroyed = false;

    /**
     * Kept from onCreate because init runs later, through onInit, and needs the bundle.
     */
    public Bundle savedBundle;

    //模板是否变化，变化时 maskView 延后隐藏
    public boolean sceneChanged = false;

    public LiveRoomBackground roomBackground;

    /**
     * A pending timed background change: 3 s on a first entry, or 2 s when LoadLiveBGEvent
     * replaces a pending one. It is disposed before each new schedule, on a non-blur background
     * event, and in innerOnDestroy.
     */
    public Disposable bgDisposable; //延迟切换背景的任务

    public DialogLinkManager linkDialogManager;

    /**
     * Carries the 4-second mask-hiding timeouts. removeCallbacksAndMessages(null) elsewhere clears
     * every pending runnable on it, not only one.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reset to true on each attach. Only the first handleLiveRoomBg call after that delays the
     * background, and that call then sets it false.
     */
    public boolean firstEntry = true;

    /**
     * Taken from ViewerPlayerFactory on attach. When set, init creates a fresh LiveRoomBackground
     * for it instead of using the inflated one; changeChannel nulls it.
     */
    public MinVideoView minVideoView;

    public View maskView;

    public LiveTemplateView() {
        MLog.info(getTag(), "LiveTemplateView constructor called");
    }

    private String getTag() {
        // The hash code is appended so that logs from different instances can be told apart.
        return TAG7 + hashCode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MLog.infoFormat(getTag(), "onWindowFocusChanged hasFocus=%s", hasFocus);
        presenter.onWindowFocusChanged(hasFocus);

        // Immersion is re-applied on every focus change, not only on gaining focus.
        initImmersive();

        FragmentActivity activity = getActivity();
        // The FinishLiveListActivityEvent is posted only when the host is a LiveTemplateActivity
        // and focus is gained.
        if (activity instanceof LiveTemplateActivity) {
            if (hasFocus) {
                MLog.info(getTag(), "FinishLiveListActivityEvent finish=true");
                RxBus.getDefault().post(new FinishLiveListActivityEvent(true));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedBundle = savedInstanceState;
        // Both registrations are undone in onDestroy. The manager registration is what leads to
        // onInit and onRelease being called.
        ObjectReleaseBeforeInitManager.getInstance().register(this);
        Preference.addCrashListener(crashListener);
    }

    @Override
    public void onInit() {
        innerOnCreate();
    }

    @Override
    public void onRelease() {
        innerOnDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // The presenter writes its state before the superclass saves. Any exception in the
            // block is only logged, so saving never throws out of here.
            presenter.saveInfoToBundle(outState);
            super.onSaveInstanceState(outState);
            //不保存 Fragment 状态
            outState.putParcelable("android:support:fragments", null);
        } catch (Throwable e) {
            MLog.errorWithThrowable(getTag(), e);
        }
    }

    private void innerOnCreate() {
        MLog.info(getTag(), "innerOnCreate called with: bundle = [" + savedBundle + "]");

        IUnionImmersionCore iUnionImmersionCore = DartsApi.getDartsNullable(IUnionImmersionCore.class);
        if (iUnionImmersionCore != null && getActivity() != null) {
            // Immersion is entered before init inflates the layout, and only when both the core
            // and the activity are present.
            iUnionImmersionCore.enterImmersion(getActivity());
        }

        init(savedBundle);
        initImmersive();
    }

    /**
     * Does nothing when immersion is unsupported. It is re-run from innerOnCreate, focus changes,
     * configuration changes and video-view site changes. Both orientations apply the same
     * ImmersionBar chain; landscape additionally makes the NavBarUtils calls.
     */
    private void initImmersive() {
        boolean isImmersionSupport = ImmersionBar.g();
        MLog.info(getTag(), "[zqw][沉浸式][直播间页面] 是否支持=" + isImmersionSupport + "," + "isLandscape()=" + isLandscape());
        if (!isImmersionSupport) {
            //不支持沉浸式，不兼容
            return;
        }

        if (isLandscape()) {
            ImmersionBar.j(getActivity()).e(false).m().h(false).d();

            boolean isExit = NavBarUtils.a((Context) getActivity());
            if (isExit) {
                NavBarUtils.a(getActivity());
            }
        } else {
            ImmersionBar.j(getActivity()).e(false).m().h(false).d();
        }
    }

    private boolean isLandscape() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean needBackToMainWhenKickedOff() {
        return false;
    }

    @Override
    public boolean overrideBackPressed() {
        return true;
    }

    private void init(Bundle bundle) {
        MLog.infoFormat(getTag(), "init, bundle： %s", bundle);
        startTime = System.currentTimeMillis();

        YocksMonitor.INSTANCE.setBusiness("valrelin");
        LayoutInflater.from(getActivity()).inflate(com.yy.union.builtin.R.layout.activity_basic_channel_template, container, true);
        // A video view always gets a new LiveRoomBackground attached to it. With no video view, an
        // existing background is kept only when preload is enabled. In every other case, the
        // inflated live_room_bg is used and made visible. Example: roomBackground null and
        // minVideoView null leads to the else branch, whatever the preload setting.
        if ((roomBackground != null && Kinds.get(PreloadAbTest.class).isPreloadEnabled()) || minVideoView != null) {
            if (minVideoView != null) {
                roomBackground = new LiveRoomBackground(getContext());
                minVideoView.setBgView(roomBackground);
            }
        } else {
            roomBackground = container.findViewById(com.yy.union.builtin.R.id.live_room_bg);
            roomBackground.setVisibility(View.VISIBLE);
        }
        if (roomBackground != null) {
            // The flag passed is true when preload is enabled or a video view is present.
            roomBackground.onCreateView(Kinds.get(PreloadAbTest.class).isPreloadEnabled() || minVideoView != null);
        }
        // Paired with setActivityFlag(false) in innerOnDestroy.
        TemplateSelector.getInstance().setActivityFlag(true);

        resumeChannelVoice();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Defaults to true when the immersion core is absent. The status bar is painted black only
        // when BuildCompat.a() holds as well.
        boolean compatQStatusBar = true;
        if (DartsApi.getDartsNullable(IUnionImmersionCore.class) != null) {
            compatQStatusBar = DartsApi.getDartsNullable(IUnionImmersionCore.class).isImmersionVisible();
        }
        MLog.info(getTag(), "compatQStatusBar:" + compatQStatusBar);

        if (BuildCompat.a()) {
            if (compatQStatusBar) {
                getWindow().setStatusBarColor(getColor(com.yy.union.builtin.R.color.color_black));
            }
        }

        // Stops the activity-start timer and starts the resume timer, which onResume stops, plus a
        // video-component timer.
        TimeCostStatistics.stop("startLiveroomActivityTimeCost");
        TimeCostStatistics.start("liveroomOnResumeTimeCost");
        TimeCostStatistics.start("videoComponentCreateTimeCost");
        presenter.postEnterLivingRoomEvent(getActivity());

        // The runnable is queued on the decor view and runs on the main thread after init has
        // returned.
        getWindow().getDecorView().post(() -> {
            Log.i("YY_PLUGIN", "first frame for decor view");
            MLog.info("YY_PLUGIN", "first frame for decor view1");
        });

        ILiveTemplateDeversity liveTemplateDeversity = ICoreManagerBase.getCore(ILiveTemplateDeversity.class);
        if (liveTemplateDeversity != null) {
            liveTemplateDeversity.restoreBundle(bundle);
        }

        IQuanminThunderCore quanminTKCore = ICoreManagerBase.getCore(IQuanminThunderCore.class);
        if (quanminTKCore != null) {
            quanminTKCore.onLiveRoomCreate();
        }
        MLog.info(getTag(), "onCreate success");
    }

    @Override
    public void onAttachActivity(final FragmentActivity activity, final ViewGroup container) {
        MLog.info(getTag(), "onAttachActivity called with: activity = [" + activity + "],container = [" + container +
                "]");
        // The preload manager created here for the activity is released in innerOnDestroy.
        setActivity(activity);
        if (ViewerPlayerFactory.INSTANCE.getMinVideoView() != null) {
            setMinVideoView(ViewerPlayerFactory.INSTANCE.getMinVideoView());
        }

        PreloadFactory.INSTANCE.createPreloadManager(activity);
        this.container = container;
        firstEntry = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch bus gets the event first. The default dispatch runs only when the bus did not
        // consume it; otherwise true is returned.
        boolean dispatched = TouchEventBus.dispatchTouchEvent(event, getActivity());
        return !dispatched ? super.dispatchTouchEvent(event) : dispatched;
    }

    @Override
    public boolean onBackPressed() {
        MLog.info(getTag(), "onBackPressed");

        // Checks run in a fixed order. A running swan task makes the app leave the channel and
        // return false. A float-view core whose float is hidden consumes the press with no further
        // handling.
        IBackSwanActivityTask dartsNullable = DartsApi.getDartsNullable(IBackSwanActivityTask.class);
        if (dartsNullable != null && dartsNullable.isRunning()) {
            ChannelApi.Factory.get().leaveChannel();
            return false;
        }

        IFloatViewCore floatViewCore = CoreFactory.getCore(IFloatViewCore.class);
        if (floatViewCore != null && !floatViewCore.isFloatVisible()) {
            return true;
        }

        // The press reaches onHandleBackPressed only when the presenter's first-press hook and
        // BackHandlerHelper both decline. It falls to the superclass only when that also declines.
        // With a null presenter the block is skipped and true is returned.
        if (presenter != null && !presenter.firstOnBackPressed()
                && !BackHandlerHelper.handleBackPress(getActivity())) {
            boolean handled = onHandleBackPressed();
            MLog.info(getTag(), "onBackPressed  handleBackPress " + handled);
            if (!handled) {
                return super.onBackPressed();
            }
        }

        return true;
    }

    @Override
    public boolean onHandleBackPressed() {
        if (presenter != null) {
            // The presenter decides when present; the superclass handles it only without a
            // presenter.
            return presenter.onBackPressed();
        }

        return super.onHandleBackPressed();
    }

    @Override
    public void finish() {
        // The presenter can veto finishing, in which case the host stays open.
        if (presenter.interceptFinish()) {
            return;
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
        MLog.info(getTag(), "onConfigurationChanged");
        initImmersive();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to every non-null fragment of the support fragment manager
        // before the presenter sees it.
        for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    public void setMaskView(View maskView) {
        MLog.info(TAG7, "setMaskView");
        this.maskView = maskView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("YY_PLUGIN", "first frame for onResume");

        // Paired with onPause, which replaces this business tag.
        YocksMonitor.INSTANCE.setBusiness("valrelin");

        TimeCostStatistics.stop("liveroomOnResumeTimeCost");

        MLog.info(getTag(), "onResume success");
        // WatcherLiveTimer is resumed here, paused in onPause and cleared in onDestroy.
        WatcherLiveTimer.INSTANCE.resume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shares innerOnNewIntent with the bus-delivered LiveTemplateNewIntentEvent.
        innerOnNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ILiveTemplateDeversity iLiveTemplateDeversity = ICoreManagerBase.getCore(ILiveTemplateDeversity.class);
        if (iLiveTemplateDeversity != null) {
            iLiveTemplateDeversity.attachToActivity(getActivity());
        }
        YocksMonitor.INSTANCE.setBusiness("");
        WatcherLiveTimer.INSTANCE.pause();
    }

    public void onLianMaiNewIntent(LiveTemplateNewIntentEvent event) {
        MLog.info(getTag(), "onLianMaiNewIntent called with: event = [" + event + "]");
        innerOnNewIntent(event.intent);
    }

    public void onMediaVideoViewSiteChangeEvent(MediaVideoViewSiteChangeEvent mediaVideoViewSiteChangeEvent) {
        MLog.info(getTag(), "onMediaVideoViewSiteChangeEvent");
        initImmersive();
    }

    /**
     * 主动请求退出频道.
     */
    public void onIActiveRequestLeaveChannel_EventArgs(IActiveRequestLeaveChannel_EventArgs event) {
        MLog.info(getTag(), "onIActiveRequestLeaveChannel_EventArgs");
        // Only a forced request on a valid activity finishes the room, and finish can still be
        // intercepted by the presenter.
        if (event.isForced() && checkActivityValid()) {
            finish();
        }
    }

    /**
     * Runs from onRelease. Besides releasing resources, it posts QuitLivingRoomEvent with the time
     * in the room: startTime 1000 and a current time of 61000 give useTime 60000.
     */
    private void innerOnDestroy() {
        MLog.info(getTag(), "innerOnDestroy");
        PreloadFactory.INSTANCE.releasePreloadManager(getActivity());
        maskView = null;

        // Disposing both subscriptions first stops a pending scene application or background timer
        // from running against a torn-down view.
        disposables2.dispose();
        RxUtils.dispose(bgDisposable);

        TemplateSelector.getInstance().setActivityFlag(false);

        getWindow().setBackgroundDrawable(null);

        long useTime = System.currentTimeMillis() - startTime;
        RxBus.getDefault().post(new QuitLivingRoomEvent(false, useTime));
        AnchorAudienceFunctionManager.getInstance().release();

        MLog.info(getTag(), "onDestroy success");

        YYDiskMgr.Companion.getInstance().startCheckOrDelete(1);
        IQuanminThunderCore iQuanminThunderCore = ICoreManagerBase.getCore(IQuanminThunderCore.class);
        if (iQuanminThunderCore != null) {
            iQuanminThunderCore.onLiveRoomDestroy();
        }

        ILiveTemplateDeversity liveTemplateDeversity = ICoreManagerBase.getCore(ILiveTemplateDeversity.class);
        // The template is reset only if onDestroy has already set destroyed.
        if (liveTemplateDeversity != null && destroyed) {
            liveTemplateDeversity.resetTemplate();
        }
        destroyThunderIfNeed();

        // The current background is destroyed, and then so is the inflated live_room_bg. The two
        // can differ when a video view or setBackgroundView supplied the current one.
        if (roomBackground != null) {
            roomBackground.onDestroyView();
        }
        roomBackground = container.findViewById(com.yy.union.builtin.R.id.live_room_bg);
        if (roomBackground != null) {
            roomBackground.onDestroyView();
        }

        // Drops the shared video view and the slide container that ViewerPlayerFactory holds.
        ViewerPlayerFactory.INSTANCE.releaseMinVideoView();
        ViewerPlayerFactory.INSTANCE.setChannelSlideContainer((ChannelSlideContainer) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clearing all handler work stops a 4-second mask timeout from firing after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        ObjectReleaseBeforeInitManager.getInstance().unregister(this);
        Preference.removeCrashListener(crashListener);

        WatcherLiveTimer.INSTANCE.clear();
    }

    private void innerOnNewIntent(Intent intent) {
        MLog.info(TAG7, "innerOnNewIntent");
        // The presenter handles the intent before setIntent, so getIntent returns the new intent
        // from then on.
        presenter.onNewIntent(intent);
        setIntent(intent);
    }

    private void destroyThunderIfNeed() {
        // Acts only when the VSS option core reports degraded, and stops early when the mobile
        // live core is connected.
        if (ICoreManagerBase.getCore(IVssOptConfigCore.class).isDegraded()) {

            MLog.info(getTag(), "vssopt, need destroy thunder engine when thunder inited");
            IMobileLiveCore iMobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore.class);
            if (iMobileLiveCore != null && iMobileLiveCore.isConnected()) {
                return;
            }
            IRTCInitApiDiversity iRTCInitApiDiversity = ICoreManagerBase.getCore(IRTCInitApiDiversity.class);
            if (iRTCInitApiDiversity != null) {
                iRTCInitApiDiversity.getRetryCount();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only levels at or above TRIM_MEMORY_RUNNING_CRITICAL are reported, with the level under
        // key1. For example, 15 (running critical) and 20 (UI hidden) are reported, while 10
        // (running low) is not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            HashMap<String, String> property = new HashMap<>();
            property.put("key1", String.valueOf(level));
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportMapEvent(LoginUtil.getCurrentUid(), "52002",
                    "0002", property);
            MLog.warn(getTag(), "onTrimMemory level == %s", String.valueOf(level));
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. Validity is checked again in onOk, because
     * the activity may have gone between the crash and the tap. Confirming leaves the channel and
     * finishes the host activity.
     */
    public OnSubprocessCrashListener crashListener = new OnSubprocessCrashListener() {
        @Override
        public void onSubprocessCrash(String s, boolean b, HashMap<String, String> hashMap) {
            MLog.info(TAG7, "[zqw][crashListener][多进程崩溃]");
            if (checkActivityValid()) {
                getLinkDialogManager().showDialog(new OkDialog("加载失败，请关闭后重新进入", new OkDialogListener() {
                    @Override
                    public void onOk() {
                        if (checkActivityValid()) {
                            FragmentActivity activity1 = getActivity();
                            if (activity1 != null) {
                                ChannelApi.Factory.get().leaveChannel();
                                activity1.finish();
                            }
                        }
                    }
                }));
            }
        }
    };

    private DialogLinkManager getLinkDialogManager() {
        // Created lazily on first use, bound to whatever activity is attached at that time.
        if (linkDialogManager == null) {
            linkDialogManager = new DialogLinkManager(getActivity());
        }
        return linkDialogManager;
    }

    public void onLoadLiveBGEvent(LoadLiveBGEvent event) {
        MLog.info(getTag(), "onLoadLiveBGEvent " + event);
        // The event's URL is used only when it forces an update or the current model has no live
        // source. Otherwise bgUrl stays empty: with cover "x" and no force, a blurred event
        // returns at the isEmpty check below.
        String cover = "";
        if (currentModel != null) {
            cover = currentModel.getLiveSource();
            MLog.info(getTag(), "cover url " + cover);
        }

        String bgUrl = "";
        if (event.getForceUpdate() || TextUtils.isEmpty(cover)) {
            bgUrl = event.getBgUrl();
        }


        if (!event.getNeedBlur()) {
            // Without blur, the URL goes straight to Glide and any pending timed background is
            // cancelled, so the timer cannot override it.
            loadCommonBg(bgUrl);
            RxUtils.dispose(bgDisposable);
            return;
        }

        if (TextUtils.isEmpty(bgUrl)) {
            return;
        }

        MLog.info(getTag(), "load  bgUrl " + bgUrl);

        // A pending timer, such as the 3-second first-entry one, is replaced by a 2-second one
        // that applies this URL instead. With nothing pending, the URL is applied at once.
        if (bgDisposable != null && !bgDisposable.isDisposed()) {
            MLog.info(getTag(), "wait 2 s to show bg ");
            RxUtils.dispose(bgDisposable);
            final String urlCopy = bgUrl;
            bgDisposable = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong ->
                            CoreFactory.getCore(ILiveBackgroundApi.class).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_DEFAULT, createBgInfo(urlCopy)));
        } else {
            CoreFactory.getCore(ILiveBackgroundApi.class).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_DEFAULT, createBgInfo(bgUrl));
        }
    }

    private void resumeChannelVoice() {
        // Sets the audience media core to muted when VideoBackgroundManager reports not being in
        // the background, and does nothing otherwise.
        if (!VideoBackgroundManager.isInBackGround()) {
            CoreFactory.getCore(IMediaCoreForAudience.class).setMuted(true);
        }
    }

    /**
     * 切换频道
     */
    @Override
    public void changeChannel(IBaseItemModel model) {
        // Clearing the video view makes later setBackgroundView calls treat the room as having
        // none.
        minVideoView = null;
        // A background that is no longer inside the container gets onCreateView again, using only
        // the preload flag.
        if (roomBackground != null && roomBackground.getParent() != container) {
            roomBackground.onCreateView(Kinds.get(PreloadAbTest.class).isPreloadEnabled());
        }
        changeChannelData(model);
        if (getPresenter() != null) {
            MLog.info(getTag(), "update scene,before joinChannel");
            // clear cancels the previous switch's subscription but keeps the composite usable for
            // the new one.
            disposables2.clear();
            //update query model
            Bundle bundle = model.toBundle();
            Disposable disposable = getPresenter().replaceChannelInfo(bundle)
                    .subscribe(new Consumer<IViewScene>() {
                        @Override
                        public void accept(IViewScene scene) throws Exception {
                            MLog.infoFormat(TAG7, "changeChannel channel scene:%s", scene);
                            if (getPresenter() != null) {
                                getPresenter().applySceneToRoot(scene);
                            }
                            // The channel is joined only after the scene is applied. On error, the
                            // error consumer logs and the mask is left to the 4-second timeout.
                            joinChannel(model);
                            hideMaskView();
                        }
                    }, RxUtils.errorConsumer(getTag(), "updateChannelInfo failed"));
            disposables2.add(disposable);
        } else {
            MLog.info(getTag(), "joinChannel direct");
            // Without a presenter, the mask is hidden before joining, with no scene update.
            hideMaskView();
            joinChannel(model);
        }
    }

    @Override
    public String getType() {
        return TAG7;
    }

    public void changeChannelData(IBaseItemModel model) {
        MLog.info(getTag(), "changeChannelData called with: data = [" + model + "]");
        // Computed before currentModel is replaced, so it compares old and new template ids. The
        // first model never counts as a change because currentModel is still null.
        sceneChanged = isSceneChanged(model);
        MLog.info(getTag(), "changeChannelData isSceneChange=" + sceneChanged);
        //更新数据
        currentModel = model;
        //设置一个超时隐藏时间
        hideMaskViewTimeOut();
        handleLiveRoomBg(model);
    }

    private void hideMaskViewTimeOut() {
        //设置一个超时
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG7, "time out, hide");
                hideMaskViewInner();
            }
        }, 4000);
    }

    private void handleLiveRoomBg(IBaseItemModel data) {
        boolean isGameTpl = BaiduGameLiveParserKt.isSpecialTemplateId(data.getTemplateId());
        long sid = StringUtils.safeParseLong(data.getSid());
        long ssid = StringUtils.safeParseLong(data.getSsid());
        boolean isGeneral = PluginConfigManager.getInstance().isGeneralPlugin(sid, ssid);
        MLog.infoFormat(TAG7, "handleLiveRoomBg isGameTpl=%s isFirstEntry=%s isGeneral=%s，cover=%s", isGameTpl,
                firstEntry, isGeneral, data.getLiveSource());
        // Any earlier timed background is cancelled before the new choice is made.
        RxUtils.dispose(bgDisposable);

        // Non-general rooms show the model's live source as the default background, delayed 3 s on
        // a first entry and at once afterwards. General rooms only get the loading drawable on the
        // background's root view.
        if (!isGeneral) {
            if (firstEntry) {
                bgDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(aLong ->
                                CoreFactory.getCore(ILiveBackgroundApi.class).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_DEFAULT, createBgInfo(data.getLiveSource())));

            } else {
                CoreFactory.getCore(ILiveBackgroundApi.class).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_DEFAULT, createBgInfo(data.getLiveSource()));
            }

        } else {
            if (isGeneral) {
                if (roomBackground != null && roomBackground.getRootView() != null) {
                    roomBackground.getRootView().setBackgroundResource(com.yy.union.builtin.R.drawable.live_room_loading_new_bg);
                }
            } else {
                if (roomBackground != null && roomBackground.getRootView() != null) {
                    roomBackground.getRootView().setBackgroundColor(getColor(com.yy.union.builtin.R.color.bgd_color_B1));
                }
            }
        }
        firstEntry = false;
    }

    private void loadCommonBg(String url) {
        // Assumes roomBackground is non-null and returns early when its root view is null. The
        // drawable is set as the root view's background when Glide delivers it.
        View rootView = roomBackground.getRootView();
        if (rootView == null) {
            return;
        }
        Glide.with(rootView)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (rootView != null && drawable != null) {
                            rootView.setBackgroundDrawable(drawable);
                        }
                    }
                });
    }

    public void hideMaskView() {
        // When the template changed, removal is deferred by one main-thread message via
        // container.post; otherwise the mask is removed immediately.
        if (container != null && sceneChanged) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    MLog.info(TAG7, "hideMaskViewInner next msg");
                    hideMaskViewInner();
                }
            });
        } else {
            hideMaskViewInner();
        }
    }

    private void hideMaskViewInner() {
        MLog.info(TAG7, "update channel scene, maskView = " + maskView);
        // The mask is removed only while its parent is a ViewGroup, and only then are the pending
        // timeouts cancelled. A null or detached mask leaves them queued.
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            MLog.infoFormat(TAG7, "update channel scene, removeView container=%d", maskView.getParent().hashCode());
            ((ViewGroup) maskView.getParent()).removeView(maskView);
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 加入频道
     */
    private void joinChannel(IBaseItemModel data) {
        MLog.info(getTag(), "joinChannel called with: fromMinLib = " + data.getExtendInfo().get("fromMinLib") + ", data = [" + data + "]");
        // A model from the minlib flow is not joined once AthChannel reports no sid, meaning the
        // user has already left the channel.
        if ("1".equals(data.getExtendInfo().get("fromMinLib")) && AthChannel.INSTANCE.getSid() <= 0) {
            MLog.info(TAG7, "用户来自极小包1.5级流程且已离开频道");//用户来自极小包1.5级流程且已离开频道
            return;
        }
        IChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelInfo.class);
        if (channelInfo != null) {
            channelInfo.bindItem(data);
        }
        HashMap<String, String> channelExt = data.getExtendInfo();

        // Ensures the source has a "--" prefix: "slide" becomes "--slide", while "--slide" is left
        // unchanged.
        String slideMode = channelExt.get("ENTER_CHANNEL_SOURCE");
        if (slideMode != null) {
            StringBuilder sb = new StringBuilder();
            if (!slideMode.startsWith("--")) {
                sb.append("--");
            }
            sb.append(slideMode);
            channelExt.put("ENTER_CHANNEL_SOURCE", sb.toString());
        }

        long sid = StringUtils.safeParseLong(data.getSid());
        long ssid = StringUtils.safeParseLong(data.getSsid());
        // Only a positive sid is joined; ssid is passed as parsed, whatever its value.
        if (sid > 0) {
            ChannelApi.Factory.get().joinChannel(sid, ssid, data.getTemplateId(), channelExt);
        } else {
            MLog.warn(getTag(), "top sid is 0, ignore join channel");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused across bind calls.
        if (eventBinder2 == null) {
            eventBinder2 = new LiveTemplateView$$EventBinder();
        }
        eventBinder2.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder2 != null) {
            eventBinder2.unBindEvent();
        }
    }

    private boolean isSceneChanged(IBaseItemModel data) {
        // TextUtils.equals treats two null template ids as equal, so that case is not a scene
        // change.
        return currentModel != null && data != null &&
                !TextUtils.equals(currentModel.getTemplateId(), data.getTemplateId());
    }

    private ILiveBackgroundApi.ConfigInfo createBgInfo(String bgUrl) {
        ILiveBackgroundApi.ConfigInfo configInfo = new ILiveBackgroundApi.ConfigInfo();
        configInfo.setBackgroundUrl(bgUrl);
        return configInfo;
    }

    public void setBackgroundView(View backgroundView) {
        MLog.info("LiveTemplateView", "setBackgroundView " + backgroundView);
        // With no view and no video view, the room falls back to the inflated live_room_bg. A
        // different previous background is destroyed, and the fallback is shown and made visible.
        if (backgroundView == null && minVideoView == null) {
            if (container != null) {
                if (roomBackground != null && roomBackground != container.findViewById(com.yy.union.builtin.R.id.live_room_bg)) {
                    roomBackground.onDestroyView();
                }
                roomBackground = container.findViewById(com.yy.union.builtin.R.id.live_room_bg);

                roomBackground.show();
                //ensure backGround to visible
                roomBackground.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise the given view is adopted. It must be a LiveRoomBackground or the cast
            // throws, and a null view with a video view present leaves roomBackground null. The
            // old background is destroyed only without a video view, and the inflated one is set
            // INVISIBLE.
            if (roomBackground != null && backgroundView != roomBackground
                    && minVideoView == null) {
                roomBackground.onDestroyView();
            }
            roomBackground = (LiveRoomBackground) backgroundView;
            if (container != null) {
                container.findViewById(com.yy.union.builtin.R.id.live_room_bg).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setMinVideoView(MinVideoView view) {
        MLog.info("LiveTemplateView", "setMinVideoView " + view);
        minVideoView = view;
    }

    @Override
    public MinVideoView getMinVideoView() {
        return minVideoView;
    }

    @Override
    public View getLiveView() {
        MLog.infoFormat(getTag(), "getLiveView called: %s", container);
        return container;
    }

    @Override
    public boolean handleStatusBar() {
        // Defaults to handling when the immersion core is absent. It always returns true, whether
        // or not the status bar was updated.
        IUnionImmersionCore iUnionImmersionCore = DartsApi.getDartsNullable(IUnionImmersionCore.class);
        boolean shouldHandleStatusBar = true;
        if (iUnionImmersionCore != null) {
            shouldHandleStatusBar = iUnionImmersionCore.isImmersive();
        }
        MLog.info(getTag(), "shouldHandleStatusBar" + shouldHandleStatusBar);
        if (shouldHandleStatusBar) {
            ScreenUtil.updateStatusBar(getWindow(), com.yy.union.builtin.R.color.base_media_2e2e2e, android.R.color.transparent);
        }

        return true;
    }

    public ComponentRoot getRoot() {
        // Delegates to the presenter, so it needs one to be bound.
        return presenter.getRoot();
    }
}
