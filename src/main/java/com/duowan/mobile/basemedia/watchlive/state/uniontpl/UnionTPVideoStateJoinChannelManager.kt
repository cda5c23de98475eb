/*
 * On onInit, decides once whether to show a loading tip by combining four readings: audience v1
 * enabled, the link-user flag, the no-live state and whether any video is playing. When all pass
 * it calls showTips(true). It never registers for events and never calls hideTips, so onRelease
 * has nothing to undo.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.util.log.MLog

class UnionTPVideoStateJoinChannelManager : IUnionTPStateManager {
    companion object {
        const val TAG = "UnionTPVideoStateJoinChannelManager"
    }

    /**
     * 初始化时是否需要显示加载提示
     */
    private fun shouldShowLoading(): Boolean {
        val isVideoEnable = AudienceVideoEnableManager.getInstance().isV1Enabled
        // Fixed at false, so this term never blocks and the result depends on the other three.
        val isMeAsLinkUser = false
        val isCurentNoLive = NoLiveManager.getInstance().videoState == VideoState.NO_VIDEO
        val noVideoPlaying = !VideoPlayStatusEventHandler.getInstance().hasVideoPlaying()

        // 连麦用户、未开启观众v1、当前无直播或已有视频在播放时不显示
        val showLoading = isVideoEnable && !isMeAsLinkUser && !isCurentNoLive && noVideoPlaying
        MLog.info(TAG, "showLoadingOnInit: showLoading=%b, isVideoEnable=%b, isMeAsLinkUser=%b, isCureentNoLive=%b, noVideoPlaying: %b", showLoading, isVideoEnable, isMeAsLinkUser, isCurentNoLive, noVideoPlaying)
        return showLoading
    }

    override fun onInit(showTips: (Boolean) -> Unit, hideTips: () -> Unit) {
        if (shouldShowLoading()) {
            // hideTips is neither stored nor called here.
            showTips(true)
        }
    }

    /**
     * Nothing was registered in onInit, so there is nothing to release.
     */
    override fun onRelease() {

    }
}
