/*
 * Presenter for the IBottomToolbar view. It turns toolbar clicks, bus events delivered by
 * BottomToolbarPresenter$$EventBinder, and anchor-function changes into view updates, dialogs,
 * toasts, rotation requests and statistics reports. onEventBind creates and binds the binder,
 * starts the delayed chat tip and reads the stream count. onEventUnBind unbinds and disposes the
 * pending Rx work, while onCreate and onDestroy add and remove the AnchorAudienceFunctionManager
 * listener. The fields streamCount, forceScreenMode and waitingPortraitChange are shared by the
 * channel, stream-count, decode-size and rotation handlers, which read and reset them so that
 * orientation decisions follow the latest video layout.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.config.ILiveFilterCore;
import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.api.video.VideoAnimationApi;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionConst;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_onBulletStateChanged_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.live.module.pullperson.AnswerCardShareUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.proto.nano.ChatEnter;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.event.NotifyRotateBtnVisibilityEvent;
import com.yy.mobile.livebasebiz.IHotWordPopWindowDiversity;
import com.yy.mobile.livebasebiz.event.IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiAppRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyRsInfo;
import com.yy.mobile.livebasebiz.lianmai.LianMaiAuthExInfo;
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest;
import com.yy.mobile.livebizwrapper.chatinput.ShowChatPresenter;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.livebizwrapper.events.ScreenRotateRequestEvent;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.ui.basicfunction.BasicFunctionViewUtils;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.lianmai.LianMainComponent;
import com.yy.mobile.ui.profile.InterativeShareTipInterceptor;
import com.yy.mobile.ui.speakguide.SpeakGuideEvent;
import com.yy.mobile.ui.speakguide.abtest.SpeakBubbleABTest;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.pullperson.AnswerCardShareEntity;
import com.garvato.core.pullperson.AnswerCardShareEventArgs;
import com.garvato.core.pullperson.AnswerCardStateEventArgs;
import com.garvato.core.pullperson.IAnswerCardCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.utils.ChannelPkEx;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.athena.util.common.ScreenUtils;
import tv.athena.util.toast.ToastUtil;

public class BottomToolbarPresenter extends MvpPresenter<IBottomToolbar> implements AnchorAudienceFunctionManager.MobileLiveAnchorFunctionChangeListener {
    public static final String TAG = "BottomToolbarPresenter";
    /**
     * Set by onLianMaiSwitchChanged and refreshLianMaiAuthInfo, and read by onLianMaiButtonClick.
     * A non-null value whose checkViewerAuthResult is false makes the button show a permission
     * dialog instead of opening the component.
     */
    public LianMaiAuthExInfo lianMaiAuthInfo = null;
    /**
     * The last known number of video streams. refreshStreamCount overwrites it from
     * AthRoomManager, and onVideoStreamCountChange overwrites it from the event, where a drop from
     * 2 to 1 arms waitingPortraitChange.
     */
    public int streamCount;
    public EventBinder eventBinder;
    /**
     * Holds 0 after channel join or leave, and otherwise the mode from the last
     * onForceSwitchScreenOrientation aimed at this activity. onRotateScreenClick will not go
     * landscape while it is 2 and will not lock portrait while it is 1.
     */
    public int forceScreenMode = 0;
    public LandscapeStat landscapeStat = new LandscapeStat();
    public ShowChatPresenter showChatPresenter;
    /**
     * The 30-second chat-tip chain. It is disposed before each restart, on channel leave and on
     * unbind, so at most one tip request is pending from this field.
     */
    public Disposable chatTipDisposable;
    public Disposable pendingDisposable = null;
    /**
     * Set when the stream count falls from 2 to 1. While it is true, updateScreenOrientation does
     * not force a portrait mobile live back to portrait. The next decode-size change of origin
     * VIDEO_DECODE clears it and reruns that check.
     */
    public boolean waitingPortraitChange = false;
    public IBasicFunctionCore basicFunctionCore;
    public DialogLinkManager dialogLinkManager;

    /**
     * The event is sent only when the cached isChannelPk value is "1". The sce_id property is
     * added only when a session id is cached, so a PK without a session still reports, just
     * without that property.
     */
    private void reportChannelPkSwitchStatistic() {
        String isChannelPk = ChannelPkEx.getInstance().getCache().get("isChannelPk");
        String sessionId = ChannelPkEx.getInstance().getCache().get("session_id");
        MLog.infoFormat(TAG, "#channelPkSwitchLandscapeHiidoStatistic sessionId:%s, isChannelPk:%s", sessionId, isChannelPk);
        if (!TextUtils.isEmpty(isChannelPk) && "1".equals(isChannelPk)) {
            Property property = new Property();
            if (!TextUtils.isEmpty(sessionId))
                property.putString("sce_id", sessionId);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("51712", "0063", property);
        }

    }

    /**
     * Created lazily against the current activity and then reused, so later dialogs from the
     * answer-card flow go through the same manager and dismissDialog can close them.
     * onLianMaiButtonClick's permission dialogs use a separate new manager instead.
     */
    private DialogLinkManager getDialogLinkManager() {
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(getActivity());
        }
        return dialogLinkManager;
    }

    /**
     * Returns true only when power info exists and marks the user as a guest of the current top
     * and sub channel ids. If there is no power info, the user is not treated as a guest.
     */
    private boolean isCurrentUserChannelGuest() {
        ChannelLoginUserPowerInfo userPowerInfo = ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo();
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();

        if (userPowerInfo != null &&
                userPowerInfo.isChannelGuest(channelInfo.topSid, channelInfo.subSid)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true, after showing a toast, when the chat input must not open. The checks apply
     * only in the ENTERTAINMENT scene. A muted user is blocked whether or not they are a guest,
     * and the remaining checks apply only to guests.
     */
    private boolean interceptGuestSpeech() {
        if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() != BaseViewScene.ENTERTAINMENT) return false;

        ChannelLoginUserPowerInfo userPowerInfo = ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo();

        if (userPowerInfo != null && userPowerInfo.disableText) {
            ToastUtil.showToast("您已被禁言");
            return true;
        }

        if (!isCurrentUserChannelGuest()) {
            return false;
        }

        boolean isDisableVisitorText;
        int guestMaxLength;
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        isDisableVisitorText = channelInfo.disableVisitorText;
        guestMaxLength = channelInfo.guestMaxLength;

        // A guest maximum length of zero or less is treated the same as visitor chat being
        // disabled for the channel.
        if (isDisableVisitorText || guestMaxLength <= 0) {
            ToastUtil.showToast("该频道设置禁止游客发言");
            return true;
        } else {
            // guestWaitingTime is in minutes, and enterChannelTime is compared with the current
            // time in seconds. For example, a 2-minute wait entered 30 s ago gives 120 - 30 = 90 s
            // remaining.
            long remainTime = (channelInfo.guestWaitingTime * 60) - (TimeUtils.MILLIS.toSeconds(System.currentTimeMillis()) - channelInfo.enterChannelTime);

            Context context = BasicConfig.getInstance().getAppContext();
            if (channelInfo.guestWaitingTime > 0 && remainTime > 0) {
                String msg;
                // Under a minute, the seconds text is shown, for example 45 s. Otherwise the
                // minutes are rounded up: 90 s gives 90/60 = 1, plus 1 for the leftover 30 s, so
                // the text shows 2 minutes.
                if (remainTime < 60) {
                    msg = context.getString(R.string.str_chat_access_time_limit_second_tip, remainTime + "");
                } else {
                    long temp = remainTime / 60 + (remainTime % 60 > 0 ? 1 : 0);
                    msg = context.getString(R.string.str_chat_access_time_limit_tip, temp + "");
                }
                // If the resource text is empty, no toast is shown and the guest is allowed to
                // chat.
                if (TextUtils.isEmpty(msg)) {
                    return false;
                }
                ToastUtil.showToast(msg);
                return true;
            }
        }
        return false;
    }

    private void refreshStreamCount() {
        // This local shadows the field so the log line can show both the old and new counts before
        // the field is replaced.
        int streamCount = AthRoomManager.instance.getLiveInfoApi().getVideoCount();
        MLog.info(TAG, "refreshStreamCount, curr: " + this.streamCount + ", " + streamCount);
        this.streamCount = streamCount;
    }

    /**
     * Does nothing when the speak-bubble A/B test is enabled. Otherwise it cancels any earlier
     * timer and, 30 s later, asks the server whether to show a chat tip.
     */
    private void tryShowChatTip() {
        if (Kinds.of(SpeakBubbleABTest.class).isEnabled()) {
            return;
        }
        MLog.info(TAG, "tryShowChatTip");
        RxUtils.dispose(chatTipDisposable);
        chatTipDisposable = Flowable.timer(30, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Flowable<ChatEnter.PQueryCheckChartByUidRsp>>() {
                    @Override public Flowable<ChatEnter.PQueryCheckChartByUidRsp> apply(Long aLong) {
                        MLog.info(TAG, "tryShowChatTip 30s time up ");
                        int streamListSize = ICoreManagerBase.getCore(IMediaCoreForAudience.class).getVideoCodec();
                        MLog.info(TAG, "tryShowChatTip streamListSize:" + streamListSize + ", getCurrentScene: " + ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene());
                        // The request is sent only when the value from getVideoCodec is non-zero,
                        // the scene is ENTERTAINMENT, and the business id is not "party". Any
                        // other case ends the chain with an error.
                        if (streamListSize != 0 && ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT && !"party".equals(Temp.getCurrentBusinessId())) {
                            ChatEnter.PQueryCheckChartByUidReq chatEffectConfigReq = new ChatEnter.PQueryCheckChartByUidReq();
                            chatEffectConfigReq.extendInfo = new HashMap<>();
                            chatEffectConfigReq.extendInfo.put("hdid", CoreFactory.getCore(IHiidoStatisticCore.class).getHdid());
                            return ICoreManagerBase.getEntCore().sendRequest(ChatEnter.PQueryCheckChartByUidRsp.class, chatEffectConfigReq);
                        } else {
                            MLog.warn(TAG, "now is streamListSize is 0 ");
                            // The error goes to RxUtils.errorConsumer, which logs it. The chain is
                            // not retried, so the tip is skipped until tryShowChatTip is called
                            // again.
                            return Flowable.error(new Exception("streamListSize is 0"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatEnter.PQueryCheckChartByUidRsp>() {
                    @Override public void accept(ChatEnter.PQueryCheckChartByUidRsp rsp) {
                        MLog.info(TAG, "tryShowChatTip needShow:" + rsp.needShow + ", msg:" + rsp.message);
                        // A toast is shown only for result 0 with a non-empty message and needShow
                        // equal to 1. Any other response is just logged.
                        if (rsp.result == 0 && !TextUtils.isEmpty(rsp.message) && rsp.needShow == 1) {
                            getView().showToast(rsp.message);
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void updateViewState() {
        getView().hideLianMaiPanel();
    }

    private Activity getActivity() {
        return getView().getActivity();
    }

    /**
     * Returns false when there is no activity or it is finishing. From API 17 on it also returns
     * false when the activity is destroyed, because isDestroyed exists only from that level.
     */
    private boolean checkActivityValid() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (getActivity().isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !getView().getActivity().isDestroyed();
        }
        return true;
    }

    private void refreshLianMaiState(boolean isOpen) {
        updateLianMaiUi(isOpen, true);
    }

    private void showAnchorChangeLianMaiToast(boolean isOpen) {
        // No toast is shown while the multi-mic connection is active. Outside that case, a toast
        // appears only in audience mode, and its text follows the new open or closed state.
        if (CoreFactory.getCore(ILianMaiCore.class).isMultiMicConnected()) {
            MLog.info(TAG, "showAnchorChangeLianMaiToast: phoneLow, isOpen = " + isOpen);
            return;
        }

        boolean lianMaiSwitchToast = CoreFactory.getCore(ILianMaiCore.class).isAudienceMode();
        if (lianMaiSwitchToast) {
            if (isOpen) {
                SingleToastUtil.showToast(R.string.anchor_lianmai_open);
            } else {
                SingleToastUtil.showToast(R.string.anchor_lianmai_close);
            }
        }

        MLog.infoFormat(TAG, "showAnchorChangeLianMaiToast: lianMaiSwitchToast:%b, isOpen:%b", lianMaiSwitchToast, isOpen);
    }

    //================主播侧连麦开关状态处理========================
    public void onLianMaiSwitchChanged(IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs eventArgs) {
        // Switch events are ignored unless the mic is locked. In that case neither lianMaiAuthInfo
        // nor the input bar changes.
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) return;

        boolean isOpen = eventArgs.getEnabled();
        lianMaiAuthInfo = eventArgs.getAuthInfo();//将连麦信息存储到公共属性上
        // Linking counts as open only when the event says enabled and carries auth info. A missing
        // auth info closes the input bar even when enabled is true.
        refreshLianMaiState(isOpen && lianMaiAuthInfo != null);
    }


    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        MLog.info(TAG, "onJoinChannelSuccess");
        refreshStreamCount();
        // Resetting to 0 on join ensures a forced orientation mode from the previous channel does
        // not restrict rotation in the new one.
        forceScreenMode = 0;
        tryShowChatTip();
        updateViewState();
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        MLog.info(TAG, "leaveCurrentChannel");
        // On leave, the input bar is hidden, the forced mode is cleared and the chat-tip timer is
        // cancelled before the bar is rebuilt.
        getView().setInputBarVisible(false, false);
        forceScreenMode = 0;
        RxUtils.dispose(chatTipDisposable);
        getView().refreshBottomBar();
    }

    public void onShowSpeakGuide(SpeakGuideEvent event) {
        getView().onSpeakGuide(event);
    }

    public void onForceSwitchScreenOrientation(ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs eventArgs) {
        int contextCode = eventArgs.getContextHashCode();
        int forceScreenMode = eventArgs.getForceScreenMode();

        MLog.info(TAG, "[onForceSwitchScreenOrientation] context=" + contextCode + ", forceScreenMode=" + forceScreenMode);
        // The event carries the hash code of the activity it targets. Events for other activities
        // are ignored before forceScreenMode is touched.
        if (contextCode != getActivity().hashCode()) {
            return;
        }

        // The mode is recorded even when the activity is no longer valid, so later rotation clicks
        // still respect it.
        this.forceScreenMode = forceScreenMode;

        if (!checkActivityValid()) {
            return;
        }

        // Only two combinations act: portrait with mode 1 enables rotation, and landscape with
        // mode 2 disables it. Every other combination just records the mode.
        if (Configuration.ORIENTATION_PORTRAIT == getActivity().getResources().getConfiguration().orientation) {//竖屏切横屏
            if (forceScreenMode == 1) {
                ScreenRotationUtils.enableRotation(getActivity());
            }
        } else {//横屏切竖屏
            if (forceScreenMode == 2) {
                ScreenRotationUtils.disableRotation(getActivity());
            }
        }

        MLog.info(TAG, "[onForceSwitchScreenOrientation] call sucess context=" + contextCode + ", forceScreenMode=" + forceScreenMode);
    }

    public void onTouchClearScreen(ITouchClearScreen_EventArgs arg) {
        if (arg.getClearScreen()) {
            landscapeStat.reportLandscapeStat(false, getActivity());
        }
    }

    //显示私聊小窗口
    public void onShowPrivateChatFragment(IProfileBasicClient_showPrivateChatFragment_EventArgs args) {
        if (!checkActivityValid()) {
            return;
        }
        if (args == null) {
            return;
        }
        // The view is cast to a Fragment to reach its fragment manager, so this handler relies on
        // the view being a Fragment.
        BasicFunctionViewUtils.showPrivateChatComponent2(((Fragment) getView()).getFragmentManager(), args.getUid());
    }

    public void onLianMaiAppRsp(ILianMaiClient_onLianMaiAppRsp_EventArgs eventArgs) {
        boolean success = eventArgs.isSuccess();
        LianMaiApplyRsInfo lianMaiApplyRsInfo = eventArgs.getRsInfo();

        MLog.info(TAG, "onLianMaiAppRsp : success=" + success + ", lianMaiApplyRsInfo.result=" + lianMaiApplyRsInfo.result);

        // On success the bottom container switches to state 1. Failure results -1, 2 and 1 each
        // have their own message, and any other result shows the generic failure text with the
        // code appended.
        if (success) {
            getView().setBottomContainerState(1);
        } else {
            if (lianMaiApplyRsInfo.result == -1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.lianmai_timeout), Toast.LENGTH_LONG).show();
            } else if (lianMaiApplyRsInfo.result == 2) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.lianmai_auth_arg_errot), Toast.LENGTH_LONG).show();
            } else if (lianMaiApplyRsInfo.result == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.lianmai_auth_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.lianmai_failed) + ", 返回码:" + lianMaiApplyRsInfo.result, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onLianMaiTimeout(ILianMaiClient_onLianMaiTimeout_EventArgs eventArgs) {
        getView().setBottomContainerState(0);
    }

    public void onInviteLianMai(ILianMaiClient_onInviteLianMai_EventArgs eventArgs) {
        long uid = eventArgs.getInviter();
        // The container returns to state 0 only when the inviter is the current top mic holder.
        // Invitations from anyone else leave it unchanged.
        if (ChannelApi.Factory.get().getCurrentTopMicId() == uid) {
            getView().setBottomContainerState(0);
        }
    }

    public void onCancelLianMai(ILianMaiClient_onCancelLianMaiWithNoParams_EventArgs eventArgs) {
        getView().setBottomContainerState(0);
    }

    public void onBulletStateChanged(IDanmuViewBasicClient_onBulletStateChanged_EventArgs eventArgs) {
        updateDanmuButtonState();
    }


    public void onVideoStreamCountChange(VideoStreamListSizeChangeEvent sizeChangeEvent) {
        MLog.info(TAG, "onVideoStreamCountChange: " + streamCount + ", " + sizeChangeEvent.videoStreamListSize);
        // When no count is known yet, the real previous count is read first, so the 2-to-1 test
        // below compares against it rather than against 0.
        if (streamCount == 0) {
            refreshStreamCount();
        }
        // For example, a stored 2 and an event size of 1 arm waitingPortraitChange.
        // updateScreenOrientation then holds off forcing portrait until the decoder reports a new
        // size.
        if (streamCount == 2 && sizeChangeEvent.videoStreamListSize == 1) {
            waitingPortraitChange = true;
        }
        streamCount = sizeChangeEvent.videoStreamListSize;
        // updateScreenOrientation ends with refreshStreamCount, so the event's count set just
        // above is replaced again by AthRoomManager's count.
        updateScreenOrientation();
        updateViewState();
    }

    public void onNotifyRotateBtnVisibility(NotifyRotateBtnVisibilityEvent notifyRotateBtnVisibilityEvent) {
        MLog.info(TAG, "onNotifyRotateBtnVisibility");
        updateScreenOrientation();
        updateViewState();
    }

    public void onAnswerCardStateChanged(AnswerCardStateEventArgs state) {
        if (state != null) {
            MLog.info(TAG, "answerCardSwitch =" + state.showNewShare);
            getView().setGiftButtonVisible(state.showNewShare);
        }
    }

    public void onAnswerCardClick() {
        // The tip flag is saved on every click, including when the user is not logged in.
        InterativeShareTipInterceptor.saveShowTipFlag(true);
        if (LoginUtil.isLogined()) {
            // If the card is already shared, a progress dialog is shown whose dismissal refreshes
            // the card state. onShareAnswerCardState later dismisses it through the same dialog
            // manager.
            if (CoreFactory.getCore(IAnswerCardCore.class).isCardShared(LoginUtil.getCurrentUid())) {
                DialogInterface.OnDismissListener dismissDialogListener = new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        CoreFactory.getCore(IAnswerCardCore.class).refreshState();
                    }
                };
                getDialogLinkManager().showDialog(new ProgressDialog(null, true, true, dismissDialogListener));
            } else {
                showAnswerCardShare();
            }
        } else {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
        }
    }

    public void onChatButtonClick() {
        onChatClick("");
    }

    public void onDanmuSwitchClick() {
        boolean danmuEnabled = LiveDanMuUtil.getInstance().isDanmuEnabled();
        // The toast reflects the new state, so a currently enabled danmu shows the closed text.
        ToastUtil.showToast(danmuEnabled ? R.string.str_danmu_closed : R.string.str_danmu_opened);
        LiveDanMuUtil.getInstance().setDanmuEnabled(!danmuEnabled);
        // The switch event is posted only when no danmu view exists yet. updateDanmuButtonState
        // below then posts the stored state again in every case.
        if (LiveDanMuUtil.getInstance().getDanmuView() == null) {
            PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(!danmuEnabled));
        }
        updateDanmuButtonState();
        // Label 0001 is sent when danmu is turned off and 0002 when it is turned on, because
        // danmuEnabled holds the state before the toggle.
        String label = danmuEnabled ? "0001" : "0002";
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51038", label);
        landscapeStat.reportLandscapeStat(false, getActivity());
    }

    public void updateDanmuButtonState() {
        ILiveFilterCore liveFilterCore = CoreFactory.getCore(ILiveFilterCore.class);
        if (liveFilterCore != null) {
            MLog.infoFormat(TAG, "updateDanmuButtonState bulletState = %d", liveFilterCore.getBulletScreenState());
            // Bullet state 1 forces danmu off and hides the related controls without storing that
            // state. Once the state changes, the user's saved preference, read below, is restored.
            if (liveFilterCore.getBulletScreenState() == 1) {
                getView().setLianMaiControlsVisible(false, false);
                PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false));
                LiveDanMuUtil.getInstance().setDanmuEnabledWithoutStoreState(false);
                return;
            }
        }
        // The saved danmu preference defaults to true when it has never been stored.
        boolean enabled = CommonPref.getInstance().getBoolean("shareed_pref_name_danmu_enabled", true);
        MLog.info(TAG, "enabled = " + enabled);
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(enabled));
        LiveDanMuUtil.getInstance().setDanmuEnabled(enabled);
        getView().setLianMaiControlsVisible(true, enabled);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        basicFunctionCore = getBasicFunctionCore();
        AnchorAudienceFunctionManager.getInstance().addListener(this);
        // The landscape A/B result is written to shared preferences on every create. apply()
        // writes asynchronously, so a read straight afterwards may still see the previous value.
        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean("live_room_landscape_abtest", Kinds.of(LiveRoomLandscapeAbTest.class).isEnabled()).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnchorAudienceFunctionManager.getInstance().removeListener(this);
        if (showChatPresenter != null) {
            showChatPresenter.onDestroy();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created per presenter and reused. Repeated binds rely on the binder's own
        // guard against adding subscriptions twice.
        if (eventBinder == null) {
            eventBinder = new BottomToolbarPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
        MLog.info(TAG, "onEventBind");
        // Each bind restarts the 30-second chat-tip timer, and tryShowChatTip disposes any earlier
        // one first.
        tryShowChatTip();
        refreshStreamCount();
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
        MLog.info(TAG, "onEventUnBind");
        // Both pending Rx chains are disposed so a tip response cannot reach the view after
        // unbinding.
        RxUtils.dispose(chatTipDisposable);
        RxUtils.dispose(pendingDisposable);
    }

    public IBasicFunctionCore getBasicFunctionCore() {
        if (basicFunctionCore == null) {
            basicFunctionCore = CoreFactory.getCore(IBasicFunctionCore.class);
        }
        return basicFunctionCore;
    }

    public void refreshLianMaiAuthInfo() {
        LianMaiAuthExInfo lianMaiAuthExInfo = CoreFactory.getCore(ILianMaiCore.class).getLianMaiAuthExInfo();
        lianMaiAuthInfo = lianMaiAuthExInfo;
        // Linking is shown as open only when auth info exists and is authorized. fromClick is
        // false here, while switch events pass true.
        updateLianMaiUi(lianMaiAuthExInfo != null && lianMaiAuthExInfo.isAuthorized(), false);
    }

    public void onLianMaiButtonClick() {//点击连麦按钮
        boolean isLogin = LoginUtil.isLogined();
        if (!isLogin) {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            }
        } else {

            String token = CoreFactory.getCore(ILianMaiCore.class).getLianMaiToken();
            // A token equal to "0" shows an information dialog and returns early, so no statistic
            // below is sent for this path.
            if ("0".equals(token)) {
                String content = getActivity().getString(R.string.mobile_live_auth_verificationing);
                String ok = getActivity().getString(R.string.mobile_live_auth_underage_realname_ok);
                OkDialog okDialog = new OkDialog(content, ok, false, null);
                getDialogLinkManager().showDialog(okDialog);
                return;
            } else {

                // This is reached only when auth info exists and its viewer check failed. A null
                // lianMaiAuthInfo goes straight to the component branch.
                if (lianMaiAuthInfo != null && !lianMaiAuthInfo.checkViewerAuthResult) {//观众连麦权限鉴权失败
                    DialogLinkManager dialogLinkManager = new DialogLinkManager(getActivity());
                    // Results 106 and 107 each pick an information message and return before any
                    // statistic is sent. Every other failing result offers a dialog whose OK
                    // button opens the failure-reason page.
                    if (lianMaiAuthInfo.result == 106 || lianMaiAuthInfo.result == 107) {
                        String content = getActivity().getString(lianMaiAuthInfo.result == 106 ? R.string.mobile_live_show_improve_switch_fail : R.string.mobile_live_show_improve_anthor_close_lianmai);
                        String ok = getActivity().getString(R.string.mobile_live_auth_underage_realname_ok);
                        OkDialog okDialog = new OkDialog(content, ok, false, null);
                        dialogLinkManager.showDialog(okDialog);
                        return;
                    } else {
                        OkCancelDialog dialog = new OkCancelDialog(getActivity().getString(R.string.have_no_lianmai_permission),
                                                                   "查看原因", "关闭", true, true, new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLianMaiFailed(getActivity());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialogLinkManager.showDialog(dialog);
                    }
                    IHiidoStatisticCore hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                    hiidoStatisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0013");
                } else {
                    // With no known auth failure, the link component is added as a child fragment.
                    // commitAllowingStateLoss lets the commit go through even after the fragment's
                    // state has been saved.
                    FragmentTransaction ft = ((Fragment) getView()).getChildFragmentManager().beginTransaction();
                    ft.add(LianMainComponent.newInstance(), "LianMainComponent");
                    ft.commitAllowingStateLoss();
                }
            }

        }

        // This statistic is sent on the not-logged-in, permission-dialog and component paths, but
        // not after the early returns above.
        if (CoreFactory.getCore(ILianMaiCore.class).isSpeakingMuted()) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                                                              "51029", "0004");
        } else {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                                                              "51029", "0001");
        }
    }

    public void onRotateScreenClick() {
        MLog.infoFormat(TAG, "onClick rotate screen, currentRotation: %d isPortrait=%s forceScreenMode=%d", getView().getActivity().getResources().getConfiguration().orientation, ScreenUtils.isPortrait(), forceScreenMode);

        VideoAnimationApi.getInstance().resetAnimation();

        // In portrait, the view goes landscape only when the activity is valid and the forced mode
        // is not 2. The party scene hides the guide menu before rotating.
        if (ScreenUtils.isPortrait()) {
            if (checkActivityValid() && forceScreenMode != 2) {
                //埋点统计
                reportChannelPkSwitchStatistic();
                //隐藏guide菜单（派对频道切换横屏时）
                if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.PARTY) {
                    CoreFactory.getCore(IBasicFunctionCore.class).hideMenu();
                }
                RotateScreenUtil.setScreenLandscape(getActivity());
            }
        } else {
            // In landscape, a report tagged with the business id is always sent. The rotation lock
            // is applied only when the forced mode is not 1.
            Property property = new Property();
            property.putString("key2", ChannelApi.Factory.get().getBusinessId());
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51001", "0046", property);

            if (checkActivityValid() && forceScreenMode != 1) {
                ScreenRotationUtils.disableRotation(getActivity());
            }
        }
        // This report and the stream-count refresh run on every click, whether or not the rotation
        // happened.
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51001", "0051");
        refreshStreamCount();
    }

    public void onToolbarItemClick() {
        getBasicFunctionCore().checkPermission();
        Property property = new Property();
        property.putString("key2", ChannelApi.Factory.get().getBusinessId());
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51001", "0053", property);
    }

    public void onChatClick(String requestCode) {

        MLog.info(TAG, "onChatClick requestCode=" + requestCode);

        // A user who is not logged in gets the login dialog with the request code, and the method
        // returns without sending the chat-click report below.
        if (!LoginUtil.isLogined()) {
            BaseFragmentApi baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
            if (baseFragmentApi != null) {
                baseFragmentApi.showLoginDialog(getActivity(), requestCode, LoginEntranceType.LIVE_CHAT);
            }
            return;
        } else {
            IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
            // Entertainment and party rooms open the input directly. Other scenes also need an
            // available account, and otherwise show the login dialog only while the fragment is
            // resumed and the activity is valid.
            if (scene == BaseViewScene.ENTERTAINMENT || scene == BaseViewScene.PARTY || "party".equals(Temp.getCurrentBusinessId())) {
                //派对频道，点击后直接弹出聊天框
                showChatInput();
            } else {
                if (LoginUtil.isAccountAvailable()) {
                    showChatInput();
                } else {
                    if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null && checkActivityValid() && ((Fragment) getView()).isResumed()) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity(),
                                                                                                   requestCode,
                                                                                                   LoginEntranceType.LIVE_CHAT);
                    }
                }
            }
        }

        // When there is no current channel, the report carries topSid 0.
        long currentTopSid = 0;
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo != null) {
            currentTopSid = channelInfo.topSid;
        }

        Property property = new Property();
        property.putString("key1", String.valueOf(currentTopSid));
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51001", "0024", property);
    }

    public void showChatInput() {
        if (interceptGuestSpeech()) {
            MLog.info(TAG, "needInterceptor called");
            return;//拦截功能
        }

        MLog.info(TAG, "showChatInputBroadcast called");
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        // 游客禁言时，计算最大输入内容
        if (isCurrentUserChannelGuest() && scene == BaseViewScene.ENTERTAINMENT) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            int maxLength = channelInfo.guestMaxLength;
            boolean isGuestLimited = channelInfo.isGuestLimited;
            if (isGuestLimited && maxLength > 0) {
                CoreFactory.getCore(IChatEmotionCore.class).applyIntOption("该频道设置最多发言" + maxLength + "个字", true, maxLength);
                return;
            }
        }
        CoreFactory.getCore(IChatEmotionCore.class).setNobleVisible(true);
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs eventArgs) {
        getView().setFullScreenButtonVisible(eventArgs.getChatInputOn());
    }

    public void showAnswerCardShare() {
        IAnswerCardCore mAnswerCardIpmlCore = CoreFactory.getCore(IAnswerCardCore.class);
        // Does nothing when there is no current card or the card has no share data.
        if (mAnswerCardIpmlCore.getCurrentCard() == null || mAnswerCardIpmlCore.getCurrentCard().extendInfo == null) {
            return;
        }
        AnswerCardShareEntity shareEntity = mAnswerCardIpmlCore.getCurrentCard().extendInfo;
        AnswerCardShareUtils.shareAnswerCard(getView().getActivity(), shareEntity);
    }

    public void onShareAnswerCardState(AnswerCardShareEventArgs showAnswerCardDialogEvent) {
        MLog.info(TAG, "showShareAnswerCardDialog state=" + showAnswerCardDialogEvent.state);
        int state = showAnswerCardDialogEvent.state;
        // State 0 starts the share, and the dialog is dismissed for every state. That dismissal
        // fires the progress dialog's listener from onAnswerCardClick, which refreshes the card
        // state.
        if (state == 0) {
            showAnswerCardShare();
        }
        getDialogLinkManager().dismissDialog();
    }

    public void onVideoDecodeSizeChange(VideoDecodeSizeChangeEvent videoDecodeSizeChangeEvent) {
        MLog.info(TAG, "onVideoDecodeSizeChange: " + videoDecodeSizeChangeEvent.getVideoSizeInfo());
        // Only size changes whose origin is the video decoder clear the wait. Other origins leave
        // it armed.
        if (waitingPortraitChange
                && videoDecodeSizeChangeEvent.getVideoSizeInfo() != null
                && videoDecodeSizeChangeEvent.getVideoSizeInfo().changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_DECODE) {//外部已经等待解码回调来切换竖屏
            waitingPortraitChange = false;
            updateScreenOrientation();
        }
    }

    public void updateScreenOrientation() {
        boolean forcePortrait;
        boolean liveHasUndercover = UnderCoverLiveInfoManager.INSTANCE.isUnderCover();
        boolean hasTeamPK = TeamPKLiveInfoManager.INSTANCE.isTeamPKLive();
        boolean hasMaskedKing = MaskedKingLiveInfoManager.INSTANCE.isMaskedKing();
        boolean hasParkour = ParkourLiveInfoManager.INSTANCE.isParkour();
        boolean hasPulsePk = PulsePkLiveInfoManager.INSTANCE.isPulsePk();
        // Any one of the five special live types forces portrait. When one of them is active, the
        // share button is also hidden.
        if (liveHasUndercover || hasTeamPK || hasMaskedKing || hasParkour || hasPulsePk) {
            forcePortrait = true;
        } else {
            forcePortrait = false;
        }
        MLog.info(TAG, "forcePortrait is " + forcePortrait + ", " + streamCount);

        boolean isLandscapeScreen = ScreenUtils.isLandscape();
        // A forced portrait acts only when the screen is currently landscape. Otherwise a mobile
        // live is sent back to portrait when the video is not playable, is portrait, and no
        // portrait change is pending from a 2-to-1 stream drop.
        if (forcePortrait && isLandscapeScreen) {
            MLog.info(TAG, "force change to protrait");
            ScreenRotationUtils.disableRotation(getActivity());
        } else if (VideoViewUtil.isMobileLive()) {
            if (isLandscapeScreen && !VideoViewUtil.isVideoPlayable() && VideoViewUtil.isPortraitVideo()
                    && !waitingPortraitChange) {
                MLog.info(TAG, "is portrait mobile live, force change to portrait");
                ScreenRotationUtils.disableRotation(getActivity());
            }
        }

        getView().setShareButtonVisible(!forcePortrait);

        refreshStreamCount();
    }

    @Override
    public void onFunctionChanged(AnchorAudienceFunctionConst.BusinessInfo businessInfo, int function) {
        // The orientation is rechecked when the manager reports function 2097152 as present, or
        // when the changed function value is 0. Other changes are ignored.
        if (AnchorAudienceFunctionManager.getInstance().hasFunctions(2097152) || function == 0) {
            updateScreenOrientation();
        }
    }

    public void onChatLongClick(View view) {
        MLog.info(TAG, "onChatLongClick");
        List<Label> labelList = CoreFactory.getCore(IChatEmotionCore.class).getLabels();
        if (showChatPresenter == null) {
            showChatPresenter = new ShowChatPresenter();
        }
        IHotWordPopWindowDiversity diversity = CoreFactory.getCore(IHotWordPopWindowDiversity.class);
        // The hot-word popup shows when there is no diversity core or it auto-dismisses. The
        // landscape flag is false when the core is absent.
        if (diversity == null || diversity.isAutoDismiss()) {
            showChatPresenter.showHotwordPopup(getActivity(), view, (diversity != null && diversity.isLandscape()), labelList);
        }
    }

    public void reportEntryClick(String thirdPage, String commonType) {
        // With a common type, the event is sent with an entry_type property. With null, it is
        // reported without properties.
        if (commonType != null) {
            Property property = new Property();
            property.putString("entry_type", commonType);
            IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            statisticCore.sendEventStatistic("51037", thirdPage, property);
        } else {
            IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            statisticCore.reportEvent("51037", thirdPage);
        }
    }

    public void onScreenRotateRequest(ScreenRotateRequestEvent event) {
        MLog.info(TAG, "onScreenRotateRequest: " + event);
        // An external rotate request follows exactly the same path as the rotate button, including
        // its statistics and forced-mode checks.
        onRotateScreenClick();
    }

    public void onBottomBarPlaceHolderUpdate(BottomBarPlaceHolderUpdateEvent event) {
        MLog.info(TAG, "onUpdateBottomToolBarEvent: " + event);
        // This handler checks for a missing view before forwarding the event.
        if (getView() != null) {
            getView().onBottomBarPlaceHolderUpdate(event);
        }
    }

    private void updateLianMaiUi(boolean isOpen, boolean fromClick) {
        MLog.info(TAG, "onLianMaiSwitchChanged  isShow = " + isOpen + "  lianMaiAuthExInfo.result = " + (lianMaiAuthInfo == null ? null : lianMaiAuthInfo.result));
        // fromClick is passed to the view unchanged. Switch events pass true, and
        // refreshLianMaiAuthInfo passes false.
        getView().setInputBarVisible(isOpen, fromClick);
        showAnchorChangeLianMaiToast(isOpen);// 展示状态改变的toast提示
    }
}
