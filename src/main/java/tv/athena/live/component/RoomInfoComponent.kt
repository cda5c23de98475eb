/*
 * Room-information component without a view. It builds its API from the view model and reports the
 * channel component API interface from getApiClasses.
 */
package tv.athena.live.component

import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYChannelComponentApi
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2
import tv.athena.live.component.roominfo.RoomInfoComponentApiImpl
import tv.athena.live.component.roominfo.RoomInfoViewModel

class RoomInfoComponent : LiveRoomComponentV2<IRoomInfoComponentApi, RoomInfoViewModel>() {

    override fun start() {
    }

    override fun getApiClasses(): List<Class<out IComponentApi>> {
        return arrayListOf(IYYChannelComponentApi::class.java)
    }

    override fun createApi(): IRoomInfoComponentApi = RoomInfoComponentApiImpl(mViewModel)

    override fun createViewModel(): RoomInfoViewModel {
        return RoomInfoViewModel()
    }

    /**
     * Returns 0, while the other components here return 1.
     */
    override fun getPriority() = 0
}
