/*
 * Business manager for the old template. On top of the base anchor-mode handling, it reacts to mic
 * state, video stream count, join-channel progress and audio/video mode switches. onViewCreated
 * first binds both event binders through super, then may post an audio-mode event that this same
 * object receives back and forwards as onAudioModeChanged. A change in the video stream list
 * triggers a check that closes the mic and turns video on when an anchor is in one of the plays
 * listed by hasSpecialLiveInfo and the mobile live core is not connected. Every callback use is
 * skipped when callback is null.
 */
package com.duowan.mobile.basemedia.watchlive.biz;

import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;

import tv.athena.util.toast.ToastUtil;

public class OldTemplateBizManager extends AbstractBizManager {

    public static final String logTag = "OldTemplateBizManager";

    /**
     * Kept separate from the inherited eventBinder so both binders can be bound at once;
     * onEventBind and onEventUnBind drive both.
     */
    public EventBinder oldTemplateEventBinder;

    public OldTemplateBizManager(BizEventCallback callback) {
        super(callback);
    }

    /**
     * Posts only when V1 video is not enabled. Because onViewCreated binds before calling this,
     * the posted event reaches this manager's own onVideoAudioModeSwitch.
     */
    private void notifyAudioMode() {
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled()) {
            MLog.info(logTag, "notifyAudioMode on component created");
            RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(false));
        }
    }

    private void closeMicIfUnsupported() {
        boolean isConnected = false;
        IMobileLiveCore liveCore = ICoreManagerBase.getCore(IMobileLiveCore.class);
        // A null core counts as not connected, so the mic check can still go ahead.
        if (liveCore != null && liveCore.isConnected()) {
            isConnected = true;
        }

        // All three must hold. For example, an anchor in a parkour play with no mobile-live
        // connection gets the mic closed, while the same play with the core connected only logs.
        if (!isConnected
                && RoleManager.getInstance().isAnchor()
                && hasSpecialLiveInfo()
        ) {
            MLog.info(logTag, "current game is not support mic, close mic");
            ToastUtil.showToast("该玩法不支持开麦");
            ChannelApi.Factory.get().closeMic();
            AudienceVideoManager.getInstance().setVideoEnable(true);
            if (callback != null) {
                callback.onUnsupportedMicClosed();
            }
        } else {
            MLog.info(logTag, "no need to switch video mode");
        }
    }

    // live plays in which opening the mic is not supported
    private boolean hasSpecialLiveInfo() {
        // Evaluation stops at the first play that reports true.
        return ParkourLiveInfoManager.INSTANCE.isParkour()
                || TeamPKLiveInfoManager.INSTANCE.isTeamPKLive()
                || UnderCoverLiveInfoManager.INSTANCE.isUnderCover()
                || MaskedKingLiveInfoManager.INSTANCE.isMaskedKing()
                || PulsePkLiveInfoManager.INSTANCE.isPulsePk();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        notifyAudioMode();
    }

    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs args) {
        if (callback != null) {
            callback.onAudioModeChanged(args.videoEnable);
        }
    }


    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
    }

    /**
     * The event's contents are not read; any mic-state event leads straight to
     * onSwitchToAnchorMode.
     */
    public void onMicStateChanged(IChannelMicStateClient_channelMicStateisOpen_EventArgs event) {
        if (callback != null) {
            callback.onSwitchToAnchorMode();
        }
    }

    public void onVideoStreamListSizeChange(VideoStreamListSizeChangeEvent event) {
        closeMicIfUnsupported();
    }

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs ev) {
        if (callback != null) {
            callback.onJoinChannelProgress(ev);
        }
    }

    @Override
    public void onEventBind() {
        // super binds the anchor-mode binder first, so this manager handles five event types while
        // bound.
        super.onEventBind();
        if (oldTemplateEventBinder == null) {
            oldTemplateEventBinder = new OldTemplateBizManager$$EventBinder();
        }
        oldTemplateEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinds the base binder first, then this one; a null oldTemplateEventBinder means
        // onEventBind never ran.
        super.onEventUnBind();
        if (oldTemplateEventBinder != null) {
            oldTemplateEventBinder.unBindEvent();
        }
    }
}
