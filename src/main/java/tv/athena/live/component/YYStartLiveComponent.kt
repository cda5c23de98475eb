/*
 * Defines the live-start room component, which builds its API, view and view model through the
 * create methods and asks for two more component APIs to be loaded with it. It reports priority 0
 * and clears StepsCombinationFactory when destroyed, so that factory is released only after the
 * base class teardown has run.
 */
package tv.athena.live.component

import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.roominfo.YYStartLiveComponentApiImpl
import tv.athena.live.component.roominfo.YYStartLiveView
import tv.athena.live.component.roominfo.YYStartLiveViewModel
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.room.BaseLiveRoom

/**
 * 直播开播 Component
 */
class YYStartLiveComponent : LiveRoomComponent<IYYLiveComponentApi, YYStartLiveView, YYStartLiveViewModel>() {

    override fun start() {
    }

    override fun getApiClasses(): List<Class<out IComponentApi>> {
        // The components of these two APIs are loaded along with this one.
        return listOf(ILinkMicComponentApi::class.java, IBaseStartLiveComponentApi::class.java)
    }

    override fun getPriority(): Int {
        return 0;
    }

    override fun onDestroy() {
        super.onDestroy()
        StepsCombinationFactory.release()
    }

    override fun setLiveRoom(room: BaseLiveRoom) {
        super.setLiveRoom(room)
    }

    override fun clearLiveRoom() {
        super.clearLiveRoom()
    }

    override fun createApi(): IYYLiveComponentApi {
        // The API gets componentManager from the base class rather than a reference to this
        // component.
        return YYStartLiveComponentApiImpl(componentManager)
    }

    override fun createView(): YYStartLiveView {
        return YYStartLiveView()
    }

    override fun createViewModel(): YYStartLiveViewModel {
        return YYStartLiveViewModel()
    }
}
