/*
 * Turns three bus events, a viewer-lost notice, a no-video-stream notice and a network change,
 * into calls on tip callbacks that the caller supplies. onInit binds a ViewerLostEventBinder,
 * which subscribes on RxBus and forwards each event to the matching handler here, and then stores
 * the two callbacks. onRelease unbinds. Every show call passes false for the auto flag, and only
 * the viewer-lost handler ever hides the tips.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.log.MLog
import com.garvato.core.utils.IConnectivityCore

class ViewerLostStateManager : IUnionTPStateManager, EventCompat {

    companion object {
        const val TAG = "ViewerLostStateManager"
    }

    /**
     * Created on the first bind and then kept, so later onEventBind calls reuse the same binder
     * instead of making a new one.
     */
    private var eventBinder: EventBinder<ViewerLostStateManager>? = null

    /**
     * These are no-ops until onInit replaces them. Because onInit binds events before assigning
     * the callbacks, an event handled in between reaches these empty defaults.
     */
    private var showTips: (auto: Boolean) -> Unit = {}
    private var hideTips: () -> Unit = {}


    override fun onInit(showTips: (auto: Boolean) -> Unit, hideTips: () -> Unit) {
        onEventBind()
        this.showTips = showTips
        this.hideTips = hideTips
    }

    override fun onRelease() {
        onEventUnBind()
    }

    // 失去观看
    fun onViewerLostNotifyEvent(event: ViewerLostNotifyEvent) {
        MLog.debug(TAG, "[onViewerLostNotifyEvent] :" + event.viewerUid + " ");
        // A viewerUid of exactly 10 hides the tips. Any other value, for example 0 or 11, shows
        // them with auto set to false.
        if (event.viewerUid == 10) {
            hideTips()
        } else {
            showTips(false)
        }
    }

    //  无视频流通知
    fun onNoVideoStreamNotify(event: NoVideoStreamEvent) {
        showTips(false)
        MLog.info(TAG, "onNoVideoStreamNotify")
    }


    // 网络状态类型
    fun onConnectivityChange(busEventArgs: IConnectivityClient_onConnectivityChange_EventArgs) {
        val previousState = busEventArgs.oldState
        val currentState = busEventArgs.newState
        MLog.info(TAG, "onConnectivityChange previousState = $previousState, currentState = $currentState")
        // Tips are shown only on a transition into NetworkUnavailable. For example, another state
        // followed by NetworkUnavailable shows them, but NetworkUnavailable followed by
        // NetworkUnavailable does nothing. Getting the network back never hides the tips here.
        if (previousState != IConnectivityCore.ConnectivityState.NetworkUnavailable
                && currentState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            showTips(false)
        }
    }


    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = ViewerLostEventBinder()
        }
        // bindEvent registers only while the binder's invoke flag is false, so calling this twice
        // does not add duplicate subscriptions.
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    class ViewerLostEventBinder : EventProxy<ViewerLostStateManager>() {
        override fun bindEvent(viewerLostStateManager: ViewerLostStateManager?) {
            // compareAndSet lets only the first call on an unbound binder set the target and
            // subscribe the three event types. All three subscriptions share mProjectConsumer and
            // are kept in mSniperDisposableList.
            if (invoke.compareAndSet(false, true)) {
                target = viewerLostStateManager
                mSniperDisposableList.add(RxBus.getDefault().register(ViewerLostNotifyEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(`object`: Any?) {
            // Events that arrive while invoke is false are dropped. Each type check stands alone,
            // and each handler's exception is passed to BusEventErrorHandler, so one failing
            // handler does not escape into the bus.
            if (invoke.get()) {
                if (`object` is ViewerLostNotifyEvent) {
                    try {
                        target.onViewerLostNotifyEvent(`object`)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onViewerLostNotifyEvent",  `object`, e)
                    }
                }
                if (`object` is NoVideoStreamEvent) {
                    try {
                        target.onNoVideoStreamNotify(`object`)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify",  `object`, e)
                    }
                }
                if (`object` is IConnectivityClient_onConnectivityChange_EventArgs) {
                    try {
                        target.onConnectivityChange(`object`)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onConnectivityChange",  `object`, e)
                    }
                }
            }
        }


    }


}
