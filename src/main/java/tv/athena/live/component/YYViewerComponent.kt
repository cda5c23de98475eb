/*
 * Defines the viewer room component, which builds one YYViewerComponentApiImpl from the component
 * manager and its own view model, and asks for IBaseViewerComponentApi to be loaded with it. When
 * the room is cleared, the base class clears first, and then the cached API detaches its
 * listeners.
 */
package tv.athena.live.component

import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2
import tv.athena.live.utils.ALog

private const val TAG = "YYViewerComponent"

class YYViewerComponent :
        LiveRoomComponentV2<IYYViewerComponentApi, YYViewerViewModel>() {

    private var componentApi: IYYViewerComponentApi? = null

    override fun start() {
        ALog.info(TAG, "onAllComponentsReady")
    }

    override fun getApiClasses(): MutableList<Class<out IComponentApi>> {
        return arrayListOf<Class<out IComponentApi>>(IBaseViewerComponentApi::class.java)
    }

    override fun createApi(): IYYViewerComponentApi {
        // The API is cached, so repeated createApi calls return the same instance. The first call
        // needs mViewModel to be set already, because the cast to YYViewerViewModel fails on null.
        if (componentApi == null) {
            componentApi = YYViewerComponentApiImpl(componentManager, mViewModel as YYViewerViewModel)
        }
        return componentApi!!
    }

    override fun createViewModel(): YYViewerViewModel {
        return YYViewerViewModel()
    }

    override fun clearLiveRoom() {
        super.clearLiveRoom()
        // The detach call below needs createApi to have run first, since it casts the cached
        // componentApi to YYViewerComponentApiImpl.
        ALog.info(TAG, "onDetachedFromRoom() called")
        (componentApi as YYViewerComponentApiImpl).detachFromRoom()
    }

}
