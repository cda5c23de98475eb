/*
 * Channel-joining live-room component. Its API implementation is built with the component itself
 * and is released when the room is cleared.
 */
package tv.athena.live.component

import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.utils.ALog

private const val TAG = "LiveKitChannelComponent"

/**
 * 直播进频道相关Component
 */
class LiveKitChannelComponent :
    LiveRoomComponent<ILiveKitChannelComponentApi, LiveKitChannelView, LiveKitChannelViewModel>() {

    /**
     * Built once at construction, so createApi always returns this same instance and clearLiveRoom
     * can detach it.
     */
    private val apiImpl: LiveKitChannelComponentApiImpl =
        LiveKitChannelComponentApiImpl(
            this
        )

    override fun start() {
        ALog.info(TAG, "onAllComponentsReady")
    }

    override fun clearLiveRoom() {
        // Base cleanup runs first; then the API removes its event handler and destroys its
        // YLKLive.
        super.clearLiveRoom()
        apiImpl.detachFromRoom()
    }

    override fun createApi(): ILiveKitChannelComponentApi = apiImpl

    override fun createView(): LiveKitChannelView {
        return LiveKitChannelView()
    }

    override fun createViewModel(): LiveKitChannelViewModel {
        return LiveKitChannelViewModel()
    }

    override fun getPriority(): Int {
        return 1
    }
}
