/*
 * Owns the room-info feature objects, one per API interface, and passes lifecycle events on to
 * each of them. attach binds every feature to the component before subscribing to network status.
 * detach unsubscribes and unbinds while the component property is still read, and then calls the
 * base detach. App-status messages and network reconnections reach every feature. getFuncApi is
 * the single lookup that the component's API facade uses.
 */
package tv.athena.live.component.roominfo

import java.util.HashMap
import tv.athena.annotation.MessageBinding
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IFuncApi
import tv.athena.live.api.ILiveRoomInfoApi
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.base.mvvm.BaseComponentViewModel
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.beauty.BeautyConfigImpl
import tv.athena.live.component.roominfo.liveroominfo.LiveRoomInfoImpl
import tv.athena.live.component.roominfo.onlinelist.OnlineListImpl
import tv.athena.live.component.roominfo.screentext.ScreenTextImpl
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.utils.ALog

class RoomInfoViewModel : BaseComponentViewModel<RoomInfoComponent>() {

    companion object {
        const val TAG = "RoomInfoViewModel"
    }

    /**
     * Keyed by interface class. Only initFuncApis writes to it, and it runs once from init, so the
     * map holds exactly the four registered features.
     */
    private val funcApis = HashMap<Class<out IFuncApi>, BaseFunc>()

    val networkListener = object : INetworkProvider.OnNetworkCallback{

        override fun onNetChanged(connected: Boolean) {
            // Only reconnection is passed on; a lost connection reaches no feature.
            if (connected){
                funcApis.values.forEach {
                    it.onNetworkChanged(connected)
                }
            }
        }
    }

    init {
        initFuncApis()
    }

    private fun initFuncApis(){
        funcApis[IScreenTextApi::class.java] = ScreenTextImpl()
        funcApis[ILiveRoomInfoApi::class.java] = LiveRoomInfoImpl()
        funcApis[IOnlineListApi::class.java] = OnlineListImpl()
        funcApis[IBeautyConfigApi::class.java] = BeautyConfigImpl()
    }

    @MessageBinding
    fun appStatus(applicationStatus: ApplicationStatus){
        funcApis.values.forEach {
            it.handleAppStatus(applicationStatus)
        }
    }

    override fun detach() {
        component?.liveRoom?.engine?.networkProvider?.unSubscribeNetworkStatus(networkListener)
        // Unbinding gets the same component the features were bound with, because super.detach is
        // called only afterwards.
        funcApis.values.forEach {
            it.unbindComponent(component)
        }
        super.detach()
    }

    override fun attach(component: RoomInfoComponent) {
        super.attach(component)
        funcApis.values.forEach {
            it.bindComponent(component)
        }
        // Subscribing after binding means every feature is already bound when a network callback
        // can first arrive.
        component.liveRoom?.engine?.networkProvider?.subscribeNetworkStatus(networkListener)
    }

    /**
     * Looks up the feature registered for apiClass. An unregistered class is logged as an error
     * before the map's result is cast to T.
     */
    fun <T : IFuncApi> getFuncApi(apiClass: Class<T>): T {
        val realApi = funcApis[apiClass]
        if(realApi == null) {
            ALog.errorFormat(TAG, "*** getFuncApi.NotFound[$apiClass] ***")
        }
        return realApi as T
    }
}
