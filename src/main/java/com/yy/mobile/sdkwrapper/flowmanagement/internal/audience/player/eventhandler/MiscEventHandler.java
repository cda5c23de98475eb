/*
 * Forwards anchor IP, CDN IP and CDN play-line debug messages from the player SDK straight to the
 * video debug info manager, and handles a failed quality switch by showing a toast. It keeps no
 * state of its own, and a single instance is shared through the nested holder class.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;

import tv.athena.live.api.playstatus.IMiscEventHandler;
import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;

public class MiscEventHandler implements IMiscEventHandler {

    /**
     * Returns the shared instance. The holder class is only initialised on the first call, so the
     * instance is created lazily, and JVM class initialisation makes that happen once even across
     * threads.
     */
    public static MiscEventHandler getInstance() {
        return Holder.getInstance();
    }

    private MiscEventHandler() {
    }

    @Override
    public void onAnchorSysIpInfo(PlayerMessageObj.AnchorSysIpInfo anchorSysIpInfo) {
        VideoDebugInfoManagerImpl.getInstance().onAnchorSysIpInfo(anchorSysIpInfo);
    }

    @Override
    public void onCdnIpInfo(ILivePlayer livePlayer, PlayerMessageObj.CdnIpInfo cdnIpInfo) {
        VideoDebugInfoManagerImpl.getInstance().onCdnIpInfo(livePlayer, cdnIpInfo);
    }

    @Override
    public void onCdnPlayerLineDebugInfo(ILivePlayer livePlayer, PlayerMessageObj.CdnPlayLineInfo cdnPlayLineInfo) {
        VideoDebugInfoManagerImpl.getInstance().onCdnPlayerLineDebugInfo(livePlayer, cdnPlayLineInfo);
    }

    @Override
    public void onSwitchQualityFail(){
        // The toast appears only when the network is up and at least one video stream is known.
        // With no network, or with an empty stream list, the failure is dropped silently.
        if (NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {//&&网络环境
            int videoStreamListSize = VideoStreamCompat.getInstance().getVideoStreamListSize();
            if (videoStreamListSize == 0) {//&&VideoStreamInfo is null
                return;
            }
            SingleToastUtil.showToast("切换档位失败");
        }

    }

    private static class Holder {
        public static final MiscEventHandler INSTANCE = new MiscEventHandler();

        public static MiscEventHandler getInstance() {
            return INSTANCE;
        }
    }
}
