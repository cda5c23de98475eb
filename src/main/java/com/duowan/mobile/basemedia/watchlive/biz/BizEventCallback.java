/*
 * Callback through which the biz managers report anchor-mode switches, forced mic closing,
 * audio/video mode changes and join-channel progress to their owner.
 */
package com.duowan.mobile.basemedia.watchlive.biz;

import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;

public interface BizEventCallback {

    /**
     *
     * 直接切换到上m上模式
     *
     */
    void onSwitchToAnchorMode();

    /**
     *
     * 当开麦出现不支持的时候被回调
     *
     */
    void onUnsupportedMicClosed();

    /**
     *
     * 当音视频切换时调用
     *
     */
    void onAudioModeChanged(boolean isVideoMode);

    /**
     * Receives each join-channel progress event unchanged from OldTemplateBizManager.
     */
    void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs event);
}
