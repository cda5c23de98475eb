/*
 * Exposes the audience video switch as a client-role setting. Enabling it selects the audience
 * role through RoleManager and disabling it selects the anchor role, while getVideoEnable reports
 * true only when the channel component's current role is AUDIENCE. isVideoReady treats any
 * non-zero video stream count as ready.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.player.IAudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.api.entity.ClientRole;

public class AudienceVideoManagerImpl implements IAudienceVideoManager {
    public static final String TAG = "AudienceVideoManagerImpl";

    private static class Holder {
        private final static AudienceVideoManagerImpl instance = new AudienceVideoManagerImpl();
    }

    public static AudienceVideoManagerImpl getInstance() {
        return Holder.instance;
    }

    private AudienceVideoManagerImpl() {
    }

    @Override
    public Boolean getVideoEnable() {
        // The role is read from the channel component on each call, not cached, so the result also
        // reflects role changes made elsewhere.
        boolean isVideoMixture = AthRoomManager.instance.getLiveKitChannelComponentApi().getClientRole() == ClientRole.AUDIENCE;
        MLog.infoTagged(TAG, "isVideoMixture called: %b", isVideoMixture);
        return isVideoMixture;
    }

    public void onMediaSdkUnInstall() {
        // Only logs; there is no state to reset here.
        MLog.info(TAG, "onMediaSdkUnInstall called, reset needMixture to null");
    }

    @Override
    public void setVideoEnable(boolean needMixture) {
        MLog.info(TAG, "setAudienceVideoNeedMixture called with: needMixture = [" + needMixture + "]");
        // true maps to the audience role and false to the anchor role. getVideoEnable reads back
        // true only if the role is then AUDIENCE.
        if (needMixture) {
            RoleManager.getInstance().setAudienceRole();
        } else {
            RoleManager.getInstance().setAnchorRole();
        }
    }

    @Override
    public boolean isVideoReady() {
        int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        boolean hasVideo = streamCount > 0;
        MLog.infoTagged(TAG, "isChannelHasVideo called, hasVideo: %b", hasVideo);
        return hasVideo;
    }
}
