/*
 * Runs a live-viewing page. It builds the viewing room, passes page lifecycle calls on to it, and
 * reacts to channel join, kick and login events from the generated event binder. onCreate binds
 * events and starts the weak-network watchers. onInit then builds the room and sets currentRoom,
 * which almost every later method uses without a null check. onRelease destroys the room and
 * onDestroy unbinds events. Join failures become dialogs whose layout depends on the error code,
 * on whether the LiveBaseBiz plugin is ready and on a retry counter. Two timers, one on YYStore
 * channel state and one on the flow channel state, share a single flag so the weak-network toast
 * shows at most once until that flag is reset.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.SessKickoff;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.event.FindPlayerEvent;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelKickoff_EventArgs;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs;
import com.duowan.mobile.basemedia.api.pcu.IMediaVideoPcuCore;
import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore;
import com.duowan.mobile.basemedia.api.statistic.VideoSwipeSwitchCostSampling;
import com.duowan.mobile.basemedia.utils.ChannelErrorCodeParser;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.basemedia.watchlive.kickoffchannel.KickOffChannelCoreImpl;
import com.duowan.mobile.basemedia.watchlive.liveview.demo.LiveTemplateView;
import com.duowan.mobile.basemedia.watchlive.newslide.event.SlideToNextChannelEvent;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livebaseapi;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.room.popup.domain.pb.nano.RoomPopup;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction;
import com.yy.mobile.basemedia.ILiveRoomLimitCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionFeatureDialogCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelkick.MultiKickOffManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.IDiskExtraCore;
import com.yy.mobile.event.EnterLivingRoomEvent;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKickNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.LiveKitJoinChannelFailedEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.InputDialog;
import com.yy.mobile.ui.utils.dialog.InputDialogListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.LiveRoomLimitState;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.basechannel.SessMultiKick;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.networkenv.INetworkEnvTipsCore;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 页面视图 Presenter
 */
public class BaseViewingPresenterV2 extends MvpPresenter<LiveTemplateView> implements HpInitManager.OnPluginInitedListener, ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject{

    /**
     * getType also returns this tag.
     */
    private static final String TAG = "BaseViewingPresenterV2";
    /**
     * Saved instance state from onCreate. innerOnCreate uses it in place of the launch arguments
     * when it is not null.
     */
    private Bundle savedBundle;
    /**
     * Set inside the createViewingRoom subscription in innerOnCreate. Most methods dereference it
     * directly, so they assume onInit has already run.
     */
    private IViewingRoom currentRoom;
    /**
     * The most recently shown join-failure, retry or kick dialog. Each new dialog replaces the
     * reference, so onJoinChannelSuccess can dismiss only the latest one.
     */
    private Dialog dialog;
    /**
     * Set by onKickOff. It is read and cleared only on the not-logged-in code 10 path of
     * showJoinChannelFailedDialogByError.
     */
    private boolean isKickOff = false;
    /**
     * Holds the room creation, scene update and popup-request subscriptions. It is disposed in
     * innerDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Counts retries started from the retry dialogs. showJoinFailedRetryDialog offers a retry only
     * while the count is below 3, and onJoinChannelSuccess sets it back to 0.
     */
    private int joinFailCount = 0;
    /**
     * Set together with pendingChannelInfo when a join fails with code 10 while logged out.
     * onLoginSucceed uses both to rejoin that channel, and clears them after a successful
     * auto-join.
     */
    private boolean isLimitLogin;
    /**
     * Created lazily for the room-limit check. It is separate from the room's own dialog manager,
     * and its dialog is dismissed on login success and on destroy.
     */
    private DialogManager dialogManager;
    /**
     * The channel whose join needed a login. While it is null, onLoginSucceed does nothing.
     */
    private ChannelInfo pendingChannelInfo;

    public BaseViewingPresenterV2() {
    }

    /**
     * The room is not built here but later, in onInit. Events are bound before the room exists, so
     * handlers that use currentRoom depend on that later step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "#onCreate");
        this.savedBundle = savedInstanceState;
        this.onEventBind();
        // Registers this object with ObjectReleaseBeforeInitManager. onDestroy unregisters it.
        ObjectReleaseBeforeInitManager.getInstance().register(this);
        // Starts the YYStore channel-state watcher, then the flow-status watcher. Both feed the
        // weak-network toast logic.
        observeChannelState();
        registerFlowStatusObserver();
    }

    @Override
    public void setView(LiveTemplateView view) {
        super.setView(view);
    }

    @Override
    public void onInit() {
        innerOnCreate();
    }

    /**
     * Builds the component root and asks ViewingRoomProcessor for a room. It then reconciles the
     * room's channel parameters with any join the channel SDK already has, and applies the
     * resulting scene. After that it runs one-off checks: network tips, statistics, pending
     * multi-kick, undercover plugin and server notify.
     */
    private void innerOnCreate() {
        MLog.info(TAG, "innerOnCreate");
        ComponentsMaker maker = new ComponentsMaker(new ComponentsFactoryIpml_livebaseapi());
        MLog.info(TAG, "innerOnCreate1");
        final ComponentRoot componentRoot = new ComponentRoot(getView().getActivity(), maker);

        MLog.info(TAG, "innerOnCreate2");

        // getArguments never returns null, and savedBundle is picked only when it is not null, so
        // bundle is never null from here on.
        Bundle bundle = savedBundle != null
                ? savedBundle
                : getArguments();

        // The stream-type flag must be in the bundle before BaseViewingRoom is built from it.
        addMobileStreamToBundle(bundle);

        disposables.add(ViewingRoomProcessor.getInstance().createViewingRoom(new BaseViewingRoom(componentRoot, bundle))
                .subscribe(
                        new Consumer<IViewingRoom>() {
                            @Override
                            public void accept(IViewingRoom viewingRoom) throws Exception {
                                MLog.info(TAG, "create viewingRoom:" + viewingRoom);
                                //当前 页面需要的 房间
                                currentRoom = viewingRoom;
                                // The root gets the room as its channel-parameter proxy and is
                                // reloaded before any scene is applied.
                                componentRoot.setUpdataChannelParmaProxy(currentRoom);
                                componentRoot.requestReload();

                                //当前房间的 参数设置
                                if (ChannelApi.Factory.get().channelJoinExist(currentRoom.getChannelBaseParam().getSid(), currentRoom.getChannelBaseParam().getSsid())) {
                                    MLog.info(TAG, "create viewingRoom: channelJoinExist");
                                    if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                                        currentRoom.getChannelBaseParam().setChannel(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                                ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
                                    }
                                    if (!TextUtils.isEmpty(ChannelApi.Factory.get().getTemplateId())){
                                        currentRoom.getChannelBaseParam().setPluginId(ChannelApi.Factory.get().getTemplateId());
                                    }
                                }

                                // Fetches the scene for the reconciled parameters and applies it
                                // to the root. Errors here are only logged.
                                disposables.add(currentRoom.updateChannelInfo(currentRoom.getChannelBaseParam())
                                        .subscribe(new Consumer<IViewScene>() {
                                            @Override
                                            public void accept(IViewScene scene) {
                                                MLog.infoTagged(TAG, "currentRoom updateChannelInfo scene:%s", scene);
                                                currentRoom.applySceneToRoot(scene);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                MLog.errorWithThrowableTag(TAG, "updateChannelInfo error ", throwable);
                                            }
                                        }));
                            }
                        }, RxUtils.errorConsumer("BaseViewingPresenter create viewingRoom error")
                ));

        // From here on currentRoom is dereferenced directly. This relies on createViewingRoom
        // having emitted during the subscribe call above.
        MLog.infoTagged(TAG, "onCreate currentRoom: %s", currentRoom);

        currentRoom.attach(getView().getActivity());
        currentRoom.onCreate(savedBundle);
        // When the free-data guide check returns true, nothing else happens here. Otherwise the
        // network-environment tips core is told of a channel-state change with a null argument.
        if (getView().checkFreeDataGuidePolicy(false)) {
            // 0、先到数据显示免流量对话框
        } else {
            //1、主设配流量的提醒
            CoreFactory.getCore(INetworkEnvTipsCore.class).onChannelStateChanged(null);
        }

        // The live-room statistic starts only when a channel SDK exists and is not in No_Channel.
        if (ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getChannelState() != ChannelState.No_Channel) {
            CoreFactory.getCore(ITerminalChannelReportCore.class).startLiveRoomStatistic();
        }

        // A multi-kick recorded before this page existed ends the page at once, through
        // showMultiKickOffDialog.
        if (MultiKickOffManager.getInstance().getSessMultiKick() != null) {
            showMultiKickOffDialog();
        }
        // This only registers for plugin-init notification. The plugin itself is activated later,
        // in onPluginInited.
        if (UnderCoverLiveInfoManager.INSTANCE.isUnderCover()) {
            activateUnderCoverPlugin();
        }
        handleChannelExtendInfo(bundle);

        // Events 4 and 7 are sent only when a union report core exists and the current activity is
        // not a LiveTemplateActivity. onResume sends event 5 under the same condition.
        IUnionChannelReportCore unionChannelReportCore = CoreFactory.getCore(IUnionChannelReportCore.class);
        if(unionChannelReportCore != null && !(YYActivityManager.INSTANCE.getCurrentActivity() instanceof LiveTemplateActivity)) {
            unionChannelReportCore.notifyEvent(4, null);
            unionChannelReportCore.notifyEvent(7, null);
        }

        IDiskExtraCore diskExtraCore = CoreFactory.getCore(IDiskExtraCore.class);
        if (diskExtraCore != null) {
            diskExtraCore.markEntry();
        }

    }

    /**
     * No null check, so calling this before onInit fails on currentRoom.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        currentRoom.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The player core hears of the orientation change before the room does. Both calls are skipped
     * if their target is null.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        IMediaVideoPcuCore player = CoreFactory.getCore(IMediaVideoPcuCore.class);
        if (player != null) {
            player.changeOrientation(newConfig.orientation);
        }
        if (currentRoom != null) {
            currentRoom.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (currentRoom != null)
            currentRoom.onWindowFocusChanged(hasFocus);
    }

    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        currentRoom.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Returns false when there is no room yet, leaving back handling to the caller.
     */
    public boolean onBackPressed() {
        if (currentRoom != null) {
            return currentRoom.onBackPressed();
        }
        return false;
    }

    public boolean firstOnBackPressed() {
        if (currentRoom != null) {
            return currentRoom.firstOnBackPressed();
        }
        return false;
    }

    /**
     * Unlike onBackPressed, this has no null check on currentRoom.
     */
    public boolean interceptFinish() {
        return currentRoom.interceptFinish();
    }

    public void postEnterLivingRoomEvent(FragmentActivity activity) {
        // Posts on the default bus with the room's anchor uid. The activity argument is not read.
        RxBus.getDefault().post(new EnterLivingRoomEvent(currentRoom.getAnchorUid()));
    }

    /**
     * Returns the room's Flowable without subscribing to it. The caller subscribes and applies the
     * scene, as onVideoStreamArrive does.
     */
    public Flowable<IViewScene> updateChannelInfo(Bundle bundle) {
        return currentRoom.updateChannelInfo(bundle);
    }

    public Flowable<IViewScene> replaceChannelInfo(Bundle bundle){
        return currentRoom.replaceChannelInfo(bundle);
    }

    public ComponentRoot getRoot() {
        return currentRoom.getRoot();
    }

    public void applySceneToRoot(IViewScene scene) {
        MLog.info(TAG, "applySceneToRoot scene=" + scene);
        if (currentRoom != null) {
            currentRoom.applySceneToRoot(scene);
        }
    }

    /**
     * Same as applySceneToRoot, but without the log line.
     */
    public void applySceneIfPresent(IViewScene scene){
        if (currentRoom != null) {
            currentRoom.applySceneToRoot(scene);
        }
    }

    /**
     * Writes the room's current channel parameters into the given bundle and returns that bundle.
     */
    public Bundle saveInfoToBundle(Bundle bundle) {
        return currentRoom.getChannelBaseParam()
                .buildParams(bundle);
    }

    /**
     * Never returns null. When there are no arguments it returns a new empty Bundle each time, so
     * changes to that bundle are not kept anywhere.
     */
    public Bundle getArguments() {
        Bundle bundle = super.getArguments3();
        if (bundle == null) {
            return new Bundle();
        } else {
            return bundle;
        }
    }

    public void leaveCurrentChannel(){
        ChannelApi.Factory.get().leaveChannel();
    }

    public Flowable<IViewScene> updateChannelInfo(String templateId, long topSid, long subSid) {
        return currentRoom.updateChannelInfo(templateId, topSid, subSid);
    }

    public Flowable<IViewScene> updateChannelInfo(String templateId, long topSid, long subSid, int slideType) {
        return currentRoom.updateChannelInfo(templateId, topSid, subSid, slideType);
    }

    /**
     * Starts the presenter first, then the room. There is no null check.
     */
    @Override
    public void onStart() {
        super.onStart();
        currentRoom.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped entirely when the app secret is "dreamer". Otherwise, if the SDK is in
        // No_Channel, a room exists and its sid is not 10, the page rejoins on resume. For
        // example, returning with room sid 12345 and no channel calls joinChannel with an empty
        // password and the SDK's current extend info.
        if(!"dreamer".equals(CoreFactory.getCore(IAppIdCore.class).getAppSecret())) {
            if (ChannelApi.Factory.get().getChannelState() == ChannelState.No_Channel&& currentRoom!=null&&currentRoom.getSid()!= 10L) {
                MLog.warn(TAG, "ChannelState.No_Channel onResume------------------------why why---------------");
                joinChannel("", ChannelApi.Factory.get().getExtendInfo());
            }
        }

        if (currentRoom != null) {
            currentRoom.onResume();
        }

        IUnionChannelReportCore unionChannelReportCore = CoreFactory.getCore(IUnionChannelReportCore.class);
        if(unionChannelReportCore != null && !(YYActivityManager.INSTANCE.getCurrentActivity() instanceof LiveTemplateActivity)) {
            unionChannelReportCore.notifyEvent(5, null);
        }
    }

    /**
     * The room sees the intent first. checkFindPlayer copes with null extras on its own, but
     * handleChannelExtendInfo has no null check, which is why an empty Bundle is swapped in before
     * that call.
     */
    public void onNewIntent(Intent intent) {
        currentRoom.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        checkFindPlayer(bundle);
        if (bundle == null) {
            bundle = new Bundle();
        }
        handleChannelExtendInfo(bundle);

    }

    @Override
    public void onPause() {
        super.onPause();
        currentRoom.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        currentRoom.onStop();
    }

    /**
     * Acts only after a code 10 join failure has stored pendingChannelInfo. It then refreshes the
     * user's info, resets the room-limit dialog state and dismisses the limit dialog.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        if (pendingChannelInfo == null) {
            MLog.error(TAG, "onLoginSucceed isLimitLogin:" + isLimitLogin + ",channelInfo is null");
            return;
        }
        ChannelApi.Factory.get().requestChannelUserInfos(new long[]{busEventArgs.getUid()});
        LiveRoomLimitState.Companion.getInstance().setDialogShown(false);
        if (dialogManager != null && dialogManager.dialog.isShowing()) {
            dialogManager.dismissDialog();
        }
        MLog.info(TAG, "onLoginSucceed isLimitLogin:" + isLimitLogin + " topSid: " + pendingChannelInfo.topSid);
        // Auto-joins only when the login came from the dialog opened with
        // "live_room_limit_login_dialog_code", the same string showJoinChannelFailedDialogByError
        // passes in. Clearing the pending state afterwards stops later logins from rejoining.
        if (isLimitLogin && !FP.isNullOrEmpty(busEventArgs.getExtra()) && busEventArgs.getExtra().equals("live_room_limit_login_dialog_code")) {
            // 登录成功后自动进入频道
            ChannelApi.Factory.get().joinChannel(pendingChannelInfo.topSid, pendingChannelInfo.subSid, "",currentRoom.getTemplateId(), ChannelApi.Factory.get().getExtendInfo());
            pendingChannelInfo = null;
            isLimitLogin = false;
        }

        // This runs whether or not the auto-join above ran. When a union join core exists, it also
        // joins the room's own sid/ssid through joinChannel3.
        if (ICoreManagerBase.getCore(IUnionJoinChannelCore.class) != null) {
            MLog.info(TAG, "currentRoominfo joinchannel");
            ICoreManagerBase.getCore(IUnionJoinChannelCore.class).joinChannel3(currentRoom.getSid(), currentRoom.getSSid(), "", currentRoom.getTemplateId(), ChannelApi.Factory.get().getExtendInfo());
        }
    }

    /**
     * Unbinds events first, so no handler runs while state is being torn down. The room is
     * destroyed in onRelease, not here. Here only events, the release registration, dialogs,
     * kick-off state and weak-network watchers are cleaned up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "on Destroy");
        this.onEventUnBind();
        ObjectReleaseBeforeInitManager.getInstance().unregister(this);
        LiveRoomLimitState.Companion.getInstance().setDialogShown(false);
        if (dialogManager != null && dialogManager.dialog.isShowing()) {
            dialogManager.dismissDialog();
        }
        KickOffChannelCoreImpl.clear();
        clearWeakNetworkState();
    }

    @Override
    public void onRelease() {
        innerDestroy();
    }

    /**
     * Clears the login-limit state, destroys the room in the processor and then on the room
     * itself, and stops listening for plugin init.
     */
    private void innerDestroy() {
        MLog.info(TAG, "innerDestroy called");
        isLimitLogin = false;
        pendingChannelInfo = null;
        ViewingRoomProcessor.getInstance().destroyViewingRoom();
        currentRoom.onDestroy();

        CoreFactory.getCore(ITerminalChannelReportCore.class).startMinimizeStatistic();
        HpInitManager.INSTANCE.unregisterOnPluginInitedListener(this);

        // After dispose, a CompositeDisposable disposes anything added to it straight away. A
        // later onVideoStreamArrive or handleChannelExtendInfo subscription therefore ends at
        // once.
        disposables.dispose();
        disposables.clear();

    }

    /**
     * A timeout cancels the swipe-switch cost sampling and resets the close reason. It then shows
     * the parsed error with isRetry true, which gives the counted retry dialog when LiveBaseBiz is
     * ready. isSameSid is true when topSid equals subSid.
     */
    public void onRequestJoinChannelTimeout(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getChannelInfo();
        CoreError error = busEventArgs.getError();
        MLog.info(TAG, "onRequestJoinChannelTimeout parseJoinError code = " + error.code);
        StatisticService.getInstance().getModel(VideoSwipeSwitchCostSampling.class).cancel();
        // 重置频道被关掉的状态
        ChannelApi.Factory.get().getCurrentChannelInfo().resetCloseReason();
        showJoinChannelFailedDialogByStr(ChannelErrorCodeParser.parseJoinError(BasicConfig.getInstance().getAppContext(), error.code, error.message, channelInfo.topSid == channelInfo.subSid), true);
    }

    /**
     * Chooses the reaction from the error code. 6 or 401 leads to a password prompt. 29 marks an
     * audit failure and posts the whitelist event, with no dialog. 0 leads to a swap or the
     * slide-next dialog. 13 or 14 gives the slide-next dialog with fixed text. Any other code goes
     * to showJoinChannelFailedDialogByError.
     */
    public void onRequestJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getChannelInfo();
        CoreError error = busEventArgs.getError();
        MLog.info(TAG, "onRequestJoinChannelError parseJoinError code = " + error.code);
        // 重置频道被关掉的状态
        ChannelApi.Factory.get().getCurrentChannelInfo().resetCloseReason();
        StatisticService.getInstance().getModel(VideoSwipeSwitchCostSampling.class).cancel();

        if (error.code == 6 || error.code == 401) {
            // 需要输入密码
            MLog.info(TAG, " onRequestJoinChannelError parseJoinError SUB_Channel_Join_NoChannel = " + error.code);
            // The channel is left before the prompt, so a submitted password starts a fresh join.
            ChannelApi.Factory.get().leaveChannel();

            if (!shouldUseFeatureDialog()) {
                MLog.infoTagged(TAG, "ignore on host:%s", DartsApi.getDartsNullable(IAppIdCore.class).getAppSecret());
                return;
            }

            if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
                MLog.info(TAG, "onRequestJoinChannelTimeout: invalid activity");
                return;
            }

            Activity activity = currentRoom.getActivity();
            // For a LiveTemplateActivity, the prompt is shown only while that activity is resumed.
            if (activity instanceof LiveTemplateActivity) {
                boolean isResumed = ((LiveTemplateActivity) activity).isResume();
                if (!isResumed) {
                    MLog.info(TAG, "onRequestJoinChannelError  not isResumed");
                    return;
                }
            }

            currentRoom.getDialogManager().showDialog(
                    new InputDialog(currentRoom.getActivity(), currentRoom.getActivity().getString(R.string.str_user_need_passwd), null, null, null, null, false, false, true, new InputDialogListener() {
                        @Override
                        public boolean validateInput(String input) {
                            // A null input is sent as an empty password. validateInput always
                            // returns true after starting the join, with "context_from"="pwd" put
                            // into the extend info map it was given.
                            String password = (input == null) ? "" : input;
                            HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
                            extendInfo.put("context_from", "pwd");
                            joinChannel(password, extendInfo);
                            return true;
                        }

                        @Override
                        public void cancel() {
                            // Cancelling or leaving the prompt finishes the activity, so the page
                            // does not stay on a channel it cannot enter.
                            if (currentRoom.getActivity() != null) {
                                currentRoom.getActivity().finish();
                            }
                        }

                        @Override
                        public void onExit() {
                            if (currentRoom.getActivity() != null) {
                                currentRoom.getActivity().finish();
                            }
                        }
                    }
                    , false));
        } else if (error.code == 29) {
            MLog.info(TAG, "onRequestJoinChannelError no within the whitelist or audit failed");
            // Both the event's ChannelInfo and the SDK's current one are marked, so readers of
            // either see the same close reason.
            channelInfo.markCloseReasonAsAuditFailed();
            ChannelApi.Factory.get().getCurrentChannelInfo().markCloseReasonAsAuditFailed();
            RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs(channelInfo, error));
        } else if (error.code == 0) {
            // 被踢
            boolean isStartSwapViewing = FP.equalsNullSafe("1", ChannelApi.Factory.get().getExtendInfo().get("channel_from_slide"));
            if (isStartSwapViewing) {
                SingleToastUtil.showToast(R.string.str_user_kick_off);
                currentRoom.autoSwapToNextChannel();
            } else {
                String kickOffMessageStr = BasicConfig.getInstance().getAppContext().getString(R.string.str_user_kick_off);
                // Uses the server's error message when it is not empty, and otherwise the default
                // kick-off text.
                String errorMsg = (busEventArgs != null && busEventArgs.getError() != null && !TextUtils.isEmpty(busEventArgs.getError().message)) ? busEventArgs.getError().message : kickOffMessageStr;
                checkShowSlideNextChannelDialog(channelInfo.topSid, errorMsg);
            }
        } else if (error.code == 13 || error.code == 14) {
            checkShowSlideNextChannelDialog(channelInfo.topSid, "直播维护中，暂无法观看");
        } else {
            MLog.info(TAG, "进入频道失败，非输入密码的情况");
            showJoinChannelFailedDialogByError(error, channelInfo, channelInfo.topSid == channelInfo.subSid);
        }
    }

    /**
     * Turns the error into text and stops when feature dialogs are off or the activity is invalid.
     * Logged-out code 10 starts the login flow. Every other case gets the swap dialog when
     * LiveBaseBiz is ready and the OK dialog when it is not, so this path never offers the counted
     * retry.
     */
    private void showJoinChannelFailedDialogByError(CoreError error, ChannelInfo channelInfo, boolean isSameSid) {
        String errorStr = ChannelErrorCodeParser.parseJoinError(BasicConfig.getInstance().getAppContext(), error.code, error.message, isSameSid);
        MLog.infoTagged(TAG, "showJoinChannelFailedDialogByStr 进频道失败 errorStr ：%s code:%s", errorStr, error.code);
        if (!shouldUseFeatureDialog()) {
            MLog.infoTagged(TAG, "ignore on host:%s", DartsApi.getDartsNullable(IAppIdCore.class).getAppSecret());
            return;
        }
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "showJoinChannelFailedDialogByStr: invalid activity");
            return;
        }

        final boolean isBaseBizReady = SmallProxy.isPluginReady(Plugin.LiveBaseBiz.getId());
        MLog.infoTagged(TAG, "showJoinChannelFailedDialogByStr isBaseBizReady:%b", isBaseBizReady);

        if (!LoginUtil.isLogined() && error.code == 10) {
            // 房间限制需要登录访问 开始登录
            MLog.infoTagged(TAG, "showJoinChannelFailedDialogByError isKickOff:%s", isKickOff);
            // Stored for onLoginSucceed, which rejoins this channel once the login is done.
            pendingChannelInfo = channelInfo;
            isLimitLogin = true;
            // After an auth kick-off, the login core's onPasswordChanged is called with the
            // room-limit code instead of a dialog, and the flag is cleared so it acts only once.
            if (isKickOff) {
                if (CoreFactory.getCore(ILoginCore.class) != null) {
                    CoreFactory.getCore(ILoginCore.class).onPasswordChanged("live_room_limit_login_dialog_code");
                }
                isKickOff = false;
                return;
            }
            ILiveRoomLimitCore iLiveRoomLimitCore = ICoreManagerBase.getCore(ILiveRoomLimitCore.class);
            if (dialogManager == null) {
                dialogManager = new DialogManager(currentRoom.getActivity());
            }
            // The login prompt appears only when checkRoomLimit returns false.
            if (!iLiveRoomLimitCore.checkRoomLimit(dialogManager, currentRoom.getActivity(), "live_room_limit_login_dialog_code", LoginEntranceType.LIVE_LIMIT)) {
                CoreFactory.getCore(ILoginPromptCore.class).showLoginDialog(currentRoom.getActivity(), "live_room_limit_login_dialog_code", LoginEntranceType.LIVE_LIMIT);
            }

        } else {
            if (isBaseBizReady) {
                showJoinFailedSwapDialog(errorStr);
            } else {
                showJoinFailedOkDialog(errorStr);
            }
        }
    }



    /**
     * These states index the three-entry label arrays in reportJoinStatistic, so each must stay
     * within 0 to 2.
     */
    private static final int STAT_SHOW = 0;
    private static final int STAT_RETRY = 1;
    private static final int STAT_EXIT = 2;

    /**
     * Dismisses only the last tracked dialog. Setting joinFailCount to 0 gives a later failure
     * three retries again.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        if (dialog != null && dialog.isShowing()) {
            MLog.info(TAG, "onJoinChannelSuccess hide join channel fail dialog");
            dialog.dismiss();
        }
        joinFailCount = 0;
        KickOffChannelCoreImpl.clear();
    }

    /**
     * With no video in the room, the 5 s flow timer is stopped so no weak-network toast appears.
     */
    public void onNoVideoStreamNotify(NoVideoStreamEvent noVideoStreamEvent) {
        if (NoLiveManager.getInstance().getVideoState() == VideoState.NO_VIDEO) {
            stopWeakNetTimer();
        }
    }

    /**
     * Sends the SHOW statistic, then offers two buttons. OK reports RETRY and slides to the next
     * channel. Cancel reports EXIT, leaves the channel and finishes. The dialog is stored in
     * dialog.
     */
    private void showJoinFailedSwapDialog(String errorStr) {
        reportJoinStatistic(errorStr, STAT_SHOW);
        dialog = currentRoom.getDialogManager().showDialog(
                new OkCancelDialog(errorStr, "随便看看", "回到首页", false,
                        new OkCancelDialogListener() {
                            @Override
                            public void onCancel() {
                                MLog.info(TAG, "showJoinChannelFailedDialogByStr onCancel");
                                reportJoinStatistic(errorStr, STAT_EXIT);
                                ChannelApi.Factory.get().leaveChannel();
                                if (currentRoom.getActivity() != null) {
                                    currentRoom.getActivity().finish();
                                }
                            }

                            @Override
                            public void onOk() {
                                MLog.info(TAG, "showJoinChannelFailedDialogByStr 自动上滑到下个直播间");
                                reportJoinStatistic(errorStr, STAT_RETRY);
                                currentRoom.autoSwapToNextChannel();
                            }
                        }
                ));
    }

    /**
     * Reports only two groups of error text, matched by exact equality with the localized strings;
     * any other text returns with no report. For example, the timeout text with STAT_RETRY gives
     * label "0002", and the full-channel text with STAT_EXIT gives "0006".
     */
    private void reportJoinStatistic(String errorStr, int state) {
        if (TextUtils.isEmpty(errorStr)) {
            return;
        }
        String[] labels = null;
        Context context = BasicConfig.getInstance().getAppContext();
        if (errorStr.equals(context.getString(R.string.str_bad_network_error))
                || errorStr.equals(context.getString(R.string.str_timeout_error))) {
            labels = new String[]{"0001", "0002", "0003"};
        } else if (errorStr.equals(context.getString(R.string.str_channel_full_title))) {
            labels = new String[]{"0004", "0005", "0006"};
        }
        if (labels == null) {
            return;
        }
        String label = labels[state];
        // The sid comes from the room when there is one, and otherwise from the SDK's current
        // channel.
        long topSid = 0;
        if (currentRoom != null) {
            topSid = currentRoom.getSid();
        } else {
            topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        }
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("sid", topSid + "");
        CoreFactory.getCore(IHiddoStatisticChannelCore.class)
                .reportMapEvent(LoginUtil.getCurrentUid(), "51079", label, eventMap);
    }

    /**
     * While joinFailCount is below 3, OK leaves the channel, rejoins and adds one to the count.
     * From 3 on, only an exit button is offered. For example, after the retry that takes the count
     * from 2 to 3, the next failure shows the OkDialog.
     */
    private void showJoinFailedRetryDialog(String errorStr) {
        reportJoinStatistic(errorStr, STAT_SHOW);
        if (joinFailCount < 3) {
            dialog = currentRoom.getDialogManager().showDialog(
                    new OkCancelDialog(errorStr, "重新进入", "回到首页", false,
                            new OkCancelDialogListener() {
                                @Override
                                public void onCancel() {
                                    MLog.info(TAG, "joinFailRetryDialog onCancel");
                                    reportJoinStatistic(errorStr, STAT_EXIT);
                                    ChannelApi.Factory.get().leaveChannel();
                                    if (currentRoom.getActivity() != null) {
                                        currentRoom.getActivity().finish();
                                    }
                                }

                                @Override
                                public void onOk() {
                                    MLog.info(TAG, "joinFailRetryDialog 重新进入直播间");
                                    reportJoinStatistic(errorStr, STAT_RETRY);
                                    ChannelApi.Factory.get().leaveChannel();
                                    joinChannel("", ChannelApi.Factory.get().getExtendInfo());
                                    joinFailCount++;
                                }
                            }
                    ));
        } else {
            dialog = currentRoom.getDialogManager().showDialog(
                    new OkDialog(errorStr, "回到首页", false,
                            new OkDialogListener() {
                                @Override
                                public void onOk() {
                                    MLog.info(TAG, "joinFailRetryDialog onCancel");
                                    reportJoinStatistic(errorStr, STAT_EXIT);
                                    ChannelApi.Factory.get().leaveChannel();
                                    if (currentRoom.getActivity() != null) {
                                        currentRoom.getActivity().finish();
                                    }
                                }
                            }
                    ));
        }
    }

    /**
     * The only button leaves the channel and finishes the activity. This dialog sends no
     * statistic.
     */
    private void showJoinFailedOkDialog(String errorStr) {
        dialog = currentRoom.getDialogManager().showDialog(
                new OkDialog(errorStr, "我知道了", false,
                        new OkDialogListener() {
                            @Override
                            public void onOk() {
                                MLog.info(TAG, "showJoinChannelFailedDialogByStr onOK");
                                ChannelApi.Factory.get().leaveChannel();
                                if (currentRoom.getActivity() != null) {
                                    currentRoom.getActivity().finish();
                                }
                            }
                        }
                ));
    }

    /**
     * Stops when feature dialogs are off or the activity is invalid. Then it picks the OK dialog
     * when LiveBaseBiz is not ready, the counted retry dialog when isRetry is set, and the swap
     * dialog otherwise.
     */
    private void showJoinChannelFailedDialogByStr(String errorStr, boolean isRetry) {
        MLog.info(TAG, "showJoinChannelFailedDialogByStr 进频道失败 errorStr ：" + errorStr);
        if (!shouldUseFeatureDialog()) {
            MLog.infoTagged(TAG, "ignore on host:%s", DartsApi.getDartsNullable(IAppIdCore.class).getAppSecret());
            return;
        }
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "showJoinChannelFailedDialogByStr: invalid activity");
            return;
        }

        final boolean isBaseBizReady = SmallProxy.isPluginReady(Plugin.LiveBaseBiz.getId());
        MLog.infoTagged(TAG, "showJoinChannelFailedDialogByStr isBaseBizReady:%b", isBaseBizReady);
        if (!isBaseBizReady) {
            showJoinFailedOkDialog(errorStr);
        } else if (isRetry) {
            showJoinFailedRetryDialog(errorStr);
        } else {
            showJoinFailedSwapDialog(errorStr);
        }
    }

    /**
     * Defaults to true when there is no IUnionFeatureDialogCore. Otherwise the core's flag
     * decides.
     */
    private boolean shouldUseFeatureDialog() {
        boolean shouldUseFeatureDialog = true;
        if (DartsApi.getDartsNullable(IUnionFeatureDialogCore.class) != null) {
            shouldUseFeatureDialog = DartsApi.getDartsNullable(IUnionFeatureDialogCore.class).isFeatureDialogEnabled();
        }
        MLog.info(TAG, "shouldUseFeatureDialog：" + shouldUseFeatureDialog);
        return shouldUseFeatureDialog;
    }

    public void onCurrentChannelKickoff(IChannelLinkClient_onCurrentChannelKickoff_EventArgs busEventArgs) {
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "onCurrentChannelKickoff: invalid activity");
            return;
        }
        SessKickoff sessKickoff = busEventArgs.getEt();
        // Nothing happens unless kicked is true. Code 0 shows the slide-next dialog with topSid 0,
        // and any other code shows the failure dialog with isRetry false.
        if (sessKickoff.kicked) {
            //被踢
            String errMessage = ChannelErrorCodeParser.getKickOffMessage(sessKickoff.code, BasicConfig.getInstance().getAppContext(), sessKickoff.extra);
            if (sessKickoff.code == 0) {
                // 通用的被踢，用户自己点击对话框过去，
                checkShowSlideNextChannelDialog(0, errMessage);
            } else {
                showJoinChannelFailedDialogByStr(errMessage, false);
            }
        }
    }

    /**
     * In landscape it turns rotation off and shows the dialog after 200 ms on the main thread; in
     * portrait it shows it at once. Any exception, for example from reading the configuration, is
     * only logged.
     */
    private void checkShowSlideNextChannelDialog(final long topSid, final String message) {
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "checkShowSlideNextChannelDialog: invalid activity");
            return;
        }
        try {
            final boolean islland = currentRoom.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (islland) {
                // 横屏之下设置为竖屏
                MLog.info(TAG, "island, setScreenPortrait");
                ScreenRotationUtils.disableRotation(currentRoom.getActivity());

                YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed call checks the activity again, because the activity may
                        // have ended during the delay.
                        showSlideNextChannelDialog(topSid, message);
                    }
                }, 200L);
            } else {
                showSlideNextChannelDialog(topSid, message);
            }
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "island failed, exception: %s", e);
        }
    }

    /**
     * Passes topSid to KickOffChannelCoreImpl through setUserId when the activity is not a
     * LiveTemplateActivity, and through setChannelId when it is. onJoinChannelSuccess and
     * onDestroy clear it again.
     */
    private void showSlideNextChannelDialog(final long topSid, String message) {
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "showSlideNextChannelDialog: invalid activity");
            return;
        }
        if (!(currentRoom.getActivity() instanceof LiveTemplateActivity)) {
            KickOffChannelCoreImpl.setUserId(topSid);
        } else {
            KickOffChannelCoreImpl.setChannelId(topSid);
        }
        MLog.info(TAG, "showSlideNextChannelDialog");
        dialog = currentRoom.getDialogManager().showDialog(new ChannelKickOffDialog(message,
                new OkDialogListener() {
                    @Override
                    public void onOk() {
                        // 通知 newslide 滑动到下一个频道
                        RxBus.getDefault().post(new SlideToNextChannelEvent(true));
                    }
                }));
    }

    /**
     * Joins with the room's sid, ssid and template id. It does nothing when there is no room or
     * the room's topSid is 0.
     */
    private void joinChannel(String password, HashMap<String, String> extendInfo) {

        if (currentRoom == null) {
            MLog.error(TAG, "joinChannel error: currentRoom is Empty");
            return;
        }

        long topSid = currentRoom.getSid();
        long subSid = currentRoom.getSSid();
        MLog.infoTagged(TAG, "joinChannel topSid = %d , subSid = %d", topSid, subSid);
        if (topSid == 0) {
            MLog.error(TAG, "joinChannel null return");
            return;
        }
        ChannelApi.Factory.get().joinChannel(topSid, subSid, password, currentRoom.getTemplateId(), extendInfo);
    }

    public void onUnderCoverEvent(UnderCoverEvent busEventArgs) {
        MLog.info(TAG, "onUnderCoverEvent");
        activateUnderCoverPlugin();
    }

    /**
     * Only registers the listener; innerDestroy unregisters it.
     */
    private void activateUnderCoverPlugin() {
        MLog.info(TAG, "try to activeUnderCoverPlugin called");
        HpInitManager.INSTANCE.registerOnPluginInitedListener(this);
    }

    @Override
    public void onPluginInited() {
        MLog.info(TAG, "onPluginInited, activeUnderCoverPlugin called");
        // The activation result is only logged. This subscription is not added to disposables.
        CustomPluginManager.INSTANCE.activePlugin("53", 1)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        MLog.infoTagged(TAG, "activeUnderCoverPlugin result: %b", result);
                    }
                }, RxUtils.errorConsumer("BaseViewingPresenterV2", "activeUnderCoverPlugin failed"));
    }

    public void onCurrentMultiKick(IChannelLinkClient_onCurrentMultiKick_EventArgs busEventArgs) {
        SessMultiKick sessMultiKick = busEventArgs.getMultiKick();
        MLog.info(TAG, "onCurrentMultiKick sid = " + currentRoom.getSid() + "; subsid = " + currentRoom.getSSid() + "; kick.sid = " + sessMultiKick.getSid());
        // When the room has no sid yet, it takes the kick's sid with sub sid 0 before rejoining,
        // so joinChannelByKickMulti gets a non-zero top sid.
        if (currentRoom.getSid() == 0) {
            currentRoom.getChannelBaseParam().setChannel(sessMultiKick.getSid(), 0);
        }
        ChannelApi.Factory.get().joinChannelByKickMulti(
                currentRoom.getSid(),
                currentRoom.getSSid(),
                sessMultiKick,
                currentRoom.getTemplateId(),
                ChannelApi.Factory.get().getExtendInfo());
    }

    public void onCurrentMultiKickNotify(IChannelLinkClient_onCurrentMultiKickNotify_EventArgs busEventArgs) {
        MLog.info(TAG, "onCurrentMultiKickNotify() called");
        showMultiKickOffDialog();
    }

    /**
     * Shows a toast and finishes the activity. No dialog is built.
     */
    private void showMultiKickOffDialog() {
        MLog.info(TAG, "showMultiKickOffDialog() called");
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "onCurrentMultiKickNotify: invalid activity");
            return;
        }
        SingleToastUtil.showToast(currentRoom.getActivity().getString(R.string.str_kicked_by_other_client));
        currentRoom.getActivity().finish();
    }

    /**
     * Changes and returns the same bundle. "channel_type" is set only when the flag is known: true
     * gives 1, false gives 4, and null leaves the bundle as it was.
     */
    private Bundle addMobileStreamToBundle(Bundle bundle) {
        if (bundle != null) {
            int mobileStreamType = getMobileStreamType();
            if (mobileStreamType != 0) {
                bundle.putInt("channel_type", mobileStreamType);
            }
            MLog.info(TAG, "YYVideoStreamInfo mobileStreamType:" + mobileStreamType);
        } else {
            MLog.info(TAG, "setIsMobileIntoBundle called, bundle is null, do nothing");
        }
        return bundle;
    }

    private int getMobileStreamType() {
        // 元数据未知时返回 0
        Boolean mobileStreamType = AudienceMetadataManager.getInstance().getFlag();
        if (mobileStreamType != null) {
            return mobileStreamType ? 1 : 4;
        }
        return 0;
    }

    /**
     * Posts a FindPlayerEvent whenever the extend-info map is not empty, even when "findplayer" is
     * missing, in which case that field is null. A missing lastSid or lastSubSid becomes 0. A bad
     * number or a map of the wrong type throws an exception that the catch block prints.
     */
    private void checkFindPlayer(Bundle bundle) {
        MLog.info(TAG, "alex checkIsFindPlayer in");
        if (bundle == null) {
            return;
        }
        try {
            Map<String, String> extendInfo = (Map<String, String>) bundle.getSerializable("channel_mobile_extend_info");
            if (!FP.isNullOrEmpty(extendInfo)) {
                String findPlayer = extendInfo.get("findplayer");
                String lastSidStr = extendInfo.get("lastSid");
                long lastSid = !FP.isNullOrEmpty(lastSidStr) ? Long.parseLong(lastSidStr) : 0L;
                String lastSubSidStr = extendInfo.get("lastSubSid");
                long lastSubSid = !FP.isNullOrEmpty(lastSubSidStr) ? Long.parseLong(lastSubSidStr) : 0L;
                long joiningTopSid;
                long joiningSubSid;
                if (ChannelApi.Factory.get() != null) {
                    joiningTopSid = ChannelApi.Factory.get().getJoiningTopSid();
                    joiningSubSid = ChannelApi.Factory.get().getJoiningSubSid();
                } else {
                    joiningTopSid = 0L;
                    joiningSubSid = 0L;
                }
                RxBus.getDefault().post(new FindPlayerEvent(findPlayer, lastSid, lastSubSid, joiningTopSid, joiningSubSid, "1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the network once when called. It then re-runs checkJoinChannelWeakNet on every
     * YYState_ChannelStateAction. Any earlier subscription is disposed first, so repeated calls do
     * not stack.
     */
    private void observeChannelState() {
        if (NetworkUtils.isNetworkAvailable(currentRoom.getActivity()) == false) {
            showNoNetworkDialog();
        }
        checkJoinChannelWeakNet();
        RxUtils.dispose(channelStateDisposable);
        channelStateDisposable = YYStore.INSTANCE.observeStateChanges()
                .filter(new Predicate<StateChangedEventArgs>() {
                    @Override
                    public boolean test(StateChangedEventArgs args) throws Exception {
                        return args.action instanceof YYState_ChannelStateAction;
                    }
                })
                .map(new Function<StateChangedEventArgs, YYState_ChannelStateAction>() {
                    @Override
                    public YYState_ChannelStateAction apply(StateChangedEventArgs args) throws Exception {
                        return (YYState_ChannelStateAction) args.action;
                    }
                })
                .subscribe(new Consumer<YYState_ChannelStateAction>() {
                    @Override
                    public void accept(YYState_ChannelStateAction action) throws Exception {
                        checkJoinChannelWeakNet();
                    }
                }, RxUtils.errorConsumer("BaseViewingPresenterV2-joinChannelWeakNetWorkTips error"));
    }

    /**
     * Removes any earlier observer, which is null on the first call, and checks once. It then
     * re-checks on every flow state change. The observer is kept in a field so
     * clearWeakNetworkState can remove it.
     */
    private void registerFlowStatusObserver() {
        FlowChannelStatusObservable.getInstance().removeObserver(flowStatusObserver);
        checkWeakNetworkTips();

        flowStatusObserver = state -> checkWeakNetworkTips();
        FlowChannelStatusObservable.getInstance().addObserver(flowStatusObserver);
    }

    private EventBinder mSniperObj;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused. bindEvent's own flag also ignores a repeat bind.
        if (mSniperObj == null) mSniperObj = new BaseViewingPresenterV2$$EventBinder();
        mSniperObj.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mSniperObj != null) mSniperObj.unBindEvent();
    }


    @Override
    public String getType() {
        return TAG;
    }

    /**
     * In JOINING or JOIN_SUCCESS, starts a 5 s main-thread timer unless a tip was already shown or
     * a timer is running. NO_VIDEO stops the timer instead, and no timer starts while the network
     * is down. Any other state stops the timer. For example, JOINING with the network up and no
     * PLAYING event within 5 s shows the toast.
     */
    private void checkWeakNetworkTips() {
        if (FlowChannelStatusObservable.getInstance().getState() == null) {
            return;
        }

        if (FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOINING || FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOIN_SUCCESS) {
            if (weakNetTipShown) {
                return;
            }
            if (weakNetTimer == null || weakNetTimer.isDisposed()) {
                MLog.info(TAG, "weakNetWorkLiveKitTips starttimer videostate=" + NoLiveManager.getInstance().getVideoState());
                if (NoLiveManager.getInstance().getVideoState() == VideoState.NO_VIDEO) {
                    stopWeakNetTimer();
                } else {
                    // 只有网络正常的情况，才会进入
                    if (NetworkUtils.isNetworkAvailable(currentRoom.getActivity())) {
                        weakNetTimer = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long time) throws Exception {
                                showWeakNetworkToast();
                            }
                        });
                    }
                }
            }

        } else {
            stopWeakNetTimer();
        }
    }

    /**
     * weakNetTipShown is reset only after the flow reaches LEAVED, so the tip shows at most once
     * per channel stay.
     */
    private void stopWeakNetTimer() {
        if (weakNetTimer != null && !weakNetTimer.isDisposed()) {
            MLog.info(TAG, "weakNetWorkLiveKitTips stoptimer");
            RxUtils.dispose(weakNetTimer);
        }
        // 离开频道后重置弱网提示状态
        if (FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.LEAVED) {
            MLog.info(TAG, "liveKitWeakNetWorkTips LEAVED");
            weakNetTipShown = false;
        }
    }

    /**
     * Stops both timers and the channel-state subscription, removes the flow observer, resets the
     * shown flag and cancels any visible toast.
     */
    private void clearWeakNetworkState() {
        MLog.info(TAG, "clearWeakNetworkObserve");
        RxUtils.dispose(channelStateDisposable);
        RxUtils.dispose(joinChannelTimer);
        RxUtils.dispose(weakNetTimer);
        FlowChannelStatusObservable.getInstance().removeObserver(flowStatusObserver);
        weakNetTipShown = false;
        if (weakNetToast != null) {
            weakNetToast.cancel();
        }
    }

    public void onVideoPlayStatusChange(AudienceVideoPlayStatusEvent playStatusEvent) {
        // Playback started, so the pending 5 s flow timer is cancelled.
        if (playStatusEvent.playStatus == VideoPlayStatus.PLAYING) {
            stopWeakNetTimer();
        }
    }

    /**
     * Uses YYStore's channel state; checkWeakNetworkTips uses the flow state. No_Channel cancels
     * the toast. Offline while Entering_Channel opens the retry dialog. Online while
     * Entering_Channel restarts the 6 s timer unless a tip was already shown, and any other state
     * cancels that timer.
     */
    private void checkJoinChannelWeakNet() {
        if (YYStore.INSTANCE.getState() == null || YYStore.INSTANCE.getState().getChannelState() == null || currentRoom.getActivity() == null) {
            return;
        }

        ChannelState channelState = YYStore.INSTANCE.getState().getChannelState();

        if (channelState == ChannelState.No_Channel) {
            //cancel toast message
            if (weakNetToast != null) {
                weakNetToast.cancel();
            }
        }

        if (NetworkUtils.isNetworkAvailable(currentRoom.getActivity()) == false) {
            if (channelState == ChannelState.Entering_Channel) {
                showNoNetworkDialog();
            }
        } else {
            if (channelState == ChannelState.Entering_Channel) {
                MLog.info(TAG, "weakNetWorkJoinChannelTips starttimer, " + weakNetTipShown);
                if (weakNetTipShown) {
                    return;
                }
                // The old timer is disposed before a new one starts, so each Entering_Channel
                // action begins a full 6 s count.
                RxUtils.dispose(joinChannelTimer);
                joinChannelTimer = Observable.timer(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        showWeakNetworkToast();
                    }
                });
            } else {
                if (joinChannelTimer != null && !joinChannelTimer.isDisposed()) {
                    MLog.info(TAG, "weakNetWorkJoinChannelTips stoptimer");
                    RxUtils.dispose(joinChannelTimer);
                }
            }
        }
    }

    private void showNoNetworkDialog() {
        //show  dialog
        MLog.info(TAG, "noNetWorkDialog");
        showJoinRetryDialog((BasicConfig.getInstance().getAppContext().getString(R.string.str_bad_network_error)));
    }

    /**
     * Unlike showJoinFailedRetryDialog, this has no limit on retries and sends no SHOW statistic,
     * although OK still adds to joinFailCount. With the bad-network text, cancel reports "0003"
     * and OK reports "0002".
     */
    private void showJoinRetryDialog(final String errorStr) {
        dialog = currentRoom.getDialogManager().showDialog(
                new OkCancelDialog(errorStr, "重新进入", "回到首页", false,
                        new OkCancelDialogListener() {
                            @Override
                            public void onCancel() {
                                MLog.info(TAG, "joinFailRetryDialog onCancel");
                                reportJoinStatistic(errorStr, STAT_EXIT);
                                ChannelApi.Factory.get().leaveChannel();
                                if (currentRoom.getActivity() != null) {
                                    currentRoom.getActivity().finish();
                                }
                            }

                            @Override
                            public void onOk() {
                                MLog.info(TAG, "joinFailRetryDialog 重新进入直播间");
                                reportJoinStatistic(errorStr, STAT_RETRY);
                                ChannelApi.Factory.get().leaveChannel();
                                joinChannel("", ChannelApi.Factory.get().getExtendInfo());
                                joinFailCount++;
                            }
                        }
                ));
    }

    /**
     * The 5 s timer started from the flow state.
     */
    private Disposable weakNetTimer;
    /**
     * Set only in showWeakNetworkToast. It is reset when the flow state is LEAVED or in
     * clearWeakNetworkState.
     */
    private boolean weakNetTipShown = false;    // 避免重复弹出弱网 Toast
    private Disposable channelStateDisposable;
    /**
     * The 6 s timer started from the YYStore channel state.
     */
    private Disposable joinChannelTimer;
    /**
     * Kept so the toast can be cancelled when the channel is left, when a new one replaces it, or
     * on destroy.
     */
    private Toast weakNetToast;
    private Observer flowStatusObserver;

    /**
     * Both timers end here. The flag check makes the second one to fire do nothing, and the
     * activity must still be valid. The toast uses the app context.
     */
    private void showWeakNetworkToast() {
        boolean isActivityValid = ActivityCheckUtils.isActivityValid(currentRoom.getActivity());
        MLog.info(TAG, "ShowWeakNetworkToast isshow " + weakNetTipShown + ", act=" + isActivityValid);
        if (!weakNetTipShown && isActivityValid) {
            weakNetTipShown = true;
            if (weakNetToast != null) {
                weakNetToast.cancel();
            }
            weakNetToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT);
            weakNetToast.show();
        }
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        // 被踢
        MLog.infoTagged(TAG, "busEventArgs:%s", busEventArgs.getReason());
        // Only sets the flag. It is used later, on a logged-out code 10 join failure.
        isKickOff = true;
    }

    public void onVideoStreamArrive(VideoStreamArriveCompatEvent event) {
        IViewScene scene = currentRoom.getCurrentScene();
        MLog.info(TAG, "onMediaVideoArrive called with: currentScene: " + scene);
        // Only a stream on mic 0 rebuilds the scene: the current parameters go into a new bundle,
        // the stream-type flag is added, and the scene from updateChannelInfo is applied. Streams
        // on other mics are only logged.
        if (event.getMicNo() == 0) {
            Bundle bundle = saveInfoToBundle(new Bundle());
            addMobileStreamToBundle(bundle); //add mobile stream flag

            disposables.add(updateChannelInfo(bundle)
                    .subscribe(
                            new Consumer<IViewScene>() {
                                @Override
                                public void accept(IViewScene scene) throws Exception {
                                    MLog.infoTagged(TAG, "onMediaVideoArrive called with scene:%s", scene);
                                    currentRoom.applySceneToRoot(scene);
                                }
                            }, RxUtils.errorConsumer("BaseViewingPresenterV2 onMediaVideoArrive updateChannelInfo error")
                    ));
        } else {
            MLog.infoTagged(TAG, "onMediaVideoArrive, ignore update bundle, event: %s, currentScene: %s", event, scene);
        }
    }

    /**
     * Parses "channel_notify_server" as a query string: "a=1&b=2" becomes {a=1, b=2}. Parts that
     * do not split into exactly two pieces, such as "c" or "d=1=2", are dropped. The map is sent
     * as a RoomPopupReq on the io scheduler and the reply is only logged. The bundle must not be
     * null.
     */
    private void handleChannelExtendInfo(Bundle bundle) {
        Map<String, String> extendInfo = (Map<String, String>) bundle.getSerializable("channel_mobile_extend_info");
        if (!FP.isNullOrEmpty(extendInfo)) {
            String serverMsg = extendInfo.get("channel_notify_server");
            if (!FP.isNullOrEmpty(serverMsg)) {
                Map<String, String> params = new HashMap<>();
                String[] query = serverMsg.split("&");
                for (int i = 0; i < query.length; i++) {
                    String[] keys = query[i].split("=");
                    if (keys.length == 2) {
                        params.put(keys[0], keys[1]);
                    }
                }

                RoomPopup.RoomPopupReq req = new RoomPopup.RoomPopupReq();
                req.params = params;

                disposables.add(CoreFactory.getCore(IEntCore.class).sendAsFlowable2(RoomPopup.RoomPopupResp.class, req)
                        .subscribeOn(Schedulers.io())
                        .subscribe(rsp -> {
                            MLog.infoTagged(TAG, "rsp: %s", rsp.toString());
                        }, err -> {
                            MLog.errorWithObject(TAG, "reportJoinChannelIfNeed fail rsp: %s", err.toString());
                        }));

            }
        }
    }

    public void onLiveKitJoinFailed(LiveKitJoinChannelFailedEvent failedEvent) {
        MLog.errorWithObject(TAG, "onLiveKitJoinFailed: %s", failedEvent);
        // Treated as a network failure with isRetry true, so when LiveBaseBiz is ready the counted
        // retry dialog appears.
        showJoinChannelFailedDialogByStr((BasicConfig.getInstance().getAppContext().getString(R.string.str_bad_network_error)), true);
    }

    public void onRequestJoinChannelNoChannel(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs busEventArgs) {
        CoreError error = busEventArgs.getError();
        MLog.info(TAG, "onRequestJoinChannelNoChannel parseJoinError Channel_Join_NoChannel = " + error.code);
        if (!ActivityCheckUtils.isActivityValid(currentRoom.getActivity())) {
            MLog.info(TAG, "onRequestJoinChannelNoChannel: invalid activity");
            return;
        }
        // Parsed with isSameSid false and shown with isRetry false, so it gets the swap dialog or
        // the OK dialog.
        showJoinChannelFailedDialogByStr(ChannelErrorCodeParser.parseJoinError(BasicConfig.getInstance().getAppContext(), error.code, error.message, false), false);
    }
}
