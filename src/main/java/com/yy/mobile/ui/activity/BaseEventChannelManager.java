/*
 * Handles the link mic flow for a viewer inside a channel. A single lazily created instance binds
 * itself to six bus events in its constructor, and it also receives multi-person mic invites from
 * the media event channel. Invites open accept or reject dialogs that are tracked through weak
 * references, and the anchor invite also arms a 15 second timeout on the main handler. Accepting
 * goes through a permission prompt to requestAudienceLinkMicAuthFor, and handleAnchorAuthResultFor
 * turns the server's permission result into a reply plus a dialog or toast. A type 2 server
 * respond for this user stores the channel id and token, then opens the link mic template once the
 * face model and channel checks pass.
 */
package com.yy.mobile.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.basicliveapi.delegate.LinkMicApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.StartLiveRequestCheckPermissionEvent;
import com.yy.mobile.bizmodel.facedetection.IFaceDetectCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.liveapi.IBaseEventChannelManagerDiversity;
import com.yy.mobile.livebasebiz.MobileLivePluginDiversity;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.permission.SafeAction;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiInvite_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_notifyAnchorAuthTurnInfo_EventArgs;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.statistic.BasicLiveCoreStatistic;
import com.yy.mobile.statistic.LinkMicBasicLiveCoreModel;
import com.yy.mobile.ui.anchorauthdialog.AnchorAuthDialogUtil;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.OkCancelColorContentDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UriProvider;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 统一处理频道内的连麦相关事件
 */
public class BaseEventChannelManager extends EmptyEventCompat {

    public static final String logTag = "BaseEventChannelManager";

    /**
     * Static and public. getInstance creates it on first use, and later calls return the same
     * object.
     */
    public static BaseEventChannelManager instance;

    public EventBinder eventBinder;

    /**
     * Top channel id from the latest server respond meant for this user. It is compared with the
     * current channel and passed to the template.
     */
    public long topChannelSid;
    /**
     * Inviter uid of the open multi-person mic dialog, or 0 when none is pending.
     * updateCurrentChannelMicQueue keeps that dialog only while this uid stays on the mic queue.
     */
    public long pendingMicUid = 0;

    /**
     * Overwritten by every server respond event meant for this user, and read later when the link
     * mic template is started.
     */
    public String liveAuthToken;

    /**
     * micDialogRef holds the multi-person mic dialog and inviteDialogRef holds the anchor invite
     * dialog. Both are weak, so either may be null or cleared, and dismissDialogRef treats that as
     * nothing to close.
     */
    public WeakReference<DialogLinkManager> micDialogRef;
    public WeakReference<DialogLinkManager> inviteDialogRef;

    /**
     * Every timeout post and removal goes through this main-looper handler, so the timeout task
     * runs on the UI thread.
     */
    public Handler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Posted 15 seconds after an anchor invite dialog opens. It is removed when the user answers,
     * when the invite is cancelled, when the user leaves the mic queue, or when a newer invite
     * reposts it; if none of these comes first, it toasts and closes the invite dialog.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            MLog.debug(logTag, "lianMai time out!!!");
            showToast("连麦超时");
            dismissDialogRef(inviteDialogRef);
        }
    };

    /**
     * Holds at most one pending wait on the plugin subject. It is disposed before a new one is
     * made, and it disposes itself on its first emission.
     */
    public Disposable serverRespondSubscription;

    /**
     * Current foreground activity from the activity manager. It may be null, and each call reads
     * it again, so two calls can return different activities.
     */
    private Activity getActivity() {
        return YYActivityManager.INSTANCE.getCurrentActivity();
    }

    /**
     * Checked both outside and inside the class lock, so concurrent first calls create one
     * instance and later calls skip locking.
     */
    public static BaseEventChannelManager getInstance() {
        if (instance == null) {
            synchronized (BaseEventChannelManager.class) {
                if (instance == null) {
                    instance = new BaseEventChannelManager();
                }
            }
        }

        return instance;
    }

    public BaseEventChannelManager() {
        // Binding in the constructor means the instance receives bus events as soon as it exists.
        onEventBind();
        // 多人连麦邀请也从媒体事件通道接收
        BaseMediaEventUtil.processEvent(IChannelMicStateClient_channelMicMutiInvite_EventArgs.class, new IEventProcessor<IChannelMicStateClient_channelMicMutiInvite_EventArgs>() {
            @Override
            public void process(IChannelMicStateClient_channelMicMutiInvite_EventArgs event) {
                // This event type is also in the bus binding, so onChannelMicMutiInvite can be
                // reached by either route.
                onChannelMicMutiInvite(event);
            }
        }, logTag);
    }

    /**
     * These static accessors let the listener and permission action classes reach the timer,
     * handler, login check, queue check and private auth request.
     */
    public static Runnable getTimeoutTask(BaseEventChannelManager manager) {
        return manager.timeoutTask;
    }

    public static Handler getMainHandler(BaseEventChannelManager manager) {
        return manager.mainHandler;
    }

    public static boolean checkLoggedIn(BaseEventChannelManager manager) {
        return manager.isLogined();
    }

    public static boolean isUidOnMicQueue(BaseEventChannelManager manager, long uid) {
        return manager.isUidOnMicQueue(uid);
    }

    public static void requestAudienceLinkMicAuthFor(BaseEventChannelManager manager, long mInviter, long mInvitee, long mTopcid, long mSubcid, DialogLinkManager dialog) {
        manager.requestAudienceLinkMicAuthFor(mInviter, mInvitee, mTopcid, mSubcid, dialog);
    }

    private boolean isLogined() {
        return LoginUtil.isLogined();
    }

    private boolean isActivityNotLiveTemplate() {
        // True only for a non-null activity that is not a LiveTemplateActivity.
        return getActivity() != null && !(getActivity() instanceof LiveTemplateActivity);
    }

    private boolean isNotMobileLiveActivity() {
        // Matches on a substring of the simple class name, so any activity whose simple name
        // contains "MobileLiveActivity" counts; a null activity gives false.
        return getActivity() != null && !getActivity().getClass().getSimpleName().contains("MobileLiveActivity");
    }

    private boolean isYoungMode() {
        // Young mode counts as off when the store has no state yet.
        return YYStore.INSTANCE.getState() != null && YYStore.INSTANCE.getState().isYoungModule();
    }

    private void switchToVideoMode() {
        // The video core is reset only when the V1 video switch is off; otherwise nothing happens.
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled()) {
            MLog.info(logTag, "switchToVideoMode on lianmai started");
            CoreFactory.getCore(IMediaVideoBasicCore.class).reset();
        }
    }

    private boolean isUidOnMicQueue(long uid) {
        List<Long> micList = ChannelApi.Factory.get().getCurrentMicQueue();
        // A null or empty queue gives false; otherwise this is a plain contains check on the uid.
        return !(micList == null || micList.size() <= 0) && micList.contains(uid);
    }

    private void dismissDialogRef(WeakReference<DialogLinkManager> dialogRef) {
        DialogLinkManager dialog = null;

        if (dialogRef != null) {
            dialog = dialogRef.get();
        }

        // Only a dialog that is still referenced and showing gets closed; a null reference or a
        // collected dialog is ignored.
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }

    public void showToast(String msg) {
        SingleToastUtil.showToast(msg);
    }

    /**
     * 麦序变化时关闭已失效的邀请弹窗
     */
    public void updateCurrentChannelMicQueue(List<Long> micList) {
        // micList is only logged. Every membership test below reads the current queue from
        // ChannelApi instead.
        long myUid = LoginUtil.getCurrentUid();
        MLog.debug(logTag, "updateCurrentChannelMicQueue  uid " + myUid + " micList " + micList);
        // Leaving the mic queue ends the anchor invite, so its timer is cancelled and its dialog
        // is closed.
        if (isLogined() && !isUidOnMicQueue(myUid)) {
            mainHandler.removeCallbacks(timeoutTask);
            dismissDialogRef(inviteDialogRef);
        }
        if (isLogined()) {
            // Worked case: with this user on the queue and pendingMicUid 500, the mic dialog stays
            // while uid 500 is on the queue and closes once 500 leaves. With pendingMicUid 0 it
            // always stays. If this user is off the queue, it closes either way, and nothing
            // closes when logged out.
            if (isUidOnMicQueue(myUid)) {
                long micUid = pendingMicUid;
                // 邀请人仍在麦序上时保留弹窗
                if (micUid == 0 || isUidOnMicQueue(micUid)) {
                    return;
                }
            }
            dismissDialogRef(micDialogRef);
        }
    }

    public void onNotifyAnchorAuthTurnInfo(IMicClient_notifyAnchorAuthTurnInfo_EventArgs event) {
        handleAnchorAuthTurnInfo(getActivity(), event);
    }

    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        updateCurrentChannelMicQueue(event.getMicQueue());
    }

    /**
     * 观众端收到清除连麦状态事件
     */
    public void onCancelLianMai(ILianMaiClient_onCancelLianMai_EventArgs event) {
        MLog.info(logTag, "onCancelLianMai called");
        if (isLogined()) {
            // Only a cancel addressed to this user's uid does anything.
            if (LoginUtil.getCurrentUid() == event.getInvitee()) {
                mainHandler.removeCallbacks(timeoutTask);
                dismissDialogRef(inviteDialogRef);
                //enable video auto play.
                ISettingCore settingCore = CoreFactory.getCore(ISettingCore.class);
                if(settingCore != null){
                    settingCore.setAutoPlay(true);
                }
            }
        }
    }

    /**
     * 连麦邀请的服务端回应
     */
    public void onServerRespond(final ILianMaiClient_onServerRespond_EventArgs args) {

        // 当前页面为空或为开播页面时忽略
        if (!isNotMobileLiveActivity()) {
            return;
        }

        int mType = args.getType();
        final long mInviter = args.getInviter();
        final long mInvitee = args.getInvitee();
        // Stored only for a respond meant for this user, so later template starts and channel
        // checks use the latest values of this user's own respond.
        if (isLogined() && LoginUtil.getCurrentUid() == mInvitee) {
            topChannelSid = args.getTopCid();
            liveAuthToken = args.liveAuthToken;
        }
        final long mSubCid = args.getSubCid();
        MLog.info(logTag, "onServerRespond type:" + mType + ", inviter:" + mInviter + ", invitee:" + mInvitee + ", topcid:" + args.getTopCid() + ", subcid:" + mSubCid);
        final Activity activity = getActivity();

        // Only a respond for this user goes further, and within it only type 2 leads to any
        // action.
        if (isLogined() && LoginUtil.getCurrentUid() == mInvitee) {
            final DialogLinkManager manager = new DialogLinkManager(activity);
            if (2 == mType) {
                // The link mic statistics session is set up with the second link mic type and the
                // current auth token before any of the checks below, so it exists even when they
                // fail.
                LinkMicBasicLiveCoreModel basicLiveCoreModel = new LinkMicBasicLiveCoreModel();
                basicLiveCoreModel.setLianmaiType(LiveBizType.LINK_MIC_SECOND.getType());
                basicLiveCoreModel.setSessionId(LinkMicApiDelegate.getInstance().getAuthToken());
                BasicLiveCoreStatistic.INSTANCE.initLogic("LOGIC_KEY_LINK_MIC", basicLiveCoreModel);
                IFaceDetectCore faceCore = CoreFactory.getCore(IFaceDetectCore.class);
                // deviceNotSupport is true whenever the host id is anything other than "1", and
                // only then is the face model state checked.
                boolean deviceNotSupport = !"1".equals(HostId.getHostId());

                // 美颜模型未就绪时先提示，加载完成后再进入连麦模板
                if (deviceNotSupport && faceCore != null && !(faceCore.isModelDownloaded() && faceCore.isFaceDetectEnabled())) {
                    Toast.makeText(activity, "美颜功能加载中，请稍候", Toast.LENGTH_SHORT).show();
                    ICoreManagerBase.getCore(IFaceDetectCore.class).addModelStatusListener(new IFaceDetectCore.FaceModelStatusListener() {
                        @Override
                        public void onModelStatusChanged() {
                            MLog.info(logTag, "onFaceModelInitFinish");
                            if(ICoreManagerBase.getCore(ILianMaiCore.class).isConnecting())
                            {
                                // topChannelSid is read when the callback runs, so a newer respond
                                // for this user that arrives before then changes the channel used.
                                startLinkMicTemplate(topChannelSid);
                            }
                        }
                    });
                    return;
                }


                // Both checks read the current channel. isOK compares its top sid with the stored
                // topChannelSid; for example, a stored 1001 against a current 1002 shows the
                // second failure dialog.
                final boolean isInChannel = (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel);
                final boolean isOK = (ChannelApi.Factory.get().getCurrentChannelInfo().topSid == topChannelSid);

                MLog.info(logTag, "onGetAnchorAuth ok isInchannel:" + isInChannel + " currentChannelIsAuthChannel:"
                        + isOK + ", hasLiveAuthToken = " + !TextUtils.isEmpty(liveAuthToken));

                // Not being in a channel is checked first, so its dialog wins when both checks
                // fail.
                if (!isInChannel) {
                    manager.showDialog(new OkDialog("接受连麦失败，当前不在频道内", null));
                    return;
                }

                if (!isOK) {
                    manager.showDialog(new OkDialog("接受连麦失败，接受连麦频道不是当前频道", null));
                    return;
                }
                // Disposing the previous wait first leaves only one pending subscription when
                // responds repeat, so old waits cannot start the template again.
                RxUtils.dispose(serverRespondSubscription);
                serverRespondSubscription =
                        CoreFactory.getCore(MobileLivePluginDiversity.class).getPluginSubject(activity)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // Disposed on the first value, whatever it is, so each
                                        // wait starts the template at most once.
                                        RxUtils.dispose(serverRespondSubscription);
                                        startLinkMicTemplate(topChannelSid);
                                    }
                                }, RxUtils.errorConsumer(logTag));
            }
        }
    }

    /**
     * 主播邀请观众连麦
     */
    public void onInviteLianMai2(ILianMaiClient_onInviteLianMai_EventArgs args) {
        // Continues only when isMicLocked returns true; otherwise the invite is logged and
        // dropped.
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            MLog.info(logTag, "onInviteLianMai(), isMicEnable = false");
            return;
        }
        Activity activity = getActivity();
        handleInviteLianMai(activity, args);
    }

    /**
     * 多人语音连麦邀请
     */
    public void onChannelMicMutiInvite(IChannelMicStateClient_channelMicMutiInvite_EventArgs args) {

        // Uses the same isMicLocked gate as the anchor invite.
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            MLog.info(logTag, "channelMicMutiInvite(), isMicEnable = false");
            return;
        }

        long micUid = args.getInviterUid();
        Activity activity = getActivity();
        handleMicMutiInvite(activity, micUid);
    }

    private void handleMicMutiInvite(Activity activity, final long micUid) {

        // A viewer who is already connecting has the invite accepted at once, with no dialog.
        if (isLogined() && CoreFactory.getCore(ILianMaiCore.class).isConnecting()) {
            MLog.info(logTag, "channelMicMutiInvite isAudienceLianMai micUid=" + micUid);
            // 已在连麦中的观众不弹窗，直接接受
            ChannelApi.Factory.get().sessInviteChorusMicReq(micUid, true);
        } else if (isActivityAlive(activity) && isLogined() && !CoreFactory.getCore(ILianMaiCore.class).isConnecting()) {

            MLog.info(logTag, "channelMicMutiInvite not isAudienceLianMai micUid=" + micUid);

            // This default name stays when the top mic entry is missing, belongs to another uid,
            // or has a blank nickname.
            String inviterName = "首麦";
            AudienceInfo audienceInfo = CoreFactory.getCore(IChannelMicCore.class).getTopMicInfo();
            if (audienceInfo != null && audienceInfo.uid == micUid) {
                if (!BlankUtil.isBlank(audienceInfo.nickName)) {
                    inviterName = audienceInfo.nickName;
                }
            }


            // Set before the young mode check so mic queue updates can match the dialog to its
            // inviter. Every path that answers the invite resets it to 0.
            pendingMicUid = micUid;

            boolean isYoung = isYoungMode();
            MLog.infoTagged(logTag,"channelMicMutiInvite: isYoungModule:%b",isYoung);
            // Young mode declines at once without showing a dialog.
            if (isYoung) {
                pendingMicUid = 0;
                ChannelApi.Factory.get().sessInviteChorusMicReq(micUid, false);
            } else {
                // Any earlier mic dialog is closed first, so micDialogRef tracks at most one.
                dismissDialogRef(micDialogRef);
                final DialogLinkManager liveDialogLinkManager = new DialogLinkManager(activity);
                micDialogRef = new WeakReference<>(liveDialogLinkManager);
                liveDialogLinkManager.showDialog(new OkCancelDialog(inviterName + "邀请你同TA一起语音连麦", "接受", "拒绝", false, false, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {
                        pendingMicUid = 0;
                        ChannelApi.Factory.get().sessInviteChorusMicReq(micUid, false);
                    }

                    @Override
                    public void onOk() {
                        pendingMicUid = 0;
                        ChannelApi.Factory.get().sessInviteChorusMicReq(micUid, true);
                    }
                }));
            }
        }
    }

    private void handleInviteLianMai(Activity activity, ILianMaiClient_onInviteLianMai_EventArgs args) {

        final long mInviter = args.getInviter();
        final long mInvitee = args.getInvitee();
        final long mTopcid = args.getTopCid();
        final long mSubcid = args.getSubCid();

        // 手机性能判断
        boolean isphoneLow = CoreFactory.getCore(ILianMaiCore.class).isMultiMicConnected();
        MLog.info(logTag, "onInviteLianMai isphoneLow =" + isphoneLow);
        // When isMultiMicConnected is true, the invite is answered at once through
        // requestLianMaiWithReason with type 1 and reason "1". This happens before the login check
        // and shows no dialog.
        if (isphoneLow) {
            CoreFactory.getCore(ILianMaiCore.class).requestLianMaiWithReason(LoginUtil.getCurrentUid(), mInviter, mInvitee, mTopcid, mSubcid, 1, "1");
            return;
        }

        if (isLogined()) {
            long myUid = LoginUtil.getCurrentUid();
            // The dialog opens only for this user's own invite, while this user is on the mic
            // queue and the activity is alive; otherwise the invite is ignored.
            if (myUid == mInvitee && isUidOnMicQueue(myUid) && isActivityAlive(activity)) {
                // Any older invite dialog is closed first, so inviteDialogRef tracks only the
                // newest one.
                dismissDialogRef(inviteDialogRef);
                final DialogLinkManager manager = new DialogLinkManager(activity);
                inviteDialogRef = new WeakReference<>(manager);

                final UserInfo anchorUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(mInviter);

                String anchorName = "";

                if (anchorUserInfo != null) {
                    // reserve1 takes priority over nickName. For example, inviter 12345 with no
                    // user info, or with both names empty, is shown as "用户12345".
                    if (TextUtils.isEmpty(anchorUserInfo.reserve1)) {
                        anchorName = anchorUserInfo.nickName;
                    } else {
                        anchorName = anchorUserInfo.reserve1;
                    }
                }

                if (StringUtils.isNullOrEmpty(anchorName)) {
                    anchorName = "用户" + mInviter;
                }

                boolean isYoung = isYoungMode();
                MLog.infoTagged(logTag,"onInviteLianMai: isYoungModule:%b",isYoung);
                // Young mode answers with type 1, the same value the failure path of
                // handleAnchorAuthResultFor sends, and disables the mic without showing a dialog.
                if (isYoung) {
                    CoreFactory.getCore(ILianMaiCore.class).requestLianMaiWithType(LoginUtil.getCurrentUid(), mInviter, mInvitee, mTopcid, mSubcid, 1);
                    CoreFactory.getCore(ILianMaiCore.class).setMicEnabled(false);
                } else {
                    final String dialogMessage = anchorName + "向你发起连麦申请";
                    final String dialogTitle = "接受";
                    manager.showDialog(new OkCancelDialog(dialogMessage, dialogTitle, "拒绝", false, false,
                            new LinkMicInviteDialogListener(this, mInvitee, mInviter, mTopcid, mSubcid, manager)));
                    // Removing before posting keeps only one timeout pending, so a newer invite
                    // restarts the 15 * 1000 ms count.
                    if (timeoutTask != null) {
                        mainHandler.removeCallbacks(timeoutTask);
                    }
                    mainHandler.postDelayed(timeoutTask, 15 * 1000);
                }


            }
        }
    }

    private void requestAudienceLinkMicAuthFor(final long mInviter, final long mInvitee, final long mTopcid, final long mSubcid, final DialogLinkManager manager) {
        // The manager dialog is used only when isOnline is false. When online, the mic is closed
        // to the group and a statistics session is started before the server permission check is
        // sent.
        if (CoreFactory.getCore(IMobileLiveCore.class).isOnline()) {

            ChannelApi.Factory.get().closeMicToGroup();
            final LinkMicBasicLiveCoreModel basicLiveCoreModel = new LinkMicBasicLiveCoreModel();
            basicLiveCoreModel.setLianmaiType(LiveBizType.LINK_MIC_SECOND.getType());
            basicLiveCoreModel.setSessionId(LinkMicApiDelegate.getInstance().getAuthToken());
            BasicLiveCoreStatistic.INSTANCE.initLogic("LOGIC_KEY_LINK_MIC", basicLiveCoreModel);

            MLog.info(logTag, "aulm== called, Audience LianMai Auth Start");
            ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class))
                    .requestCheckPermission(mTopcid, mSubcid, true, new Lpfm2ClientBase.BaseReq())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StartLiveRequestCheckPermissionEvent>() {
                        @Override
                        public void accept(StartLiveRequestCheckPermissionEvent event) throws Exception {
                            // The result is handled only while the current activity is not the
                            // mobile live activity. The activity is read at response time and may
                            // differ from the one that showed the invite.
                            if (isNotMobileLiveActivity()) {
                                int errorCode = 0;
                                String errorMsg = "";
                                // State 1 becomes the local code 100, which
                                // handleAnchorAuthResultFor shows as a timeout toast. Any other
                                // state passes the server's code and message through.
                                if (event.state == 1) {
                                    basicLiveCoreModel.setHasStreamInfo(VideoStreamCompat.getInstance().getVideoStreamListSize() > 0);
                                    BasicLiveCoreStatistic.INSTANCE.sendLinkMicStatistic("LOGIC_KEY_LINK_MIC", "4");
                                    errorCode = 100;
                                    errorMsg = "连麦鉴权请求超时";
                                } else {
                                    errorCode = event.getCode();
                                    errorMsg = event.getMessage();
                                    MLog.info(logTag, "onCheckLivePermission called, event = " + event);
                                }
                                handleAnchorAuthResultFor(errorCode, mInviter, mInvitee, mTopcid, mSubcid, errorMsg, getActivity());
                            }
                        }
                    }, RxUtils.errorConsumer(logTag, "requestAnchorAuthReq error"));

            // These statistics are sent right after subscribing, without waiting for the
            // permission result.
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0006");

            // Being in link mic already also disables the mic here.
            if (CoreFactory.getCore(ILianMaiCore.class).isInLianMai()) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51029", "0009");
                CoreFactory.getCore(ILianMaiCore.class).setMicEnabled(false);
            }
        } else {
            // When not online, the user gets a camera permission notice, and confirming it answers
            // the inviter with type 1.
            manager.showDialog(new OkDialog("直播需要开启摄像头，请在手机设置中开启权限", false, false, new OkDialogListener() {
                @Override
                public void onOk() {
                    CoreFactory.getCore(ILianMaiCore.class).requestLianMaiWithType(LoginUtil.getCurrentUid(), mInviter, mInvitee, mTopcid, mSubcid, 1);
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0007");

                    if (CoreFactory.getCore(ILianMaiCore.class).isInLianMai()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51029", "0009");
                        CoreFactory.getCore(ILianMaiCore.class).setMicEnabled(false);
                    }

                }
            }));
        }
    }

    /**
     * 观众跳转至联麦模板
     */
    private void startLinkMicTemplate(long topCid) {
        // Carries the liveAuthToken from the latest server respond meant for this user. Auto play
        // is turned off here and turned back on only by onCancelLianMai for this user.
        MLog.info(logTag, "aulm== Audience Auth Success, Prepare Switch LinkMic Template And Publish");
        switchToVideoMode();
        Intent intent = new Intent(getActivity(), LiveTemplateActivity.class);
        intent.putExtra("TemplateManager_type", 6);
        intent.putExtra("functionName", "lianmai");
        intent.putExtra("channel_sid", topCid);
        intent.putExtra("liveAuthToken", liveAuthToken);
        intent.putExtra("channel_templateId", ChannelApi.Factory.get().getTemplateId());
        // The intent is handed to the diversity core rather than started directly, and the
        // activity is read again for it.
        CoreFactory.getCore(IBaseEventChannelManagerDiversity.class).dispatchChannelIntent(getActivity(), intent);
        //when audience link mic, then disable video auto play.
        ISettingCore settingCore = CoreFactory.getCore(ISettingCore.class);
        if(settingCore != null){
            settingCore.setAutoPlay(false);
        }
    }

    public boolean isActivityAlive(final Activity activity) {
        // A finishing activity counts as not alive. From API 17 a destroyed one also counts as not
        // alive, while older versions cannot check that and return true.
        if (activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }
        return true;
    }

    public void showLoginDialog3(Activity activity) {
        if (!isActivityAlive(activity))
            return;
        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
    }

    /**
     * Asks only for what is missing, and returns early without a prompt when both permissions are
     * granted.
     */
    private void checkCameraAudioPermission(Activity activity) {
        boolean audioPermission = AndPermission.hasPermissions(activity,
                new String[]{Manifest.permission.RECORD_AUDIO});
        boolean cameraPermission = AndPermission.hasPermissions(activity,
                new String[]{Manifest.permission.CAMERA});

        if (audioPermission && cameraPermission) {
            //both have permissions.
            MLog.info(logTag, "lunmai checkCameraAudioAuth: already has permissions");
            return;
        }

        List<String> list = new ArrayList<>();
        if (!cameraPermission) {
            list.add(Manifest.permission.CAMERA);
        }
        if (!audioPermission) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }


        String tip = PermissionTips.INSTANCE.getAllTip();
        // Both missing uses the combined tip, only camera missing uses the camera tip, and only
        // audio missing uses the mic tip. For example, camera granted and audio denied gives the
        // list [RECORD_AUDIO] and the mic tip.
        if (list.size() == 2) {
            tip = PermissionTips.INSTANCE.getAllTip();
        } else if (list.size() == 1) {
            if (Manifest.permission.CAMERA.equals(list.get(0))) {
                tip = PermissionTips.INSTANCE.getCameraTip();
            } else if (Manifest.permission.RECORD_AUDIO.equals(list.get(0))) {
                tip = PermissionTips.INSTANCE.getMicTip();
            }
        }


        MLog.infoTagged(logTag, "lunmai checkCameraAudioAuth: permissionList:%s", list);
        // Both the grant and deny actions only log. The caller shows the auth dialog right after
        // this returns, whatever the user answers.
        IPerConstantKt.showPermissionTipsForList(activity, tip, list,
                new SafeAction<List<String>>(this) {
                    @Override
                    public void onAction(List<String> data) {
                        MLog.infoTagged(logTag, "lunmai checkCameraAudioAuth grant onSafeAction: data:%s", data);
                    }
                },
                new SafeAction<List<String>>(this) {
                    @Override
                    public void onAction(List<String> data) {
                        MLog.infoTagged(logTag, "lunmai checkCameraAudioAuth deny onSafeAction: data:%s", data);
                    }
                }, null);
    }

    private void handleAnchorAuthTurnInfo(Activity activity, IMicClient_notifyAnchorAuthTurnInfo_EventArgs args) {
        // Dropped unless isMicLocked returns true.
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked())
            return;

        String samllPic = args.getSmallPic();
        String bigPic = args.getBigPic();
        String ewm = args.getEwm();
        String description = args.getDescription();
        boolean showTip = args.isShowTip();
        long topSid = args.getTopSid();
        long subSid = args.getSubSid();
        long type = args.getType();
        boolean showDialog = args.isShowDialog();


        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "notifyAnchorAuthTurnInfo  ctype = " + type + " cid = " + topSid + " subsid = " + subSid);
        }

        if (isActivityAlive(activity)) {
            // showDialog chooses between the auth dialog, preceded by the permission prompt, and
            // the mic turn dialog for the current uid.
            if (showDialog) {
                checkCameraAudioPermission(activity);
                MLog.info(logTag, "dev== LunMai Prepare Show Dialog");
                AnchorAuthDialogUtil.
                        getInstance().
                        showAnchorAuthDialog(activity, samllPic, bigPic, ewm, description, showTip, topSid,
                                subSid, type);

            } else {
                AnchorAuthDialogUtil.getInstance().showMicTurnDialog(activity, LoginUtil.getCurrentUid(), topSid, subSid);
            }
        }
    }

    /**
     * 处理连麦鉴权返回的结果
     */
    private void handleAnchorAuthResultFor(int result, final long mInviter, final long mInvitee, final long topCid, final long subCid,
                                           final String msg, final Activity activity) {

        MLog.info(logTag, "handleAnchorAuth result = " + result + " msg = " + msg + " topcid = " + topCid);

        final DialogLinkManager manager;

        // Nothing happens when logged out or when the activity is not alive.
        if (isLogined() && isActivityAlive(activity)) {
            // Every nonzero result first answers the inviter with type 1 and records statistic
            // "4", then picks a dialog or toast below. Result 0 instead answers with type 0.
            if (0 != result) {
                MLog.info(logTag, "aulm== called, Audience LianMai Auth Fail, RESPOND_REFUSE LianMai");
                CoreFactory.getCore(ILianMaiCore.class).requestLianMaiWithType(LoginUtil.getCurrentUid(), mInviter, mInvitee, topCid, subCid, 1);
                BasicLiveCoreStatistic.INSTANCE.sendLinkMicStatistic("LOGIC_KEY_LINK_MIC", "4");
            }
            manager = new DialogLinkManager(activity);

            if (0 == result) {
                CoreFactory.getCore(ILianMaiCore.class).requestLianMaiWithType(LoginUtil.getCurrentUid(), mInviter, mInvitee, topCid, subCid, 0);
            } else if (104016 == result) {
                final OkCancelDialog dialog = new OkCancelDialog(TextUtils.isEmpty(msg) ? "亲，绑定手机号才可以开播喔~" : msg, "去绑定", "取消", true, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        String appid =  AppidPlatform.getSecondaryAppId();
                        // The bind page URL is built from UriProvider.indexV2 with the app id, a
                        // one-time ticket from the login protocol, the uid and the device data,
                        // then opened in a web window.
                        StringBuffer buffer = new StringBuffer(UriProvider.indexV2).append("?")
                                .append("appid=" + appid)
                                .append("&action=1")
                                .append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(appid))
                                .append("&ticketType=2")
                                .append("&yyuid=" + LoginUtil.getCurrentUid())
                                .append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());
                        YYJumpWebUtils.toWindowWithDefaultRatio(activity, buffer.toString());
                    }
                });
                manager.showDialog(dialog);
            } else if (100 == result) {
                showToast("请求超时!");
            } else if (104028 == result) {
                OkDialog dialog2 = new OkDialog(msg, null);
                manager.showDialog(dialog2);
            } else if (104029 == result) {
                OkCancelColorContentDialog dialog3 = new OkCancelColorContentDialog(msg, "去了解", "知道了", false, false, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        YYJumpWebUtils.toWindowWithDefaultRatio(activity, "https://artist.example/star/notice/reviewRule.html");
                    }
                });
                manager.showDialog(dialog3);
            }  else if (104029 == result) {
                OkDialog dialog3 = new OkDialog(msg, null);
                manager.showDialog(dialog3);
            } else if (4 == result) {
                showToast("获取频道号失败");
            } else if (104001 == result) {
                // When no ILianMaiAuthDiversity core is registered, the case is only logged.
                ILianMaiAuthDiversity iLianMaiAuthDiversity = ICoreManagerBase.getCore(ILianMaiAuthDiversity.class);
                if (iLianMaiAuthDiversity != null) {
                    iLianMaiAuthDiversity.onNotAudited(activity, manager);
                } else {
                    MLog.error(logTag, "ILianMaiAuthDiversity is null.");
                }
            } else if (104002 == result) {

                // The dialog's text, button label and color all come from the activity's
                // resources.
                final String challenge = activity.getString(R.string.mobile_live_auth_realname_live_forbiding);
                final String okText = activity.getString(R.string.mobile_live_auth_realnameing);
                final int okColor = activity.getResources().getColor(R.color.live_gray);
                final boolean showCloseBtn = false;
                OkDialog dialog = new OkDialog(challenge, okText, okColor, showCloseBtn, new OkDialogListener() {
                    @Override
                    public void onOk() {
                        IHiidoStatisticCore hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                        hiidoStatisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51304", "0003");
                        // The OK button records a statistic and then closes the dialog through the
                        // same manager.
                        manager.dismissDialog();
                    }
                });
                manager.showDialog(dialog);

            } else if (!TextUtils.isEmpty(msg)) {
                final OkDialog dialog2 = new OkDialog(msg, null);
                manager.showDialog(dialog2);
            } else {
                showToast(activity.getString(R.string.mobile_live_get_channle_error));
            }

        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its invoke flag ignores repeated bindEvent calls,
        // so onEventBind can run more than once without duplicating subscriptions.
        if (eventBinder == null) {
            eventBinder = new BaseEventChannelManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing when onEventBind never created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
