/*
 * Channel component that wires a channel view, view model and API together; the API is built
 * around the view model from the base class.
 */
package tv.athena.live.component

import tv.athena.live.api.IYYChannelComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.channel.YYChannelApiImpl
import tv.athena.live.component.channel.YYChannelView
import tv.athena.live.component.channel.YYChannelViewModel

/**
 * 直播进频道相关Component
 */
class YYChannelComponent :
    LiveRoomComponent<IYYChannelComponentApi, YYChannelView, YYChannelViewModel>() {
    override fun start() {
    }

    /**
     * A new API object is created on each call.
     */
    override fun createApi(): IYYChannelComponentApi = YYChannelApiImpl(mViewModel)

    override fun createView(): YYChannelView {
        return YYChannelView()
    }

    override fun createViewModel(): YYChannelViewModel {
        return YYChannelViewModel()
    }
}
