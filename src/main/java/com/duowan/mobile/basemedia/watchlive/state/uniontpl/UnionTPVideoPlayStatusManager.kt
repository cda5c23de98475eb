/*
 * Bridges play-status events to tip callbacks. onInit puts this object at the head of the
 * play-status handler's listener list and stores both callbacks. Each later LOADING or PLAYING
 * status is then turned into a call until onRelease removes the listener.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.util.log.MLog

class UnionTPVideoPlayStatusManager : VideoPlayStatusListener, IUnionTPStateManager {
    /**
     * No-op defaults keep the fields non-null; onRelease does not reset them, so the last
     * callbacks stay referenced.
     */
    private var showTips: (Boolean) -> Unit = {}
    private var hideTips: () -> Unit = {}
    private val TAG = "UnionTPVideoPlayStatusManager"
    override fun onInit(showTips: (Boolean) -> Unit, hideTips: () -> Unit) {
        // Registration happens before the callbacks are stored, so the two steps are not atomic
        // with respect to the handler.
        VideoPlayStatusEventHandler.getInstance().addListenerToHead(this)
        this.showTips = showTips
        this.hideTips = hideTips
    }

    override fun onRelease() {
        VideoPlayStatusEventHandler.getInstance().removeListener(this)
    }

    override fun onPlayStatusChanged(playInfo: VideoPlayInfo?, videoPlayStatus: VideoPlayStatus?) {
        // LOADING shows tips, passing false, and PLAYING hides them. Every other status is
        // ignored.
        if (videoPlayStatus == VideoPlayStatus.LOADING) {
            MLog.info(TAG, "onPlayStatusChanged, LOADING")
            // Passes false, while UnionTPVideoStateJoinChannelManager.onInit passes true, so the
            // receiver can tell the two callers apart.
            showTips(false)
        } else if (videoPlayStatus == VideoPlayStatus.PLAYING) {
            MLog.info(TAG, "onPlayStatusChanged, PLAYING")
            hideTips()
        }
    }
}
