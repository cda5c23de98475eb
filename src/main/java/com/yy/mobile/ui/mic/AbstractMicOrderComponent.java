/*
 * Shows the current channel's mic queue in a dialog-style fragment, with a centre speak button and
 * a right-side mic button below the list, and turns channel, permission, link-mic and follow
 * events into list updates and button states. onCreate caches the channel APIs, ids and mode;
 * onCreateView builds the list and adapter; onViewCreated runs, in order, bottom-bar visibility,
 * the VP/OW queue toggle, micLogic, requestData and the link-mic banner. Most event handlers end
 * in micLogic, which recomputes micSpeakUIState through showSpeakMic and micOperteUIState through
 * showHuanMaMic. The two click listeners then branch on those stored fields, so a tap acts on
 * whatever state was last computed. Subclasses can supply the layout, adapter and list header
 * through onInflateLayout, getAdapter and getHeaderView.
 */
package com.yy.mobile.ui.mic;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.livebasebiz.events.IMicClient_notifyAnchorMobileLiveMic_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.permission.AndPermission;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.BaseDefaultResourceUtils;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.ui.StyleNoDataResource;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.IBasicLivePluginStateListener;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthInfo;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebizwrapper.events.MicOpenEventArgs;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.permission.PermissionLogger;
import com.yy.mobile.permission.SafeAction;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onGetUserPermRes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDisable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ILianMaiClient_onInviteeStopLianMai_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.anchorauthdialog.AnchorAuthDialogUtil;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.mic.uicore.IMicOrder;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.utils.MobilePhoneAccessUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.SuccessAndFailToast;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.statistic.LiveRoomMicSeqListLoadSampling;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;
import com.garvato.core.utils.DebouncingOnClickListener;
import com.garvato.core.utils.IConnectivityCore;
import com.garvato.liveapi.plugincenter.PluginCenterApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.util.toast.ToastUtil;

public abstract class AbstractMicOrderComponent extends BasePopupComponent implements IMicOrder {
    /**
     * Value getLianMaiState returns while the link-mic core reports it is connecting; showSpeakMic
     * maps 2 to the lianmaicancel centre-button state.
     */
    public static final int LIANMAI_CANCEL_STATE = 2;
    public static final int LIANMAI_INVITING_STATE = 3;
    /**
     * Static, so once the user confirms the out-of-queue speaking dialog in kaMaiLogic, later
     * calls skip that dialog for every instance of this component in the process. No method here
     * sets it back to false.
     */
    public static Boolean hasConfirmedKaMai = false;
    /**
     * 中间麦按钮
     */
    public View micCenterLayout;

    /**
     * 换麦
     */
    public LinearLayout huanMaButtonLayout;
    public ImageView huanMaIcon;

    /**
     * 右侧换麦文字
     */
    public TextView rightMicText;
    public RecycleImageView micStateIcon;
    /**
     * 中间麦状态文字
     */
    public TextView micStateText;
    /**
     * Pull-to-refresh wrapper around the mic list; pulling is switched off in onCreateView, and
     * micOrderListView below is the ListView it wraps.
     */
    public PullToRefreshListView micPullListView;
    /**
     * Taken from micPullListView.getRefreshableView() in onCreateView; the optional header and the
     * empty-state footer are added to this view, not to the wrapper.
     */
    public ListView micOrderListView;

    /**
     * Mode cached in onCreate. When the channel ids have not changed, updateCurrentChannelInfo
     * compares the new mode with this field to decide whether to reload the list.
     */
    public ChannelInfo.ChannelMode channelMode;

    public RelativeLayout bottomMicLayout;
    /**
     * Assigned in onCreateView and set to null in onDestroy. Many handlers null-check it because
     * bus events can arrive before the view is built or after the component is destroyed.
     */
    public MicOrderAdapter micOrderAdapter;
    /**
     * True from onViewCreated until onDestroyView; hasUi reads it so onCheckLianMaiAuth leaves the
     * banner views alone outside that window.
     */
    public boolean isUiCreated;
    /**
     * Created once in onEventBind and kept, so rebinding reuses the same binder instance.
     */
    public EventBinder eventBinder;
    /**
     * 横竖屏状态
     */
    public boolean isLandscape;
    /****** 换麦相关 ***********/
    public MicOperteUIState micOperteUIState = MicOperteUIState.noMic;
    /****** 上下麦相关 ***********/
    public MicSpeakUIState micSpeakUIState = MicSpeakUIState.guestrobSpeaking;
    /**
     * 开关麦序
     */
    public TextView openMicOrderText;
    /**
     * Looked up only inside channelVPManager, so it stays null for users who never had the VP or
     * OW role while this view existed.
     */
    public View openMicOrderLayout;
    public View rootView;
    public ChannelApi channelApi;
    public ChannelLoginPowerApi channelLoginPowerApi;
    /**
     * Cached top channel id, refreshed in onCreate, onResume, requestData, onJoinChannelSuccess
     * and updateCurrentChannelInfo, and set to 0 in onDestroy. The guest check in showSpeakMic and
     * the change detection in updateCurrentChannelInfo read this cached value instead of the live
     * channel info.
     */
    public long topSid;
    /**
     * Cached sub channel id, kept in step with topSid by the same methods; the two are always read
     * and written as a pair.
     */
    public long subSid;
    /**
     * Audience row picked by the follow listener. The unfollow dialog callback reads this shared
     * field, so another tap before OK replaces the target.
     */
    public AudienceInfo currentAudience;
    /**
     * Uid of the follow or unfollow this component started. The result handlers show their toast
     * only when the result's uid matches it, then set it back to 0 whatever the outcome.
     */
    public long currentFocusUid;
    public IChannelMicCore channelMicCore;
    /**
     * Refreshed from IAnchorLunMaiAuthCore after several mic actions and by onAnchorLunMaiAuth,
     * and set to null in onDestroy. showSpeakMic reads it right after refreshing it.
     */
    public AnchorLunMaiAuthInfo anchorLunMaiAuthInfo;
    /**
     * Collects the disposables returned by the base-live plugin activation dialogs; it is disposed
     * in onDestroyView together with the view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Empty-state footer, built lazily by getOrCreateEmptyView and dropped in onDestroyView so a
     * new view gets a freshly inflated footer.
     */
    public View emptyView;

    /**
     * Same suffix that getLianMaiLowPhonePre appends to a uid to form the per-user preference key
     * for a dismissed low-phone banner.
     */
    public static final String LIANMAI_PHONE_LOW_CLOSE_KEY = "lianmai_phone_low_close";
    /**
     * Banner shared by two messages: the low-phone notice and the link-mic auth failure notice.
     * initLianMaiViewStatus and onCheckLianMaiAuth both rewrite its text, icon and listeners.
     */
    public View lianMaiAuthLayout;
    public TextView lianMaiAuthMsg;
    public ImageView lianMaiAuthCloseIcon;
    /**
     * Same suffix that getLianmaiAuthFailurePre appends to a uid; a stored true for that key stops
     * initLianMaiViewStatus from showing the auth-failure banner again.
     */
    public static final String LIANMAI_AUTH_FAILURE_CLOSE_KEY = "lianmai_auth_failure_close";

    public View.OnClickListener huanMaClickListener = new View.OnClickListener() {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public void onClick(View view) {
            MLog.info(TAG, "click open mic");

            // The network check comes first, so no state branch runs while offline; the user sees
            // only the network toast.
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }

            // In the noLogin state a tap opens the login dialog, but only if the user is still
            // logged out and the BaseFragmentApi bridge is available; otherwise the tap does
            // nothing.
            if (micOperteUIState == MicOperteUIState.noLogin) {
                if (!LoginUtil.isLogined() &&
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            } else if (micOperteUIState == MicOperteUIState.huanmaRobSpeaking) {
                // Speaking without a queue slot passes these gates in order: the plugin centre
                // must allow linking, RECORD_AUDIO must be granted, the user must not be in the
                // police role, and the base live plugin must be ready. Only then does kaMaiLogic
                // run.
                if (!CoreApiManager.getInstance().getApi(PluginCenterApi.class).isAllowLink()) {
                    MLog.info(TAG, "huanmaRobSpeaking current plugin cannot lianmai");
                    SingleToastUtil.showToast(CoreApiManager.getInstance()
                            .getApi(PluginCenterApi.class).getLinkForbiddenTip());
                    return;
                }

                // Without the audio permission, the tips dialog requests it and this tap ends. The
                // grant callback only logs, so the user must tap again to actually speak.
                if (!MobilePhoneAccessUtils.hasRecordAudioPermission(getActivity())) {
                    FragmentActivity activity = getActivity();
                    List<String> temp = new ArrayList<>();
                    temp.add(android.Manifest.permission.RECORD_AUDIO);

                    IPerConstantKt.showPermissionTipsForList(activity, PermissionTips.INSTANCE.getMicTip(), temp, new SafeAction<List<String>>(activity) {
                        @Override
                        public void onAction(List<String> data) {
                            PermissionLogger.logGrant(TAG, data);
                        }
                    }, new SafeAction<List<String>>(activity) {
                        @Override
                        public void onAction(List<String> data) {
                            // The denial callback can arrive after the fragment is detached, and
                            // getResources on a detached fragment throws, so the toast is shown
                            // only while the fragment is still added. The denial is logged either
                            // way.
                            if (AbstractMicOrderComponent.this.isAdded()) {
                                SuccessAndFailToast.show(AbstractMicOrderComponent.this.getActivity(), AbstractMicOrderComponent.this.getResources().getString(R.string.str_perssion_tip), Gravity.BOTTOM, 0, DimenConverter.dip2px(AbstractMicOrderComponent.this.getActivity(), 50), true);
                            }
                            PermissionLogger.logDeny(TAG, data, android.Manifest.permission.RECORD_AUDIO);
                        }
                    }, null);
                    return;
                }

                // Users in the police role get a bottom toast 50 dp above the edge and cannot open
                // the mic from this button.
                if (channelLoginPowerApi.isChannelPOLICE()) {
                    SuccessAndFailToast.show(getActivity(), getResources()
                                    .getString(R.string.str_forbid_send_with_userInfo_channelPolice),
                            Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50), true);
                    return;
                }

                // If the plugin is not ready, activation starts with a dialog and this tap
                // returns. kaMaiLogic runs later, and only if the listener reports state 0.
                if (!BasicLiveCheck.isBaseLivePluginReady()) {
                    Disposable disposable = BasicLiveCheck.activePluginWithDialog(
                            getActivity().getSupportFragmentManager(), new IBasicLivePluginStateListener() {
                                @Override
                                public void onPluginStateChanged(int state) {
                                    if (state == 0) {
                                        kaMaiLogic();
                                    }
                                }
                            });
                    // The activation call may return null, and a CompositeDisposable rejects null,
                    // hence the guard before storing it for disposal with the view.
                    if (disposable != null) {
                        disposables.add(disposable);
                    }
                    return;
                }
                kaMaiLogic();

            } else if (micOperteUIState == MicOperteUIState.huanmaSpeaking) {
                // 下麦
                MLog.info(TAG, "黄马关麦克风");
                // Closing from huanmaSpeaking posts MicOpenEventArgs with second flag true. The
                // centre-button close posts false there, which lets listeners tell the two paths
                // apart.
                channelApi.closeMicToGroup();
                RxBus.getDefault().post(new MicOpenEventArgs(false, true));
                // Turns the auto-leave setting back on, undoing the false that kaMaiLogic sets
                // when the mic opens.
                setEnableAutoLeaveChannel(true);

            } else if (micOperteUIState == MicOperteUIState.downMic) {
                // The statistic event is sent on every downMic tap, before the dialog and whether
                // or not the user confirms.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0005");
                // 取消按钮点击处理
                if (ICoreManagerBase.getCore(ILianMaiCore.class).isConnecting()) {
                    DialogLinkManager dialogManager = new DialogLinkManager(getContext());
                    dialogManager.showDialog(new OkCancelDialog(getContext().getString(
                            R.string.lianmai_cancel_msg), "结束连麦", "取消", true, false, new OkCancelDialogListener() {

                        @Override
                        public void onOk() {
                            cancelLianMai();
                            anchorLunMaiAuthInfo = CoreFactory
                                    .getCore(IAnchorLunMaiAuthCore.class)
                                    .getAuthInfo(LoginUtil.getCurrentUid(),
                                            channelApi.getCurrentChannelInfo().topSid,
                                            channelApi.getCurrentChannelInfo().subSid);

                            if (anchorLunMaiAuthInfo != null
                                    && anchorLunMaiAuthInfo.anchorLunMaiAuthAvailable()) {
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003", "0006");
                            }

                            channelApi.sessMicLeaveReq();

                        }

                        @Override
                        public void onCancel() {

                        }
                    }));

                } else {
                    // On mobile live, leaving the queue ends the broadcast, so it is confirmed
                    // with an immersive dialog. OK sends a statistic, refreshes auth info,
                    // requests leaving and posts IMicClient_notifyAnchorMobileLiveMic_EventArgs.
                    if (ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected()) {

                        DialogLinkManager dialogManager = new DialogLinkManager(getActivity());
                        //自己下麦
                        dialogManager.showImmersiveDialog(new OkCancelDialog(
                                "你当前正在首麦，下麦后将会中断直播，确定下麦吗？", "下麦", "取消", true, true, new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003", "0006");
                                anchorLunMaiAuthInfo = CoreFactory
                                        .getCore(IAnchorLunMaiAuthCore.class)
                                        .getAuthInfo(LoginUtil.getCurrentUid(),
                                                channelApi.getCurrentChannelInfo().topSid,
                                                channelApi.getCurrentChannelInfo().subSid);
                                channelApi.sessMicLeaveReq();
                                RxBus.getDefault().post(new IMicClient_notifyAnchorMobileLiveMic_EventArgs());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));

                    } else {
                        // Neither linking nor live: the leave request is sent at once, with no
                        // confirmation.
                        channelApi.sessMicLeaveReq();
                    }
                }

            }

        }
    };

    /**
     * Click handler for the centre button, dispatched on micSpeakUIState. Each state that
     * setMicSpeakState shows as disabled (waiting, controlled, live, inviting, banned, guest) has
     * no branch here. NoRepeatClickListener passes clicks through onSingleClick.
     */
    public NoRepeatClickListener micSpeakClickListener = new NoRepeatClickListener() {

        @Override
        public void onSingleClick(View view) {
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }

            // This handler also checks that the activity is valid, because its branches open
            // dialogs and permission prompts that need it.
            if (!checkActivityValid()) {
                MLog.error(TAG, "getActivity() == null");
                return;
            }

            if (micSpeakUIState == MicSpeakUIState.noLogin) {
                if (!LoginUtil.isLogined() &&
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }

            } else {
                // This gate comes before every logged-in branch. While the plugin centre disallows
                // linking, even closing the mic or cancelling link-mic from this button is refused
                // with the plugin's tip.
                if (!CoreApiManager.getInstance().getApi(PluginCenterApi.class).isAllowLink()) {
                    SingleToastUtil.showToast(CoreApiManager.getInstance()
                            .getApi(PluginCenterApi.class).getLinkForbiddenTip());
                    return;
                }

                if (micSpeakUIState == MicSpeakUIState.robSpeaking) {
                    // Joining the queue goes through the permission step: with RECORD_AUDIO
                    // granted, or granted from the prompt, realRobSpeaking sends the join request.
                    aquirePermissionAndRobSpeaking();
                } else if (micSpeakUIState == MicSpeakUIState.speaking) {
                    // 关麦
                    MLog.info(TAG, "关闭麦克风");
                    // Closes the mic and posts MicOpenEventArgs(false, false). The button changes
                    // only when a later mic-state event triggers micLogic.
                    channelApi.closeMicToGroup();
                    RxBus.getDefault().post(new MicOpenEventArgs(false, false));

                } else if (micSpeakUIState == MicSpeakUIState.clickSpeaking) {
                    // When activation is needed, clickSpeakingLogic is deferred to the activation
                    // listener. Returning here keeps it from running twice.
                    if (activePluginIfNeed()) return;
                    clickSpeakingLogic();

                } else if (micSpeakUIState == MicSpeakUIState.startLiveing) {
                    // 主播开始直播
                    AnchorLunMaiAuthInfo anchorLunMaiAuthInfo = CoreFactory
                            .getCore(IAnchorLunMaiAuthCore.class)
                            .getAuthInfo(LoginUtil.getCurrentUid(),
                                    channelApi.getCurrentChannelInfo().topSid,
                                    channelApi.getCurrentChannelInfo().subSid);

                    MLog.info(TAG, "startLiveing   anchorLunMaiAuth. =" + anchorLunMaiAuthInfo);
                    // The local variable above shadows the field, so the field keeps its old value
                    // here. The auth dialog opens only when the auth info exists and reports
                    // availability, and gets the live top and sub channel ids and the auth's
                    // ctype.
                    if (anchorLunMaiAuthInfo != null
                            && anchorLunMaiAuthInfo.anchorLunMaiAuthAvailable()
                            && channelApi != null) {
                        AnchorAuthDialogUtil.getInstance().showAnchorAuthJianqian(getActivity(),
                                null, null,
                                null, null, false,
                                channelApi.getCurrentChannelInfo().topSid,
                                channelApi.getCurrentChannelInfo().subSid, anchorLunMaiAuthInfo.ctype);
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003", "0009");
                    }

                } else if (micSpeakUIState == MicSpeakUIState.lianmaicancel) {
                    // 取消按钮点击处理
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0007");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0008");
                    }
                    // Before the dialog, one of two statistic events is chosen by whether mobile
                    // live is connected. OK sends one more statistic only when connected, then
                    // posts the stop-link event through cancelLianMai.
                    DialogLinkManager dialogManager = new DialogLinkManager(getContext());
                    dialogManager.showDialog(new OkCancelDialog(getContext().getString(
                            R.string.lianmai_cancel_msg), "结束连麦", "取消", true, true, new OkCancelDialogListener() {

                        @Override
                        public void onOk() {
                            if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0008");
                            }
                            cancelLianMai();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }));
                }
            }
        }
    };

    /**
     * Returns true after starting plugin activation when the base live plugin is not ready. On
     * state 0 the activation listener runs clickSpeakingLogic, so a caller that gets true must not
     * call it again. Returns false with no side effect when the plugin is ready.
     */
    private boolean activePluginIfNeed() {
        MLog.info(TAG, "activePluginIfNeed: " + BasicLiveCheck.isBaseLivePluginReady());
        if (!BasicLiveCheck.isBaseLivePluginReady()) {
            final Disposable disposable = BasicLiveCheck.activePluginWithDialog(
                    getActivity().getSupportFragmentManager(), new IBasicLivePluginStateListener() {
                        @Override
                        public void onPluginStateChanged(int state) {
                            if (state == 0) {
                                clickSpeakingLogic();
                            }
                        }
                    });
            if (disposable != null) {
                disposables.add(disposable);
            }
            return true;
        }
        return false;
    }

    /**
     * 换麦抢麦：管理员不在麦序中直接发言前先确认
     */
    private void kaMaiLogic() {
        // The confirmation applies only when every part holds: queue mode, not yet confirmed,
        // admin of this channel, and the current uid missing from the queue or the queue empty.
        // For example, an admin with uid 2000 and queue [1001, 1002] sees the dialog; uid 1001
        // opens directly.
        if (getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode && !hasConfirmedKaMai
                && channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(
                channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid)
                && (FP.isNullOrEmpty((Collection) channelApi.getCurrentMicQueue())
                || !channelApi.getCurrentMicQueue().contains(LoginUtil.getCurrentUid()))) {
            // The play-mode check runs only on this confirmation path. The else branch below opens
            // the mic without it.
            if (unSupportOpenMic("卡麦")) {
                return;
            }
            DialogLinkManager dialogManager = new DialogLinkManager(getActivity());
            // Offsets 0 to 7 cover the first line of the message, up to the newline. Changing the
            // text means changing the 7 in the two size spans below.
            SpannableString message = new SpannableString("你当前不在麦序\n直接发言会造成卡麦，请谨慎使用");
            message.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.social_color_txt1)), 0,
                    message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            message.setSpan(new AbsoluteSizeSpan(getContext().getResources()
                    .getDimensionPixelSize(R.dimen.long_text_button_fnt), false), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            message.setSpan(new AbsoluteSizeSpan(getContext().getResources()
                    .getDimensionPixelSize(R.dimen.short_text_navigation_fnt), false), 7, message.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            message.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, message.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The dialog is shown only for a valid activity. An invalid one makes this tap do
            // nothing, and hasConfirmedKaMai stays false.
            if (checkActivityValid()) {
                dialogManager.showDialog(new OkCancelDialog(message, "继续发言",
                        getResources().getColor(R.color.dialog_styles_right_text_color), "暂不发言",
                        getResources().getColor(R.color.dialog_styles_left_text_color), false, false,
                        new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                // Setting the static flag before opening means later calls in this
                                // process take the else branch directly, even for another channel.
                                hasConfirmedKaMai = true;
                                channelApi.openMicToGroup();
                                MLog.info(TAG, "黄马卡麦发言 ok");
                                RxBus.getDefault().post(new MicOpenEventArgs(true, true));
                                // Auto-leave is turned off while the mic is open; huanmaSpeaking's
                                // close tap turns it back on.
                                setEnableAutoLeaveChannel(false);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));
            }
        } else {
            // Direct open without confirmation; it posts the same MicOpenEventArgs(true, true) as
            // the dialog's OK path.
            channelApi.openMicToGroup();
            MLog.info(TAG, "黄马卡麦发言");
            setEnableAutoLeaveChannel(false);
            RxBus.getDefault().post(new MicOpenEventArgs(true, true));
        }
    }

    /**
     * Callbacks from the adapter's follow control. onSubscribeSuccess leads to an unfollow
     * confirmation and onSubscribeFailure starts a follow, each for the row at the given position.
     */
    public OnSubscribeListener subscribeListener = new OnSubscribeListener() {

        @Override
        public void onSubscribeSuccess(final int position, String name, int id) {
            // A false result from checkNetToast ends the handler before any login or item lookup.
            if (!checkNetToast()) {
                return;
            }
            if (!checkActivityValid()) {
                return;
            }
            // Logged-out users get the plain login dialog here, before the item is read, so this
            // path does not carry a follow target.
            if (!LoginUtil.isLogined()) {
                if (CoreApiManager.getInstance() != null &&
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
                return;
            }

            // Only AudienceInfo rows take part. Header or other row types make the tap do nothing,
            // and currentAudience keeps its previous value.
            if (micOrderAdapter != null) {
                if (micOrderAdapter.getItem(position) instanceof AudienceInfo) {
                    currentAudience = (AudienceInfo) micOrderAdapter.getItem(position);
                    if (currentAudience == null) {
                        return;
                    }

                    // MicTopInfo rows with uid -1 or -2 have no follow action.
                    if (currentAudience instanceof MicTopInfo &&
                            (currentAudience.uid == -2 || currentAudience.uid == -1)) {
                        //申请上麦 和 开启直播功能
                        return;
                    }

                    DialogLinkManager dialogManager = new DialogLinkManager(getActivity());
                    dialogManager.showDialog(new OkCancelDialog("确定不再关注吗?",
                            "不再关注", "取消", true, true, new OkCancelDialogListener() {

                        @Override
                        public void onOk() {
                            // currentAudience is checked again inside OK because another tap may
                            // have replaced or cleared it while the dialog was open. Only positive
                            // uids are sent.
                            if (currentAudience != null && currentAudience.uid > 0) {
                                currentFocusUid = currentAudience.uid;
                                unSubscribeAnchor(currentFocusUid);
                                MLog.info(TAG, "onItemClickListener -> micInfo.uid " + currentAudience.uid + " position  = " + position + " micInfo.isAnchor=  " + currentAudience.isOwner());

                                if (micOrderAdapter != null) {
                                    // The adapter is updated right away on confirm.
                                    // onUnSubscribeResult later clears the row by uid only when
                                    // the server reports success.
                                    micOrderAdapter.onUnsubscribeConfirmed(position);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }));
                }
            }

        }

        @Override
        public void onSubscribeFailure(int position, String name, int id) {
            if (!checkNetToast()) {
                return;
            }

            if (!checkActivityValid()) {
                return;
            }

            if (micOrderAdapter != null) {
                if (micOrderAdapter.getItem(position) instanceof AudienceInfo) {
                    currentAudience = (AudienceInfo) micOrderAdapter.getItem(position);
                    if (currentAudience == null) {
                        return;
                    }

                    // Unlike onSubscribeSuccess, the login check comes after the row is read, so
                    // the login screen can carry this row's uid as the auto-follow target, with
                    // source "1".
                    if (!LoginUtil.isLogined()) {
                        BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                                .setAutoFollowSource("1")
                                .setAutoFollowTargetUid(currentAudience.uid)
                                .setLoginEntrance(LoginEntranceType.LIVE_FOLLOW)
                                .show();
                        return;
                    }

                    if (currentAudience instanceof MicTopInfo &&
                            (currentAudience.uid == -2 || currentAudience.uid == -1)) {
                        //申请上麦 和 开启直播功能
                        return;
                    }

                    // Only positive uids start a follow; the log line guards against a null
                    // refreshable view before reading the header count.
                    if (currentAudience.uid > 0) {
                        currentFocusUid = currentAudience.uid;
                        subscribeAnchor(currentFocusUid);
                        MLog.info(TAG, "onItemClickListener -> micInfo.uid " +
                                currentAudience.uid +
                                " position  = " +
                                position + " micInfo.isAnchor=  " +
                                currentAudience.isOwner() +
                                " mListView.getRefreshableView().getHeaderViewsCount() = " +
                                (micPullListView.getRefreshableView() == null ? "null" :
                                        micPullListView.getRefreshableView().getHeaderViewsCount()));
                    }
                }
            }
        }

        @Override
        public boolean isSubscribed() {
            return isLandscape;
        }

        @Override
        public void onMicTopInfo(final int postion, final MicTopInfo micTopInfo) {

        }
    };

    /**
     * Starts true and is overwritten in onCreateView from IMicDiversity. When false, the bottom
     * bar is hidden, the VP/OW toggle and link-mic banner are skipped, the click listeners are not
     * attached in onCreateView, and the empty tip uses the alternative text.
     */
    public boolean isMicEnabled = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        // Orientation is read once here to choose the dialog style. Later rotations reach only
        // onOrientationChanged, which updates the flag but not the style.
        Configuration config = getActivity().getResources().getConfiguration();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            setStyle(1, R.style.fullscreen_micgragment);
        } else {
            setStyle(1, R.style.translucent_micgragment);
        }

        // channelApi and channelLoginPowerApi are set here and used without null checks by the
        // click listeners and event handlers. onCreate must therefore run before any of them fire.
        channelApi = ChannelApi.Factory.get();
        channelLoginPowerApi = ChannelLoginPowerApi.Factory.get();
        channelMode = channelApi.getCurrentChannelInfo().channelMode;
        channelMicCore = CoreFactory.getCore(IChannelMicCore.class);
        topSid = channelApi.getCurrentChannelInfo().topSid;
        subSid = channelApi.getCurrentChannelInfo().subSid;

        MLog.info(TAG, "isLandscape = " + isLandscape);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        // Two load-time measurements start here. They end in requestData, and only when it runs in
        // channel in queue mode.
        StatisticService.getInstance().getModel(LiveRoomMicSeqListLoadSampling.class).begin();
        PerfSDK.getInstance().startTask(50036, "liveroom_mike_seq_list_load_timecost");

        rootView = onInflateLayout(inflater, container);
        micPullListView = rootView.findViewById(R.id.pull_refresh_listview);
        bottomMicLayout = rootView.findViewById(R.id.layout_mic_bottom);
        huanMaButtonLayout = rootView.findViewById(R.id.huanma_button);
        huanMaIcon = rootView.findViewById(R.id.huanma_pic);
        micPullListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // A subclass can supply its own adapter; a null result falls back to the default
        // MicOrderAdapter built with the child fragment manager.
        micOrderAdapter = getAdapter();
        if (micOrderAdapter == null)
            micOrderAdapter = new MicOrderAdapter(getChildFragmentManager(), getActivity());
        // The follow listener is attached before the adapter goes into the list, so rows bound on
        // the first layout can already report taps.
        micOrderAdapter.setSubscribeListener(subscribeListener);
        micPullListView.setAdapter(micOrderAdapter);
        micOrderListView = micPullListView.getRefreshableView();
        // A subclass can supply an optional header; a null header leaves the list without one.
        View headerView = getHeaderView(inflater);
        if (headerView != null) {
            micOrderListView.addHeaderView(headerView);
        }

        rightMicText = rootView.findViewById(R.id.layout_right_mic);
        micCenterLayout = rootView.findViewById(R.id.layout_center);
        micStateIcon = rootView.findViewById(R.id.iv_mic);
        micStateText = rootView.findViewById(R.id.tv_mic);

        isMicEnabled = ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked();
        MLog.info(TAG, "mic Enable =" + isMicEnabled);
        // The two button listeners are attached here only while the flag is true.
        // setMicOperteUIState still attaches the right-side listener for some states, whatever the
        // flag.
        if (isMicEnabled) {
            huanMaButtonLayout.setOnClickListener(huanMaClickListener);
            micCenterLayout.setOnClickListener(micSpeakClickListener);
        }
        // The banner views are looked up unconditionally. initLianMaiViewStatus and
        // onCheckLianMaiAuth assume the layout contains these ids.
        lianMaiAuthLayout = rootView.findViewById(R.id.lianmai_auth_layout);
        lianMaiAuthMsg = rootView.findViewById(R.id.lianmai_auth_msg);
        lianMaiAuthCloseIcon = rootView.findViewById(R.id.lianmai_auth_close);
        return rootView;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only the flag changes here; the style picked in onCreate stays.
        this.isLandscape = isLandscape;
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ids are refreshed on every resume, so the auth query below uses the channel the user
        // is in now, not the one from onCreate.
        topSid = channelApi.getCurrentChannelInfo().topSid;
        subSid = channelApi.getCurrentChannelInfo().subSid;
        if (LoginUtil.isLogined()) {
            MLog.debugWithObject(TAG, "onResume#checkLianMaiAuth topSid = %s subSid = %s", new Object[]{topSid, subSid});
            ILianMaiCore lianMaiCore = CoreFactory.getCore(ILianMaiCore.class);
            // A link-mic auth query for the logged-in user in this channel; logged-out users skip
            // it.
            lianMaiCore.notifyAuth(LoginUtil.getCurrentUid(), topSid, subSid);
        }
    }

    private boolean hasUi() {
        // True only between onViewCreated and onDestroyView.
        return this.isUiCreated;
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the UI steps below so handlers gated by hasUi see the view as ready. The
        // later calls assume every view from onCreateView exists.
        isUiCreated = true;
        MLog.info(TAG, "onViewCreated");
        isShowBottomMic();
        channelVPManager();
        // micLogic runs before requestData, so the button states are computed from channel state
        // before the list is filled.
        micLogic();
        requestData();
        initLianMaiViewStatus();
        // Requests the server mic list for the topSid that requestData just refreshed.
        LiveProtocol.Factory.getInstance().requestMicList(topSid);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");

        // The adapter's listener is detached before the adapter is released, so a late row
        // callback cannot reach this component's handlers.
        if (micOrderAdapter != null) {
            micOrderAdapter.setSubscribeListener(null);
            micOrderAdapter.onDestroy();
            micOrderAdapter = null;
        }
        if (micPullListView != null) {
            micPullListView.setAdapter(null);
            micPullListView.setOnScrollListener(null);
        }
        // Ids and focus uid are reset so a reused instance does not match results or channel
        // changes against the old channel.
        topSid = 0;
        subSid = 0;
        currentFocusUid = 0;
        anchorLunMaiAuthInfo = null;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so handlers gated by hasUi stop touching banner views while the view is
        // torn down.
        isUiCreated = false;
        emptyView = null;
        // Disposing the plugin activation disposables ties any pending activation to the life of
        // this view.
        disposables.dispose();
        disposables.clear();
        super.onDestroyView();
        MLog.info(TAG, "onDestroyView");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private ChannelInfo.ChannelMode getChannelMode() {
        // Missing channel info or a missing mode falls back to MicQueue_Mode, so the mic-queue UI
        // is the default rather than hidden.
        if (channelApi.getCurrentChannelInfo() != null && channelApi.getCurrentChannelInfo().channelMode != null) {
            return channelApi.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    /**********设置麦的状态 start****************************/
    private void micLogic() {
        // The centre button is recomputed first, then the right-side one. Each writes the state
        // field that its click listener reads.
        showSpeakMic();
        showHuanMaMic();
    }

    /**
     * 更换主麦/四麦麦
     */
    private void showHuanMaMic() {
        MLog.info(TAG, "showHuanMaMic");
        // Outside queue mode, outside a channel or with a NULL_TYPE channel, nothing is set, so
        // micOperteUIState keeps its previous value.
        if (getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode
                && channelApi.getChannelState() == ChannelState.In_Channel
                && channelApi.getCurrentChannelInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE) {
            if (LoginUtil.isLogined()) {
                if (ChannelApi.Factory.get().getCurrentMicQueue().contains(LoginUtil.getCurrentUid())) {
                    if (channelApi.getTopMicIntervaladdMic() == 0) {
                        setMicOperteUIState(MicOperteUIState.downMic);
                    } else {
                        setMicOperteUIState(MicOperteUIState.noLintenerMic);
                    }
                } else {
                    MLog.infoTagged(TAG, "showHuanMaMic: powerInfo:%s, topSid:%d, subSid:%d, isOpenMic:%b, loginUserMobileLive:%b",
                            channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo(), channelApi
                                    .getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid,
                            channelApi.isOpenMic(), CoreFactory.getCore(IMobileLiveCore.class).isConnected());
                    // For an admin not in the queue and not on mobile live, the open mic flag
                    // picks the state: open with free voice gives huanmaSpeaking, closed with free
                    // voice gives huanmaRobSpeaking. Without free voice, or for non-admins, the
                    // result is noMic.
                    if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelApi.getCurrentChannelInfo().topSid,
                            channelApi.getCurrentChannelInfo().subSid)
                            && channelApi.isOpenMic()
                            && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isFreeVoice) {
                            setMicOperteUIState(MicOperteUIState.huanmaSpeaking);
                        } else {
                            setMicOperteUIState(MicOperteUIState.noMic);
                        }
                    } else if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelApi.getCurrentChannelInfo().topSid,
                            channelApi.getCurrentChannelInfo().subSid)
                            && !channelApi.isOpenMic()
                            && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isFreeVoice) {
                            setMicOperteUIState(MicOperteUIState.huanmaRobSpeaking);
                        } else {
                            setMicOperteUIState(MicOperteUIState.noMic);
                        }

                    } else {
                        setMicOperteUIState(MicOperteUIState.noMic);
                    }

                }
            } else {
                MLog.info(TAG, "showHuanMaMic: noLogin");
                setMicOperteUIState(MicOperteUIState.noLogin);
            }
        }
    }

    /**
     * 上下麦
     */
    private void showSpeakMic() {
        // The same guard as showHuanMaMic; when it fails, micSpeakUIState keeps its previous
        // value.
        if (getChannelMode() != ChannelInfo.ChannelMode.MicQueue_Mode
                || channelApi.getChannelState() != ChannelState.In_Channel
                || channelApi.getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE) {
            return;
        }

        MLog.info(TAG, "showSpeakMic channelInfo = " + channelApi.getCurrentChannelInfo());
        // The checks below run in a fixed order and the first match wins with a return, so moving
        // a block changes which state takes priority.
        if (LoginUtil.isLogined()) {
            if (ChannelApi.Factory.get().getCurrentMicQueue().contains(LoginUtil.getCurrentUid())) {

                // An in-queue non-admin in a controlled channel gets adminCtrlMic, and the adapter
                // header is switched to its controlled flag; nothing below is checked.
                if (channelApi.getCurrentChannelInfo().isControlMic
                        && !channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(
                        channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid)) {
                    // 管理员控麦
                    setMicSpeakState(MicSpeakUIState.adminCtrlMic);
                    if (micOrderAdapter != null) {
                        micOrderAdapter.updateHeadStatus(false, true, false);
                    }
                    return;
                }
                // The disabled flag only updates the adapter header here and does not end the
                // check chain; the button state is still decided below.
                if (channelApi.getCurrentChannelInfo().isDisableMic && micOrderAdapter != null) {
                    micOrderAdapter.updateHeadStatus(true, false, false);
                }
                // 1 gives the inviting state and 2 the cancel state. Any other value, including
                // the 0 that getLianMaiState returns when not connecting, continues down the
                // chain.
                int lianMaiState = getLianMaiState();
                MLog.info(TAG, "showSpeakMic lianMaiState = " + lianMaiState);
                if (lianMaiState == 1) {
                    //连麦等待
                    setMicSpeakState(MicSpeakUIState.lianmaiinviting);
                    return;
                }
                if (lianMaiState == 2) {
                    // 取消
                    setMicSpeakState(MicSpeakUIState.lianmaicancel);
                    return;
                }
                // On mobile live without LunMai auth, the button shows the non-clickable live
                // state.
                if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()
                        && !CoreFactory.getCore(IAnchorLunMaiAuthCore.class).isLunMaiAuthAvailable()) {
                    // 直播中
                    MLog.info(TAG, "showSpeakMic liveing");
                    setMicSpeakState(MicSpeakUIState.liveing);
                    return;
                }
                // With LunMai auth available, the top-mic holder gets a live button: liveing while
                // connected, startLiveing otherwise. Others who may speak (admin, multi list, top
                // mic) with the mic closed get a speak button.
                if (CoreFactory.getCore(IAnchorLunMaiAuthCore.class).isLunMaiAuthAvailable()) {
                    anchorLunMaiAuthInfo = CoreFactory
                            .getCore(IAnchorLunMaiAuthCore.class)
                            .getAuthInfo(LoginUtil.getCurrentUid(), channelApi.getCurrentChannelInfo().topSid,
                                    channelApi.getCurrentChannelInfo().subSid);
                    if (anchorLunMaiAuthInfo != null
                            && anchorLunMaiAuthInfo.anchorLunMaiAuthAvailable()
                            && channelApi.getCurrentTopMicId() == LoginUtil.getCurrentUid()) {
                        boolean isLiving = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
                        MLog.info(TAG, "showSpeakMic LunMaiChannel liveing or startLiveing");
                        setMicSpeakState(isLiving ? MicSpeakUIState.liveing : MicSpeakUIState.startLiveing);
                        return;
                    }
                    if ((channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo()
                            .isChannelAdmin(channelApi.getCurrentChannelInfo().topSid,
                                    channelApi.getCurrentChannelInfo().subSid)
                            || channelApi.getMicMultiList().indexOfKey(LoginUtil.getCurrentUid()) >= 0
                            || channelApi.getCurrentTopMicId() == LoginUtil.getCurrentUid())
                            && !channelApi.isOpenMic()) {
                        // Example: an admin without free voice whose uid is not the top mic gets
                        // waitSpeaking; the same admin holding the top mic gets clickSpeaking.
                        if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo()
                                .isChannelAdmin(channelApi.getCurrentChannelInfo().topSid,
                                        channelApi.getCurrentChannelInfo().subSid) &&
                                !channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isFreeVoice && channelApi.getCurrentTopMicId() != LoginUtil.getCurrentUid()) {
                            // 等待上麦
                            MLog.info(TAG, "showSpeakMic LunMaiChannel MicSpeakUIState.waitSpeaking ");
                            setMicSpeakState(MicSpeakUIState.waitSpeaking);
                        } else {
                            setMicSpeakState(MicSpeakUIState.clickSpeaking);
                        }
                        return;
                    }
                }
                // Members of the multi-speaker list get clickSpeaking with the mic closed and
                // speaking with it open.
                if (LoginUtil.isLogined()
                        && channelApi.getMicMultiList().size() > 0
                        && channelApi.getMicMultiList().indexOfKey(LoginUtil.getCurrentUid()) >= 0 && !channelApi.isOpenMic()) {
                    // 没有说话，可以开始说话
                    setMicSpeakState(MicSpeakUIState.clickSpeaking);
                    return;
                }
                if (LoginUtil.isLogined()
                        && channelApi.getMicMultiList().size() > 0
                        && channelApi.getMicMultiList().indexOfKey(LoginUtil.getCurrentUid()) >= 0 && channelApi.isOpenMic()) {
                    //正在说话
                    setMicSpeakState(MicSpeakUIState.speaking);
                    return;
                }
                // 自由麦状态
                if ((channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo()
                        .isChannelAdmin(channelApi.getCurrentChannelInfo().topSid,
                                channelApi.getCurrentChannelInfo().subSid)
                        && channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isFreeVoice
                        || channelApi.getMicMultiList().indexOfKey(LoginUtil.getCurrentUid()) >= 0
                        || channelApi.getCurrentTopMicId() == LoginUtil.getCurrentUid()) && channelApi.isOpenMic()) {
                    // Reached when the grouped condition holds. && binds tighter than ||, so it
                    // reads (admin and free voice) or in the multi list or top mic, and every case
                    // also needs the mic open.
                    setMicSpeakState(MicSpeakUIState.speaking);
                    return;
                }
                // The closed-mic counterpart of the block above, with the same waitSpeaking and
                // clickSpeaking split as the LunMai block.
                if ((channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelApi
                                .getCurrentChannelInfo().topSid,
                        channelApi.getCurrentChannelInfo().subSid)
                        || channelApi.getMicMultiList().indexOfKey(LoginUtil.getCurrentUid()) >= 0
                        || channelApi.getCurrentTopMicId() == LoginUtil.getCurrentUid()) && !channelApi.isOpenMic()) {
                    if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo()
                            .isChannelAdmin(channelApi.getCurrentChannelInfo().topSid,
                                    channelApi.getCurrentChannelInfo().subSid) &&
                            !channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isFreeVoice && channelApi.getCurrentTopMicId() != LoginUtil.getCurrentUid()) {
                        // 等待上麦
                        MLog.info(TAG, "showSpeakMic MicSpeakUIState.waitSpeaking ");
                        setMicSpeakState(MicSpeakUIState.waitSpeaking);
                    } else {
                        setMicSpeakState(MicSpeakUIState.clickSpeaking);
                    }
                    return;
                }
                // Fallback for anyone in the queue who is not the top mic. A top-mic holder who
                // matched nothing above keeps the previous state.
                if (channelApi.getCurrentTopMicId() != LoginUtil.getCurrentUid()) {
                    MLog.info(TAG, "showSpeakMic 等待发言 MicSpeakUIState.waitSpeaking ");
                    setMicSpeakState(MicSpeakUIState.waitSpeaking);
                }

            } else {
                // Outside the queue, a controlled channel only switches the adapter header for
                // non-admins. The button is still chosen by the disabled and guest checks below.
                if (channelApi.getCurrentChannelInfo().isControlMic
                        && !channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(
                        channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid)) {
                    // 管理员控麦
                    MLog.info(TAG, "showSpeakMic isControlMic");
                    if (micOrderAdapter != null) {
                        micOrderAdapter.updateHeadStatus(false, true, false);
                    }
                }
                if (channelApi.getCurrentChannelInfo().isDisableMic) {
                    // 管理员关闭控麦功能
                    MLog.info(TAG, "showSpeakMic isDisableMic");
                    if (micOrderAdapter != null) {
                        micOrderAdapter.updateHeadStatus(true, false, false);
                    }
                    setMicSpeakState(MicSpeakUIState.admindCloseCtrlMic);
                } else {
                    // The guest check uses the cached topSid and subSid fields, not the live
                    // channel info read elsewhere in this method. Guests in a limited channel that
                    // does not let guests join the queue get guestrobSpeaking.
                    if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelGuest(topSid, subSid)
                            && channelApi.getCurrentChannelInfo().isGuestLimited
                            && !channelApi.getCurrentChannelInfo().guestJoinMaixu) {
                        //访客控麦
                        MLog.info(TAG, "showSpeakMic guestrobSpeaking");
                        if (micOrderAdapter != null) {
                            micOrderAdapter.updateHeadStatus(false, false, true);
                        }
                        setMicSpeakState(MicSpeakUIState.guestrobSpeaking);
                    } else {
                        MLog.info(TAG, "showSpeakMic robSpeaking");
                        setMicSpeakState(MicSpeakUIState.robSpeaking);
                    }

                }
            }
        } else {
            MLog.info(TAG, "showSpeakMic not noLogin");
            setMicSpeakState(MicSpeakUIState.noLogin);
        }
    }


    /**
     * 频道VP/OW开关麦序
     */
    private void channelVPManager() {
        MLog.info(TAG, " channelVPManager isLogined = " + LoginUtil.isLogined() + " isChannelOW = "
                + channelLoginPowerApi.isChannelOW() + " isChannelVP = " + channelLoginPowerApi.isChannelVP());

        // Returns only after logging the roles, so the log appears even when the toggle is
        // skipped.
        if (!isMicEnabled) {
            return;
        }

        // For VP or OW users the toggle is shown and labelled from isDisableMic: a disabled queue
        // shows the open label, an enabled one the close label. Nothing here hides it again;
        // onChannelRolesChange does that.
        if (LoginUtil.isLogined()
                && (channelLoginPowerApi.isChannelVP() || channelLoginPowerApi.isChannelOW())) {
            openMicOrderLayout = rootView.findViewById(R.id.open_mic_order_layout);
            openMicOrderLayout.setVisibility(View.VISIBLE);
            openMicOrderText = rootView.findViewById(R.id.open_mic_order);

            if (channelApi.getCurrentChannelInfo().isDisableMic) {
                openMicOrderText.setText(R.string.open_mic_order);
            } else {
                openMicOrderText.setText(R.string.close_mic_order);
            }

            openMicOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (channelApi.getCurrentChannelInfo().isDisableMic) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0002");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0005");
                    }
                    // Sends the inverse of the flag read fresh from ChannelApi at tap time. For
                    // example, isDisableMic true sends sessMicDisableReq(false). The label changes
                    // only when channelMicStateDisable arrives.
                    channelApi.sessMicDisableReq(!ChannelApi.Factory.get().getCurrentChannelInfo().isDisableMic);
                }
            });
        }
    }

    /****** 设置麦的状态 end *****************************************/


    private void setMicOperteUIState(MicOperteUIState operteUIState) {
        // The activity check comes before the store, so with an invalid activity micOperteUIState
        // keeps its old value.
        if (!checkActivityValid()) {
            MLog.error(TAG, "setMicOperteUIState: invalid activity");
            return;
        }
        MLog.infoTagged(TAG, "setMicOperteUIState: %s to %s", micOperteUIState, operteUIState);
        // The state is stored before the view null check, so huanMaClickListener acts on the new
        // state even when the views are missing.
        micOperteUIState = operteUIState;
        if (rightMicText == null) {
            MLog.info(TAG, "mLayoutRightMic is null");
            return;
        }
        // huanmaRobSpeaking shows only the static mic icon and hides the text.
        if (operteUIState == MicOperteUIState.huanmaRobSpeaking) {
            huanMaButtonLayout.setVisibility(View.VISIBLE);
            rightMicText.setVisibility(View.GONE);
            huanMaIcon.setVisibility(View.VISIBLE);
            huanMaIcon.setImageResource(R.drawable.huanma_mic);
            huanMaButtonLayout.setOnClickListener(huanMaClickListener);

        } else if (operteUIState == MicOperteUIState.huanmaSpeaking) {
            huanMaButtonLayout.setVisibility(View.VISIBLE);
            rightMicText.setVisibility(View.VISIBLE);
            huanMaIcon.setVisibility(View.VISIBLE);

            rightMicText.setText("点击闭麦");
            rightMicText.setTextColor(0xff4eb406);
            rightMicText.setTextSize(10);

            // The drawable is cast to AnimationDrawable, so the resource must be an animation
            // list; the animation starts as soon as it is set.
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(
                    R.drawable.mic_speak_anim);
            if (animationDrawable != null) {
                huanMaIcon.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                MLog.error(TAG, "setMicOperteUIState: null drawables");
            }
            huanMaButtonLayout.setOnClickListener(huanMaClickListener);

        } else if (operteUIState == MicOperteUIState.downMic) {
            huanMaButtonLayout.setVisibility(View.VISIBLE);
            rightMicText.setText("下麦");
            rightMicText.setTextColor(getResources().getColor(R.color.color_downMic));
            rightMicText.setTextSize(13);
            rightMicText.setVisibility(View.VISIBLE);
            huanMaIcon.setVisibility(View.GONE);
            huanMaButtonLayout.setOnClickListener(huanMaClickListener);

        } else if (operteUIState == MicOperteUIState.noLintenerMic) {
            huanMaButtonLayout.setVisibility(View.VISIBLE);
            rightMicText.setText("下麦");
            rightMicText.setTextColor(getResources().getColor(R.color.color_noLintenerMic));
            rightMicText.setTextSize(13);
            rightMicText.setVisibility(View.VISIBLE);
            huanMaIcon.setVisibility(View.GONE);
            // Clearing the listener leaves the leave text visible but makes taps do nothing.
            huanMaButtonLayout.setOnClickListener(null);

        } else if (operteUIState == MicOperteUIState.noMic) {
            // noMic and noLogin hide the whole button and leave its listener as it was; a later
            // visible state attaches it again.
            huanMaButtonLayout.setVisibility(View.GONE);
            rightMicText.setText("");
            rightMicText.setBackgroundColor(getResources().getColor(R.color.color_noMic));
            rightMicText.setVisibility(View.GONE);
            huanMaIcon.setVisibility(View.GONE);

        } else if (operteUIState == MicOperteUIState.noLogin) {
            huanMaButtonLayout.setVisibility(View.GONE);
            rightMicText.setText("");
            rightMicText.setBackgroundColor(getResources().getColor(R.color.color_noMic));
            rightMicText.setVisibility(View.GONE);
            huanMaIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 设置中间麦的状态
     *
     * @param state
     */
    private void setMicSpeakState(final MicSpeakUIState state) {
        MLog.info(TAG, "setMicSpeakState  state : " + state);
        // As in setMicOperteUIState, an invalid activity leaves the stored state unchanged; here
        // the log line runs before the check.
        if (!checkActivityValid()) {
            return;
        }
        micSpeakUIState = state;
        // The state is stored before this check, so micSpeakClickListener acts on the new state
        // even when the views are missing.
        if (micCenterLayout == null || micStateText == null) {
            MLog.info(TAG, "mLayoutCenter is null or mTvMic is null");
            return;
        }
        // Each disabled state picks a dark or light background through ScreenUtil.isDarkMode; the
        // clickable states use selector backgrounds with no dark variant.
        if (state == MicSpeakUIState.admindCloseCtrlMic) {
            // 管理员关闭了麦功能
            micCenterLayout.setEnabled(false);
            if (ScreenUtil.isDarkMode()) {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal_dark);
            } else {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal);
            }
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("已禁麦");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));

        } else if (state == MicSpeakUIState.adminCtrlMic) {
            // 管理员控麦
            micCenterLayout.setEnabled(false);
            micStateText.setText("管理员控麦");
            micStateIcon.setVisibility(View.VISIBLE);
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));
            if (ScreenUtil.isDarkMode()) {
                micStateIcon.setImageResource(R.drawable.mic_un_speaking_dark);
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal_dark);
            } else {
                micStateIcon.setImageResource(R.drawable.mic_un_speaking);
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal);
            }

        } else if (state == MicSpeakUIState.guestrobSpeaking) {
            //访客状态设置不能进行上麦操作
            micCenterLayout.setEnabled(false);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("抢麦");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));
            if (ScreenUtil.isDarkMode()) {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal_dark);
            } else {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal);
            }

        } else if (state == MicSpeakUIState.waitSpeaking) {
            // 等待发言
            micCenterLayout.setEnabled(false);
            micStateIcon.setVisibility(View.VISIBLE);
            micStateText.setText("等待发言");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));
            if (ScreenUtil.isDarkMode()) {
                micStateIcon.setImageResource(R.drawable.mic_un_speaking_dark);
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal_dark);
            } else {
                micStateIcon.setImageResource(R.drawable.mic_un_speaking);
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal);
            }

        } else if (state == MicSpeakUIState.clickSpeaking) {
            // 发言按钮
            micCenterLayout.setEnabled(true);
            micStateIcon.setVisibility(View.VISIBLE);
            micStateIcon.setImageResource(R.drawable.mic_un_speaking);
            micStateText.setText("点击发言");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color));
            micCenterLayout.setBackgroundResource(R.drawable.get_mic_speak_bg_selector);

        } else if (state == MicSpeakUIState.speaking) {
            //正在发言
            micCenterLayout.setEnabled(true);
            micStateText.setText("正在发言");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color2));

            // The speaking animation starts as soon as it is set; the icon is made visible before
            // the null check, so a null drawable leaves the previous image showing.
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(
                    R.drawable.common_mic_speak_anim);
            micStateIcon.setVisibility(View.VISIBLE);
            if (animationDrawable != null) {
                micStateIcon.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }
            micCenterLayout.setBackgroundResource(R.drawable.mic_speaking_bg_selector);

        } else if (state == MicSpeakUIState.waitLiveing) {
            //等待直播
            micCenterLayout.setEnabled(false);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("等待直播");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));
            if (ScreenUtil.isDarkMode()) {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal_dark);
            } else {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal);
            }

        } else if (state == MicSpeakUIState.startLiveing) {
            //开始直播
            micCenterLayout.setEnabled(true);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("开始直播");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color));
            micCenterLayout.setBackgroundResource(R.drawable.get_mic_speak_bg_selector);

        } else if (state == MicSpeakUIState.liveing) {
            //直播中 没有点击态
            micCenterLayout.setEnabled(false);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("直播中");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));
            if (ScreenUtil.isDarkMode()) {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal_dark);
            } else {
                micCenterLayout.setBackgroundResource(R.drawable.mic_no_speak_bg_normal);
            }

        } else if (state == MicSpeakUIState.lianmaiinviting) {
            //连麦邀请中状态
            micCenterLayout.setEnabled(false);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText(R.string.str_multi_mic_inviting);
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color1));
            // Resource 0 removes the background, so the inviting state shows plain text.
            micCenterLayout.setBackgroundResource(0);

        } else if (state == MicSpeakUIState.lianmaicancel) {
            //连麦取消状态
            micCenterLayout.setEnabled(true);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText(R.string.str_multi_mic_cancel);
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color2));
            micCenterLayout.setBackgroundResource(R.drawable.micqueue_lianmai_cancel);

        } else if (state == MicSpeakUIState.noLogin) {
            //未登录时中间按钮：可点击态，点击跳出登录框
            micCenterLayout.setEnabled(true);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("抢麦");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color));
            micCenterLayout.setBackgroundResource(R.drawable.get_mic_speak_bg_selector);
        } else if (state == MicSpeakUIState.robSpeaking) {
            //可抢麦状态
            micCenterLayout.setEnabled(true);
            micStateIcon.setVisibility(View.GONE);
            micStateText.setText("抢麦");
            micStateText.setTextColor(getResources().getColor(R.color.mic_text_color));
            micCenterLayout.setBackgroundResource(R.drawable.get_mic_speak_bg_selector);
        }
    }

    private void isShowBottomMic() {
        // Hidden whenever the flag is false. Otherwise it is visible only in queue mode, and a
        // null channel mode counts as queue mode through getChannelMode.
        if (bottomMicLayout != null) {
            if (!isMicEnabled) {
                bottomMicLayout.setVisibility(View.GONE);
                return;
            }
            if (getChannelMode() != ChannelInfo.ChannelMode.MicQueue_Mode) {
                bottomMicLayout.setVisibility(View.GONE);
            } else {
                bottomMicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void channelMicMutiReplyMutiInvi(
            IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs event) {
        long micUid = event.getMicUid();
        boolean accept = event.isAccepted();
        MLog.info(TAG, "channelMicMutiReplyMutiInvi  micUid = " + micUid + " accept = " + accept);
        // The accept flag is only logged; both buttons are recomputed from channel state.
        micLogic();
    }

    public void channelMicStateControlMic(IChannelMicStateClient_channelMicStateControlMic_EventArgs event) {
        boolean isControlMic = event.isControlMic();
        MLog.info(TAG, "channelMicStateControlMic  isControlMicMic = " + isControlMic + " time = " + event.getTime());
        if (micOrderAdapter != null && micPullListView != null) {
            // The header takes the controlled flag from the event, and the countdown restarts from
            // channelApi's current top-mic interval before both buttons are recomputed.
            micOrderAdapter.updateHeadStatus(false, isControlMic, false);
            micOrderAdapter.updateCountdown(1, micPullListView.getRefreshableView(), channelApi.getTopMicIntervall());
        }
        micLogic();
    }

    public void channelMicStateDisable(IChannelMicStateClient_channelMicStateDisable_EventArgs event) {
        boolean isDisableMic = event.isDisableMic();
        MLog.info(TAG, "channelMicStateDisable  isDisableMic = " + isDisableMic);
        if (openMicOrderText != null) {
            // Keeps the VP/OW toggle label in step with the server flag, when the toggle exists;
            // the header and buttons follow.
            openMicOrderText.setText(isDisableMic ? R.string.open_mic_order : R.string.close_mic_order);
        }
        if (micOrderAdapter != null) {
            micOrderAdapter.updateHeadStatus(isDisableMic, false, false);
        }
        micLogic();
    }

    public void channelMicStateisColse(IChannelMicStateClient_channelMicStateisColse_EventArgs event) {
        MLog.info(TAG, "channelMicStateisColse");
        micLogic();
    }

    public void channelMicStateisClear(IChannelMicStateClient_channelMicStateisClear_EventArgs event) {
        MLog.info(TAG, "channelMicStateisClear");
        micLogic();
    }

    /**
     * 有新用户上麦
     *
     * @param event uid 、channelinfo
     */
    public void channelMicStateFirstAddMic(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs event) {
        // The order matters: micLogic reads the link-mic connecting state before resetLianMai
        // runs. The auth query uses the ids carried in the event, not the cached fields.
        ChannelInfo channelInfo = event.getChannelInfo();
        long micUid = event.getUid();
        MLog.info(TAG, "channelMicStateFirstAddMic  micUid = " + micUid);
        micLogic();
        ILianMaiCore lianMaiCore = CoreFactory.getCore(ILianMaiCore.class);
        lianMaiCore.notifyAuth(LoginUtil.getCurrentUid(), channelInfo.topSid, channelInfo.subSid);
        CoreFactory.getCore(ILianMaiCore.class).resetLianMai();
    }

    public void channelMicStateDragAddMic(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs event) {
        ChannelInfo channelInfo = event.getChannelInfo();
        long micUid = event.getUid();
        // A drag-add changes the buttons only when the dragged uid is the current user; other
        // users' moves reach the list through the queue update events.
        if (micUid == LoginUtil.getCurrentUid()) {
            micLogic();
            ILianMaiCore lianMaiCore = CoreFactory.getCore(ILianMaiCore.class);
            lianMaiCore.notifyAuth(LoginUtil.getCurrentUid(), channelInfo.topSid, channelInfo.subSid);
            CoreFactory.getCore(ILianMaiCore.class).resetLianMai();
        }
    }


    public void channelMicStateFirstMicStopTenUpdateClock(
            IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs event) {
        long interval = event.getSeconds();
        MLog.info(TAG, "channelMicStateFirstMicStopTenUpdateClock  interval = " + interval);
        micLogic();
    }

    public void channelMicStateFirstMicStopUpdateClock(
            IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs event) {
        long interval = event.getUid();
        MLog.info(TAG, "channelMicStateFirstMicStopUpdateClock  interval = " + interval);
        micLogic();
    }

    public void channelMicStateFirstMicUpdateClock(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs event) {
        long interval = event.getUid();
        MLog.debug(TAG, "channelMicStateFirstMicUpdateClock  interval = " + interval);
        // Ticks update only the countdown, and only while the component is visible and resumed;
        // the buttons are not recomputed on each tick.
        if (getUserVisibleHint() && isResumed()) {
            if (micOrderAdapter != null && micPullListView != null) {
                micOrderAdapter.updateCountdown(1, micPullListView.getRefreshableView(), interval);
            }
        }
    }

    public void channelMicStateMicTurn(IChannelMicStateClient_channelMicStateMicTurn_EventArgs event) {
        micLogic();
    }

    public void channelMicStateisLeave(IChannelMicStateClient_channelMicStateisLeave_EventArgs event) {
        MLog.info(TAG, "channelMicStateisLeave");
        micLogic();
    }

    public void channelMicStateMicKickLeave(ChannelMicKickEvent event) {
        MLog.info(TAG, "channelMicStateMicKickLeave");
        micLogic();
    }

    public void channelMicStateisOpen(IChannelMicStateClient_channelMicStateisOpen_EventArgs event) {
        MLog.info(TAG, "channelMicStateisOpen");
        micLogic();
    }

    public void channelMicStateisMuti(IChannelMicStateClient_channelMicStateisMuti_EventArgs event) {
        long micUid = event.getUid();
        MLog.info(TAG, "channelMicStateisMuti  micUid = " + micUid + " isMuti = " + event.getMuted());
        //只处理登录账号
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == micUid) {
            micLogic();
        }
    }

    public void channelMicStateisMutiList(IChannelMicStateClient_channelMicStateisMutiList_EventArgs event) {
        MLog.info(TAG, "channelMicStateisMutiList  micMutiList = " + event.getUidMap());
        micLogic();
    }

    public void channelMicaddMicOperaFailed(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs event) {
        MLog.info(TAG,
                "channelMicAddMicOperaFailed reason " + event.getErrorCode() + " cmd " + event.getOpType());
        if (checkActivityValid()) {
            // The failure toast needs a valid activity, but the buttons are recomputed either way.
            Toast.makeText(getActivity(), "加入麦序失败", Toast.LENGTH_SHORT).show();
        }
        micLogic();
    }

    private void requestData() {
        MLog.info(TAG, "requestData");
        // Admin roles go to the adapter when present; a null or empty list clears them, so the row
        // role marks never outlive the admin list.
        LongSparseArray<AdminInfo> adminList = channelApi.getCurrentChannelVPAdminListInfo();
        if (adminList != null && adminList.size() > 0) {
            if (micOrderAdapter != null) {
                micOrderAdapter.updateAdminRoles(adminList);
            }
        } else {
            if (micOrderAdapter != null) {
                micOrderAdapter.clearAdminRoles();
            }
        }
        topSid = channelApi.getCurrentChannelInfo().topSid;
        subSid = channelApi.getCurrentChannelInfo().subSid;

        // The list is read only in a channel and in queue mode, which is also the only place the
        // two load measurements started in onCreateView end.
        if (channelApi.getChannelState() == ChannelState.In_Channel
                && getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode) {

            List<MicTopInfo> micList = channelMicCore.getMicQueueListInfo();
            StatisticService.getInstance().getModel(LiveRoomMicSeqListLoadSampling.class).end();
            PerfSDK.getInstance().endTask(50036, "liveroom_mike_seq_list_load_timecost");

            MLog.info(TAG, "requestData micList = " + micList);
            // A null or empty list skips updateMicList, so the adapter keeps whatever rows it held
            // before and the empty tip below is decided from those rows.
            if (micList != null && micList.size() > 0) {
                if (micOrderAdapter != null) {
                    micOrderAdapter.updateMicList(micList);
                }
                queryAudienceIsSubscribe(micList);
            }
        }
        updateEmptyTipView();
    }


    /**
     * 查询用户是否已经关注
     */
    private synchronized void queryAudienceIsSubscribe(List<? extends AudienceInfo> audiences) {
        // Splits the audiences by their cached follow result. For uids 1, 2, 3 with Subscribe,
        // NoSubscribe and NoCache, the map becomes {1: true, 2: false} and the uncached list [3].
        // Other results are ignored. The method is synchronized on this component.
        if (FP.isNullOrEmpty((Collection) audiences)) {
            return;
        }

        if (!LoginUtil.isLogined()) {
            return;
        }

        List<Long> noCacheUids = new ArrayList<>();
        Map<Long, Boolean> subscribeStates = new HashMap<>();
        for (int i = 0; i < audiences.size(); i++) {
            AudienceInfo audience = audiences.get(i);
            long uid = audience.uid;
            QueryResult queryResult = CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(uid);
            if (queryResult == QueryResult.Subscribe) {
                subscribeStates.put(uid, true);
            } else if (queryResult == QueryResult.NoSubscribe) {
                subscribeStates.put(uid, false);
            } else if (queryResult == QueryResult.NoCache) {
                noCacheUids.add(uid);
            }
        }
        // The uncached uids go to the subscribe core in one call with the current uid; their
        // states reach the adapter later through result events.
        if (!FP.isNullOrEmpty((Collection) noCacheUids)) {
            CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(LoginUtil.getCurrentUid(), noCacheUids);
        }
        // An empty map leaves the adapter's follow states unchanged.
        if (!subscribeStates.isEmpty() && micOrderAdapter != null) {
            micOrderAdapter.updateSubscribeStates(subscribeStates);
        }
    }

    /**
     * Checks the special play modes in a fixed order; the first active one shows a toast naming
     * the blocked action, openType, and returns true. It returns false when none is active.
     */
    private boolean unSupportOpenMic(String openType) {
        if (TeamPKLiveInfoManager.INSTANCE.isTeamPKLive()) {
            ToastUtil.showToast("团战中不支持" + openType);
            MLog.info(TAG, "团战中不支持" + openType);
            return true;
        }
        if (UnderCoverLiveInfoManager.INSTANCE.isUnderCover()) {
            ToastUtil.showToast("谁是卧底玩法中不支持" + openType);
            MLog.info(TAG, "谁是卧底玩法中不支持" + openType);
            return true;
        }
        if (AnchorAudienceFunctionManager.getInstance().hasFunctions(16)) {
            String name = AnchorAudienceFunctionManager.getInstance().getBusinessName();
            MLog.info(TAG, name + "中不支持" + openType);
            ToastUtil.showToast(name + "中不支持" + openType);
            return true;
        }
        if (MaskedKingLiveInfoManager.INSTANCE.isMaskedKing()) {
            ToastUtil.showToast("蒙面玩法不支持" + openType);
            MLog.info(TAG, "蒙面玩法不支持" + openType);
            return true;
        }
        if (PulsePkLiveInfoManager.INSTANCE.isPulsePk()) {
            ToastUtil.showToast("该玩法不支持" + openType);
            MLog.info(TAG, "该玩法不支持" + openType);
            return true;
        }
        return false;
    }

    private void clickSpeakingLogic() {
        // A voice-disabled non-admin gets a toast and nothing else; admins pass even with voice
        // disabled.
        if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().disableVoice
                && !channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(
                channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid)) {
            String tips = getString(R.string.str_channel_andmin_cannot_speak);
            MLog.info(TAG, "rqq tips = " + tips);
            toast(tips);

        } else {
            if (unSupportOpenMic("发言")) {
                return;
            }
            // 开始说话
            if (MobilePhoneAccessUtils.hasRecordAudioPermission(getActivity())) {
                if (channelLoginPowerApi.isChannelPOLICE()) {
                    SuccessAndFailToast.show(getActivity(), getResources()
                                    .getString(R.string.str_forbid_send_with_userInfo_channelPolice),
                            Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50), true);
                    return;
                }
                MLog.info(TAG, "打开麦克风");
                channelApi.openMicToGroup();
                RxBus.getDefault().post(new MicOpenEventArgs(true, false));
                anchorLunMaiAuthInfo = ICoreManagerBase.getCore(IAnchorLunMaiAuthCore.class)
                        .getAuthInfo(LoginUtil.getCurrentUid(), channelApi.getCurrentChannelInfo().topSid,
                                channelApi.getCurrentChannelInfo().subSid);
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003", "0005");
            } else {
                FragmentActivity activity = getActivity();
                List<String> temp = new ArrayList<>();
                temp.add(android.Manifest.permission.RECORD_AUDIO);

                // The grant callback is empty, so after granting the user taps again. Denial shows
                // the permission toast.
                IPerConstantKt.showPermissionTipsForList(activity, PermissionTips.INSTANCE.getMicTip(), temp, new SafeAction<List<String>>(this) {
                    @Override
                    public void onAction(List<String> data) {

                    }
                }, new SafeAction<List<String>>(this) {
                    @Override
                    public void onAction(List<String> data) {
                        SuccessAndFailToast.show(AbstractMicOrderComponent.this.getActivity(), AbstractMicOrderComponent.this.getResources().getString(R.string.str_perssion_tip), Gravity.BOTTOM, 0, DimenConverter.dip2px(AbstractMicOrderComponent.this.getActivity(), 50), true);
                    }
                }, null);
            }
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        ChannelInfo channelInfo = event.getChannelInfo();
        // Only the cached ids change here; the list and buttons are refreshed by the channel info
        // and queue events.
        if (channelInfo != null) {
            topSid = channelInfo.topSid;
            subSid = channelInfo.subSid;
        }
    }

    public void onAudienceQueryTopMicInfo(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs event) {
        List<MicTopInfo> micTopInfoList = event.getMicTopInfos();
        if (!checkActivityValid()) {
            return;
        }
        // The event's list is only a gate: a null list returns early, and the data shown is
        // re-read from channelMicCore.
        if (channelMicCore == null)
            return;

        if (micTopInfoList == null)
            return;

        MLog.info(TAG, "onAudienceQueryTopMicInfo = " + micTopInfoList);

        // Unlike requestData, this path passes the list to the adapter even when it is empty, so
        // here an empty queue does clear the rows.
        List<MicTopInfo> micList = channelMicCore.getMicQueueListInfo();
        if (micOrderAdapter != null) {
            micOrderAdapter.updateMicList(micList);
        }
        queryAudienceIsSubscribe(micList);
        updateEmptyTipView();
    }

    public void onGetUserPermRes(IChannelLinkClient_onGetUserPermRes_EventArgs event) {
        ChannelLoginUserPowerInfo channelLoginUserPowerInfo = event.getUserPowerInfo();
        // Only a non-null power info triggers the recompute; the free-voice flag is logged because
        // it feeds both button trees.
        if (channelLoginUserPowerInfo != null) {
            MLog.info(TAG, "onGetUserPermRes ...isFreeVoice " + channelLoginUserPowerInfo.isFreeVoice);
            micLogic();
        }
    }

    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs event) {
        MLog.info(TAG, "onChannelLoginRolers ChannelLoginUserPowerInfo = " + event.getUserPowerInfo());
        micLogic();
    }

    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs event) {
        long uid = event.getUid();
        AdminInfo adminInfo = event.getAdminInfo();
        MLog.info(TAG, " onChannelRolesChange  uid = " + uid + " isUp = " + event.isUp() + " role = " + adminInfo);
        // Acts only on role changes of the logged-in user. A role of 230 or more reruns
        // channelVPManager, which shows the toggle only if the power API reports VP or OW;
        // anything lower, or no role, hides the layout.
        if (LoginUtil.isLogined() && uid > 0 && uid == LoginUtil.getCurrentUid()) {
            if (adminInfo != null && adminInfo.role >= 230) {
                channelVPManager();
            } else {
                rootView.findViewById(R.id.open_mic_order_layout).setVisibility(View.GONE);
            }
        }
    }

    public void onDisableAllText(IChannelLinkClient_onDisableAllText_EventArgs event) {
        disableAllText(event.getTopSid(), event.getSubSid(), event.getUid(), event.isDisable());
    }

    private void disableAllText(long topSid, long subSid, long uid, boolean disable) {
        MLog.info(TAG, "onDisableAllText() called,topSid = " + topSid + ",subSid = " + subSid + ", userId = " + uid
                + ",disable = " + disable);
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // Toasts only while mobile live is connected. The text follows the current channel info's
        // disableAllText flag, and the parameters are used only for the log line.
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            if (currentChannelInfo.disableAllText) {
                Toast.makeText(getActivity().getBaseContext(), "主播/管理员禁止了所有用户发言", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity().getBaseContext(), "主播/管理员解除了禁止所有用户发言", Toast.LENGTH_SHORT).show();
            }
            if (micOrderAdapter != null) {
                micOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onForbiddenUserText(IChannelLinkClient_onForbiddenUserText_EventArgs event) {
        long topSid = event.getTopSid();
        long subSid = event.getSubSid();
        long uid = event.getUid();
        boolean disable = event.isDisable();
        int type = event.getType();
        long adminUid = event.getAdminUid();
        MLog.info(TAG, "onDisableText topSid = " + topSid + "; subSid = " + subSid + "; uid = " + uid
                + "; disable = " + disable + "; type = " + type + " admin = " + adminUid);
        ChannelInfo currentChannelInfo = channelApi.getCurrentChannelInfo();
        // Shown only for type 1 events in the current channel, when this component is resumed,
        // visible and not hidden, and only to the admin who acted.
        if (type == 1 && topSid == currentChannelInfo.topSid && subSid == currentChannelInfo.subSid && isResumed()
                && getUserVisibleHint() && !isHidden() && adminUid == LoginUtil.getCurrentUid()) {
            if (disable) {
                SingleToastUtil.showToastWithDuration(BasicConfig.getInstance().getAppContext(), "Ta已被禁止文字发言", 1500L);
            } else {
                SingleToastUtil.showToastWithDuration(BasicConfig.getInstance().getAppContext(), "Ta已被允许文字发言", 1500L);
            }
        }
    }

    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        ChannelInfo currentChannelInfo = event.getNewInfo();
        if (!checkActivityValid()) {
            return;
        }
        // Outside any channel the list rows are cleared. Inside one, a topSid of 0 and a hidden
        // component are both ignored.
        if (channelApi.getChannelState() != ChannelState.No_Channel) {
            if (currentChannelInfo.topSid == 0) {
                return;
            }
            if (!getUserVisibleHint()) return;
            isShowBottomMic();
            MLog.info(TAG, "updateCurrentChannelInfo topSid = " + currentChannelInfo.topSid + ", subSid = "
                    + currentChannelInfo.subSid);
            // Example: same ids but the mode changed from free to queue mode reloads the list; new
            // ids adopt them and reload. Both cases then recompute the buttons.
            if (topSid == currentChannelInfo.topSid && subSid == currentChannelInfo.subSid) {
                if (channelMode != currentChannelInfo.channelMode) {
                    channelMode = currentChannelInfo.channelMode;
                    requestData();
                }

            } else {
                topSid = currentChannelInfo.topSid;
                subSid = currentChannelInfo.subSid;
                requestData();
            }
            micLogic();

        } else {
            if (micOrderAdapter != null) {
                micOrderAdapter.getMicTopList().clear();
                micOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        updateCurrentChannelMicQueue(event.getMicQueue(), event.getChannelId(), event.getTopUid(), event.getMicOpen());
    }

    public void updateCurrentChannelMicQueue(List<Long> micQueue, long topSid, long subSid,
                                             boolean isMicModeQueue) {
        // Only the queue's size gates this. requestData and micLogic re-read everything from the
        // channel APIs, so the other arguments take no part in the refresh.
        if (LoginUtil.isLogined() && micQueue != null && micQueue.size() > 0) {
            MLog.info(TAG, "updateCurrentChannelMicQueue = " + micQueue.size());
            requestData();
            micLogic();
        }
    }

    public void disableVoice(IChannelVoiceClient_disableVoice_EventArgs event) {
        long topSid = event.getTopSid();
        long subSid = event.getSubSid();
        long uid = event.getUid();
        boolean disableVoice = event.isDisableVoice();
        MLog.info(TAG, "disableVoice topSid = " + topSid + " subSid = " + subSid + " uid = " + uid
                + " disableVoice = " + disableVoice);
        // Acts only for the current user, and only when the mic is open does it force the banned
        // state. An admin keeps the mic open; others are closed and told why.
        if (LoginUtil.isLogined() && uid == LoginUtil.getCurrentUid()) {
            if (channelApi.isOpenMic()) {
                if (channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelApi
                        .getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid)) {
                    setMicSpeakState(MicSpeakUIState.admindCloseCtrlMic);
                } else {
                    channelApi.closeMicToGroup();
                    RxBus.getDefault().post(new MicOpenEventArgs(false, false));
                    Toast.makeText(BasicConfig.getInstance().getAppContext(),
                            getString(R.string.str_channel_andmin_cannot_speak), Toast.LENGTH_SHORT).show();
                    setMicSpeakState(MicSpeakUIState.admindCloseCtrlMic);
                }
            }
            // micLogic runs right after and may replace the banned state set above with whatever
            // showSpeakMic computes.
            micLogic();
        }
    }

    public void cancelLianMai() {
        // Link-mic is ended by posting the stop event on RxBus; this component does not touch the
        // link-mic core directly.
        ILianMaiClient_onInviteeStopLianMai_EventArgs event = new ILianMaiClient_onInviteeStopLianMai_EventArgs();
        RxBus.getDefault().post(event);
    }

    /**
     * 开麦后关闭、关麦后开启自动离开频道
     */
    private void setEnableAutoLeaveChannel(boolean enable) {
        // Passes the flag to the setting core's setAutoPlay; a missing core skips the change
        // without error.
        ISettingCore settingCore = CoreFactory.getCore(ISettingCore.class);
        if (settingCore != null)
            settingCore.setAutoPlay(enable);
    }

    /*********** 连麦相关 start ***************/
    // 连麦认证结果的处理
    public void onCheckLianMaiAuth(ILianMaiClient_onCheckLianMaiAuth_EventArgs event) {
        // Skipped entirely when the mic is disabled, before the event is even read or logged.
        if (!isMicEnabled) {
            MLog.info(TAG, "onCheckLianMaiAuth: mic enable = false");
            return;
        }
        final long result = event.getResult();
        final long topid = event.getTopSid();
        final long subsid = event.getSubSid();
        final long uid = event.getUid();
        MLog.info(TAG, "onCheckLianMaiAuth result = " + result + " uid = " + uid + " tcid = " + topid + " scid = " + subsid);
        // Within the hasUi window the adapter is non-null: it is set in onCreateView and set to
        // null only in onDestroy, after onDestroyView has cleared the flag.
        if (!hasUi()) {
            MLog.info(TAG, "onCheckLianMaiAuth: not onCreateView yet so return");
            return;
        }
        micOrderAdapter.notifyDataSetChanged();
        // A result of 1 for the current user shows the failure banner, even if the user dismissed
        // it before. Any other result, or another user, hides the banner.
        if (result == 1 && LoginUtil.isLogined() && uid == LoginUtil.getCurrentUid()) {
            lianMaiAuthLayout.setVisibility(View.VISIBLE);
            lianMaiAuthMsg.setText(R.string.lianmai_auth_failure);
            lianMaiAuthMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lianmai_auth_more, 0);
            lianMaiAuthMsg.setOnClickListener(new DebouncingOnClickListener(200) {
                @Override
                public void onDebouncedClick(View v) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLianMaiFailed(getActivity());
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0003");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0003");
                    }
                }
            });
            lianMaiAuthCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lianMaiAuthLayout.setVisibility(View.GONE);
                    // Dismissing stores a per-user flag; initLianMaiViewStatus checks that flag,
                    // this handler does not.
                    CommonPref.getInstance().putBoolean(getLianmaiAuthFailurePre(uid), true);
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0004");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0004");
                    }
                }
            });
        } else {
            lianMaiAuthLayout.setVisibility(View.GONE);
        }
    }

    private String getLianMaiLowPhonePre(long uid) {
        // Per-user key; for uid 12345 it is "12345_lianmai_phone_low_close".
        return uid + "_lianmai_phone_low_close";
    }

    private String getLianmaiAuthFailurePre(long uid) {
        // Per-user key; for uid 12345 it is "12345_lianmai_auth_failure_close".
        return uid + "_lianmai_auth_failure_close";
    }

    public void onInviteeLianMaiStateChanged(ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs event) {
        MLog.info(TAG, "onInviteeLianMaiStateChanged  state =" + event.getState() + " uid =" + event.getUid() + " tcid =" + event.getTopSid() + " scid =" + event.getSubSid());
        micLogic();
    }

    public void onServerRespond(ILianMaiClient_onServerRespond_EventArgs event) {
        if (micOrderAdapter != null) {
            micOrderAdapter.notifyDataSetChanged();
        }
    }

    // 主播连麦认证通过且麦序不为空时刷新麦状态
    public void onAnchorLunMaiAuth(AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs event) {
        AnchorLunMaiAuthInfo info = event.authInfo;
        // Stores the auth info and recomputes only when logged in, the auth is available and the
        // mic queue is not empty; other updates are ignored.
        if (LoginUtil.isLogined() && info != null && info.anchorLunMaiAuthAvailable()
                && ChannelApi.Factory.get().getCurrentMicQueue().size() > 0) {
            anchorLunMaiAuthInfo = info;
            micLogic();
        }
    }
    /*********** 连麦相关 end ***************/

    @Override
    public View.OnClickListener getLoadListener() {
        // Retry handler for the no-data status fragment: it shows the loading state and runs
        // requestData again.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                requestData();
            }
        };
    }

    public boolean hasLianMaiAuth() {
        MLog.info(TAG, "hasLianMaiAuth");
        // Backed by the link-mic core's isAudienceOnMic; initLianMaiViewStatus shows the
        // auth-failure banner when this returns false.
        return CoreFactory.getCore(ILianMaiCore.class).isAudienceOnMic();
    }

    public int getLianMaiState() {
        MLog.info(TAG, "getLianMaiState");
        // As written here, it returns 2 while link-mic is connecting and 0 otherwise; subclasses
        // may override it to feed other values to showSpeakMic.
        if (CoreFactory.getCore(ILianMaiCore.class).isConnecting()) {
            return LIANMAI_CANCEL_STATE;
        }
        return 0;
    }

    /**
     * 监听用户的网络状态
     *
     * @param event
     */
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs event) {
        onConnectivityChange(event.getOldState(), event.getNewState());
    }

    /**
     * 有网转无网时，未在连麦中则刷新麦状态
     *
     * @param oldState
     * @param newState
     */
    public void onConnectivityChange(IConnectivityCore.ConnectivityState oldState, IConnectivityCore.ConnectivityState newState) {
        MLog.info(TAG, "onConnectivityChange " + oldState + " " + newState);
        // Acts only on the transition into NetworkUnavailable, and not while link-mic is
        // connecting, so the buttons are not reset during a link attempt.
        if (oldState != IConnectivityCore.ConnectivityState.NetworkUnavailable
                && newState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            if (CoreFactory.getCore(ILianMaiCore.class).isConnecting()) {
                return;
            }
            micLogic();
        }
    }

    /**
     * Default layout. An override must still provide every id that onCreateView, channelVPManager
     * and showNoData look up.
     */
    public View onInflateLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_basic_mic_order, viewGroup, false);
    }

    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs event) {
        long uid = event.getUid();
        Map<Long, Boolean> friendList = event.getBookStatusMap();
        if (getActivity() == null) {
            return;
        }
        // Batch results for other accounts are ignored; only the logged-in user's follow map
        // reaches the adapter.
        if (uid != LoginUtil.getCurrentUid()) {
            return;
        }

        MLog.info(TAG, "onQueryBookAnchorBatchResult  " + "uid:" + uid + " friendList:" + friendList);
        if (micOrderAdapter != null) {
            micOrderAdapter.updateSubscribeStates(friendList);
        }
    }

    /**
     * 订阅结果
     *
     * @param event
     */
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
        long uid = event.getUid();
        boolean success = event.isSuccess();
        event.getMessage();

        MLog.info(TAG, "onSubscribeResult " + "mCurrentFousUid =" + currentFocusUid + "  uid:" + uid + ",success=" + success);
        if (getActivity() == null) {
            return;
        }
        // Success marks the uid followed for any uid. The toast and broadcast subscription happen
        // only for the focused uid while visible, and the focus is cleared on both outcomes.
        if (success) {
            if (micOrderAdapter != null) {
                micOrderAdapter.markSubscribed(uid);
            }

            if (currentFocusUid == uid && getUserVisibleHint()) {
                toast("关注成功！");
                CoreFactory.getCore(ISubscribeBroadcastCore.class).subscribeBroadcast(String.valueOf(uid));
            }

            currentFocusUid = 0;
        } else {
            currentFocusUid = 0;
        }
    }

    private void subscribeAnchor(long anchorUid) {
        // The statistic is sent before the network and login checks, so every follow attempt is
        // counted, even blocked ones.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "0801", "01");
        if (!isNetworkAvailable()) {
            checkNetToast();
            return;
        }

        if (!LoginUtil.isLogined()) {
            // Logged-out users go to login with the anchor as auto-follow target only in
            // entertainment-like channels; elsewhere the target is 0.
            long targetUid = ChannelInfoSupportUtil.isEntertainmentLike() ? anchorUid : 0L;
            BaseFragmentApi.LoginFragmentBuilder.create(getActivity()).setAutoFollowTargetUid(targetUid).show();
            return;
        }

        if (ChannelInfoSupportUtil.isEntertainmentLike()) {
            CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(anchorUid);
        } else {
            // Outside entertainment-like channels no request is made; the toast depends on whether
            // the channel type is NULL_TYPE.
            if (channelApi.getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                toast(R.string.str_cant_channel_null_type_error);
            } else {
                toast(R.string.str_cant_follow_channel_type_error);
            }
        }
    }

    private void unSubscribeAnchor(long anchorUid) {
        if (!isNetworkAvailable()) {
            checkNetToast();
            return;
        }

        // Unlike subscribeAnchor, this calls the BaseFragmentApi bridge without a null check and
        // passes no target uid.
        if (!LoginUtil.isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            return;
        }

        if (ChannelInfoSupportUtil.isEntertainmentLike()) {
            CoreFactory.getCore(ISubscribeCore.class).pinSubscribe(anchorUid);
        } else {
            if (channelApi.getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                toast(R.string.str_cant_channel_null_type_error);
            } else {
                toast(R.string.str_cant_follow_channel_type_error);
            }
        }
    }

    /**
     * 取消关注回调
     *
     * @param event
     */
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs event) {
        long anchorUid = event.getAnchorId();
        boolean success = event.getSuccess();
        MLog.info(TAG, "onSubscribeResult " + "mCurrentFousUid =" + currentFocusUid + "  anchorUid:" + anchorUid + ",success=" + success);
        if (getActivity() == null) {
            return;
        }

        // Failure, or a missing adapter, only clears the focus uid, so the row keeps the
        // unfollowed look set on confirm.
        if (micOrderAdapter != null && success) {
            micOrderAdapter.clearSubscribe(anchorUid);
            if (currentFocusUid == anchorUid && getUserVisibleHint()) {
                toast("取消关注成功！");
            }
            currentFocusUid = 0;
        } else {
            currentFocusUid = 0;
        }
    }

    private void updateEmptyTipView() {
        // With rows present, the footer is hidden and the adapter refreshed only when both the
        // list and the footer already exist.
        if (micOrderAdapter != null && micOrderAdapter.getMicTopList().size() > 0) {
            MLog.info(TAG, "updateEmptyTipView - mAdapter.getMicList().size=" + micOrderAdapter.getMicTopList().size());
            if (micOrderListView != null && emptyView != null) {
                MLog.info(TAG, "setVisibility = GONE, called");
                emptyView.setVisibility(View.GONE);
                micOrderAdapter.notifyDataSetChanged();
            }
        } else {
            MLog.info(TAG, "updateEmptyTipView - showEmptyView");
            // With no rows the footer is created if needed and made visible. It is added to the
            // list only while the list has at most one footer view.
            View empty = getOrCreateEmptyView();
            if (micOrderListView != null) {
                if (micOrderListView.getFooterViewsCount() <= 1) {
                    micOrderListView.addFooterView(empty);
                }
            }
            empty.setVisibility(View.VISIBLE);
        }
    }

    private View getOrCreateEmptyView() {
        // Inflated once per view with no parent, so it has no LayoutParams until the ListView adds
        // it. The tip text depends on isMicEnabled at creation time.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(
                    BaseDefaultResourceUtils.getLayoutResId(2),
                    null);
            emptyView.setClickable(false);
            emptyView.setFocusable(false);
            emptyView.setBackgroundResource(R.color.color_white);
            ImageView iconView = emptyView.findViewById(R.id.no_data_icon);
            if (iconView != null) {
                iconView.setImageResource(StyleNoDataResource.instance.getAnchorsIconAlt());
            }
            TextView tipView = emptyView.findViewById(R.id.no_data_text);
            if (tipView != null) {
                if (isMicEnabled) {
                    tipView.setText(R.string.mic_order_tips);
                } else {
                    tipView.setText(R.string.mic_order_tips_no_request_mic);

                }

            }
            // Posted so it runs after the footer is attached and has AbsListView params; the
            // height then becomes 135 dp. If the params are still null, the height is left alone.
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    if (emptyView != null) {
                        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) emptyView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = DensityUtils.dpToPx(135F);
                        }
                    }
                }
            });
        }

        return emptyView;
    }

    private void initLianMaiViewStatus() {
        // Logged-out users get no banner and the layout keeps its current visibility.
        if (!LoginUtil.isLogined()) {
            return;
        }

        if (!isMicEnabled) {
            lianMaiAuthLayout.setVisibility(View.GONE);
            return;
        }

        final long uid = LoginUtil.getCurrentUid();
        MLog.info(TAG, "isPhoneLow = " + CoreFactory.getCore(ILianMaiCore.class).isMultiMicConnected());
        // The low-phone notice wins over the auth-failure notice. Each shows only until the user
        // dismisses it, and dismissal is stored per uid in CommonPref.
        if (CoreFactory.getCore(ILianMaiCore.class).isMultiMicConnected() && !CommonPref.getInstance().getBoolean(getLianMaiLowPhonePre(uid), false)) {
            lianMaiAuthLayout.setVisibility(View.VISIBLE);
            lianMaiAuthMsg.setText(R.string.lianmai_phone_low_self);
            // The low-phone text has no trailing arrow, and no click listener is set on the
            // message here, so any listener from an earlier auth-failure banner stays attached.
            lianMaiAuthMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            lianMaiAuthCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lianMaiAuthLayout.setVisibility(View.GONE);
                    CommonPref.getInstance().putBoolean(getLianMaiLowPhonePre(uid), true);
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0004");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0004");
                    }
                }
            });
        } else if (!hasLianMaiAuth() && !CommonPref.getInstance().getBoolean(getLianmaiAuthFailurePre(uid), false)) {
            lianMaiAuthLayout.setVisibility(View.VISIBLE);
            lianMaiAuthMsg.setText(R.string.lianmai_auth_failure);
            lianMaiAuthMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lianmai_auth_more, 0);
            lianMaiAuthMsg.setOnClickListener(new DebouncingOnClickListener(200) {
                @Override
                public void onDebouncedClick(View v) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLianMaiFailed(getActivity());
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0003");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0003");
                    }
                }
            });
            lianMaiAuthCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lianMaiAuthLayout.setVisibility(View.GONE);
                    CommonPref.getInstance().putBoolean(getLianmaiAuthFailurePre(uid), true);
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0004");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0004");
                    }
                }
            });
        }
    }

    private void aquirePermissionAndRobSpeaking() {
        String[] permissions = new String[]{android.Manifest.permission.RECORD_AUDIO};
        String tips = PermissionTips.INSTANCE.getMicTip();

        // Uses AndPermission for the check. Unlike clickSpeakingLogic, a grant from the prompt
        // goes straight on to realRobSpeaking, so one tap is enough.
        boolean has = AndPermission.hasPermissions(getActivity(), permissions);
        if (!has) {
            MLog.info(TAG, "request audio permission");
            IPerConstantKt.showPermissionTipsForList(getActivity(), tips, new ArrayList<>(Arrays.asList(permissions)), new SafeAction<List<String>>(this) {
                @Override
                public void onAction(List<String> permissions) {
                    MLog.info(TAG, "request audio permission success");
                    realRobSpeaking();
                }
            }, new SafeAction<List<String>>(this) {
                @Override
                public void onAction(List<String> permissions) {
                    MLog.info(TAG, "request audio permission failed");
                    SuccessAndFailToast.show(AbstractMicOrderComponent.this.getActivity(), AbstractMicOrderComponent.this.getResources().getString(R.string.str_perssion_tip), Gravity.BOTTOM, 0, DimenConverter.dip2px(AbstractMicOrderComponent.this.getActivity(), 50), true);
                }
            }, null);
        } else {
            realRobSpeaking();
        }
    }

    private void realRobSpeaking() {
        // The join request goes out first. Plugin activation comes last, and when activation is
        // needed its success runs clickSpeakingLogic, which opens the mic.
        channelApi.sessMicJoinReq();
        anchorLunMaiAuthInfo = CoreFactory
                .getCore(IAnchorLunMaiAuthCore.class)
                .getAuthInfo(LoginUtil.getCurrentUid(), channelApi.getCurrentChannelInfo().topSid,
                        channelApi.getCurrentChannelInfo().subSid);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003", "0004");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0002");

        activePluginIfNeed();
    }

    @Override
    public void showNoData(View view, int type, CharSequence content) {
        // Needs a valid activity and a non-null view that contains status_layout; the status
        // fragment replaces that container's content.
        if (!checkActivityValid()) {
            return;
        }

        if (view == null) {
            MLog.error(TAG, "devuser, showNoData view is NULL");
            return;
        }
        View layout = view.findViewById(R.id.status_layout);
        if (layout.getId() < 0) {
            MLog.error(TAG, "devuser, had not set layout id ");
            return;
        }
        // The retry listener runs requestData; commitAllowingStateLoss lets this run even after
        // the state has been saved.
        AbsStatusFragment fragment = MicOrderNoDataFragment.Companion.newInstance(type, content);
        fragment.setRetryListener(getLoadListener());

        getChildFragmentManager()
                .beginTransaction()
                .replace(layout.getId(), fragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }

    /**
     * Log tag used by every log line in this component.
     */
    public static final String TAG = "AbstractMicOrderComponent";

    @Override
    public void onEventBind() {
        // The binder is created once and bound after the parent's own binding.
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new AbstractMicOrderComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if binding ever happened; the binder is kept for a later onEventBind.
        if (this.eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
