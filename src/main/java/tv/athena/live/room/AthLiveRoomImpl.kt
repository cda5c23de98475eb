/*
 * Runs one live room, owning a component manager and a reusable data model. activeOn adds the
 * process lifecycle observer, registers on Sly, starts the engine, links components to this room,
 * then observes the business sid. activeOff resets the view model, drops that observer and undoes
 * the rest. Channel status events and sid changes fan out to every LiveRoomComponent, and app
 * foreground or background becomes onStart or onStop on each component. destroy runs activeOff,
 * tears down the components and then blocks later lazy loading.
 */
package tv.athena.live.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.arch.ILifecycle
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.status.BzChannelStatusEvent
import tv.athena.live.utils.ALog

internal class AthLiveRoomImpl(val initParams: IAthLiveRoom.AthLiveRoomInitParams) : BaseLiveRoom(), LifecycleObserver {
    private val componentManager = LiveRoomComponentManager()

    private val dataModel = LiveRoomDataModel()
    private var joinParams: HashMap<String, Any>? = null
    /**
     * Set only by destroy; once true, lazyLoadComponents returns early.
     */
    private var destroyed = false

    init {
        // Copies the configured components into a new list; a missing config or component list
        // gives an empty list.
        val components = ArrayList(initParams.componentConfig?.components.orEmpty())
        val platformConfig = LivePlatformSdk.getInstance().getConfig()
        componentManager.initComponent(initParams.roomId, initParams.uid, components, platformConfig?.commonConfig)
    }

    private fun deactivate() {
        // Any exception from the lifecycle call is swallowed, so Sly unregister, engine stop and
        // component detachment still run.
        try {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        } catch (e: Exception) {
        }

        // The engine cast holds because createEngine returns an AthEngine. Its running flag makes
        // a second stop do nothing.
        Sly.unregister(this)
        (engine as AthEngine).stop()
        notifyComponentDetachedFromRoom()
    }

    private fun activate() {
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } catch (e: Exception) {
        }

        Sly.register(this)
        (engine as AthEngine).start()
        notifyComponentAttachedToRoom()
    }

    private fun notifyComponentAttachedToRoom() {
        ALog.info(TAG, "notifyComponentAttachedToRoom")
        // Only LiveRoomComponent entries are linked to the room, and other entries are skipped;
        // the notify methods below filter the same way.
        for (it in componentManager.componentsByClass.keys) {
            val component = componentManager.componentsByClass[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.liveRoom = this
            }
        }
    }

    private fun notifyComponentDetachedFromRoom() {
        ALog.info(TAG, "notifyComponentDetachedFromRoom")
        for (it in componentManager.componentsByClass.keys) {
            val component = componentManager.componentsByClass[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.clearLiveRoom()
            }
        }
    }

    /**
     * Join, leave and room id change reach components through handleEvent, handleMessage and
     * handleNotice respectively.
     */
    private fun notifyJoinServerChannel(sID: String?) {
        ALog.info(TAG, "notifyJoinServerChannel: $sID")
        for (it in componentManager.componentsByClass.keys) {
            val component = componentManager.componentsByClass[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.handleEvent(sID)
            }
        }
    }

    private fun notifyLeaveServerChannel(sID: String?) {
        ALog.info(TAG, "notifyLeaveServerChannel: $sID")
        for (it in componentManager.componentsByClass.keys) {
            val component = componentManager.componentsByClass[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.handleMessage(sID)
            }
        }
    }

    private fun notifyLiveRoomIdChanged(sID: String?) {
        ALog.info(TAG, "notifyLiveRoomIdChanged: $sID")
        for (it in componentManager.componentsByClass.keys) {
            val component = componentManager.componentsByClass[it]
            if (component is LiveRoomComponent<*, *, *>) {
                component.handleNotice(sID)
            }
        }
    }


    /**
     * A single instance, so activeOn can remove it before observing again and activeOff removes
     * exactly what was added.
     */
    private val statusObserver = Observer<String> {
        notifyLiveRoomIdChanged(it)
    }
    override fun activeOff() {
        ALog.info(TAG, "activeOff: $joinParams")
        // The view model is reset and unhooked before deactivate, so components are still linked
        // to the room when the reset happens.
        this.componentManager.viewModel?.hasRegistered = false
        this.componentManager.viewModel?.reset()
        this.componentManager.viewModel?.removeBzSidObserver(statusObserver)
        deactivate()
    }

    override fun activeOn(joinParams: HashMap<String, Any>, callback: IDataCallback<IAthLiveRoom.JoinResult>?) {
        ALog.info(TAG, "activeOn: $initParams")
        this.joinParams = joinParams
        activate()
        // Removing first keeps a repeated activeOn from registering statusObserver twice.
        this.componentManager.viewModel?.removeBzSidObserver(statusObserver)
        this.componentManager.viewModel?.observeBzSidForever(statusObserver)
    }

    override fun updateUid(uid: Long) {
        ALog.info(TAG, "updateUid: $uid")
        componentManager.viewModel.myUid = uid
    }

    override fun destroy() {
        // activeOff runs before deInitComponent, so components are detached from the room before
        // they are torn down.
        activeOff()
        componentManager.deInitComponent()
        destroyed = true
    }

    override fun <T : IComponentApi> getLiveRoomComponentApi(apiClass: Class<T>): T {
        return componentManager.getComponentApi(apiClass)
    }

    override fun createEngine(): AthEngine {
        return AthEngineImpl()
    }

    override fun getLiveRoomDataModel(): LiveRoomDataModel {
        // The same dataModel instance is refreshed and returned on every call, so references
        // returned earlier change as well.
        dataModel.roomId = componentManager.viewModel?.getBzSid()
        dataModel.uid = componentManager.viewModel?.myUid
        return dataModel
    }

    override fun lazyLoadComponents(config: ComponentConfig) {
        if (destroyed) {
            ALog.warn(TAG, "lazyLoadComponents: liveRoom is call destroy, ignore!")
            return
        }
        ALog.info(TAG, "lazyLoadComponents: $config")
        // Newly loaded components are linked to this room even when it is not active; a null
        // result links nothing.
        componentManager.lazyLoadComponent(config.components)?.forEach {
            if (it is LiveRoomComponent<*, *, *>) {
                it.liveRoom = this@AthLiveRoomImpl
            }
        }
    }

    @MessageBinding
    fun onChannelStatusEvent(event: BzChannelStatusEvent) {
        ALog.warn(TAG, "onChannelStatusEvent: $event")
        // Status 1 goes to the join fan-out and 2 to the leave fan-out; any other value is only
        // logged.
        when (event.status) {
            // statuses -1 and 0 are ignored
            -1, 0 -> {
            }
            1 -> {
                notifyJoinServerChannel(event.sid)

            }

            2 -> {
                notifyLeaveServerChannel(event.sid)
            }
            else -> {
                ALog.warn(TAG, "onChannelStatusEvent: unHandle status")
            }
        }
    }

    override fun toString(): String {
        return "AthLiveRoomImpl(obj=${super.toString()} initParams=$initParams)"
    }


    /**
     * Runs on the process ON_START only after activate has added this observer. It broadcasts the
     * foreground state on Sly first, then calls onStart on every component.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appOnForeground() {
        ALog.info(TAG, "appOnForeground")
        Sly.send(ApplicationStatus(ApplicationStatus.Status.ONFOREGROUND))
        for (key in componentManager.componentsByClass.keys) {
            val liveRoomComponentLifecycle: ILifecycle? = componentManager.componentsByClass[key]
            liveRoomComponentLifecycle?.onStart()
        }
    }

    /**
     * Mirrors appOnForeground for ON_STOP: it broadcasts the background state, then calls onStop
     * on every component.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appOnBackground() {
        ALog.info(TAG, "appOnBackground")
        Sly.send(ApplicationStatus(ApplicationStatus.Status.ONBACKGROUND))
        for (key in componentManager.componentsByClass.keys) {
            val liveRoomComponentLifecycle: ILifecycle? = componentManager.componentsByClass[key]
            liveRoomComponentLifecycle?.onStop()
        }
    }

    companion object {
        const val TAG = "AthLiveRoomImpl"
    }
}
