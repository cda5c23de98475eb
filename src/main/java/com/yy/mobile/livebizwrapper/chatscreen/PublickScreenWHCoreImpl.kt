/*
 * Caches two heights, revenueBarHeight and thirdBarHeight, and keeps them current from RxBus
 * events handled on the main thread. After each change it posts OnPublicScreenRefreshEvent so
 * listeners re-read the values through the getters. Leaving the channel sets both to 0 through the
 * generated event binder, but that path posts no refresh event. Both the RxBus subscriptions and
 * the binder are set up in the constructor.
 */
package com.yy.mobile.livebizwrapper.chatscreen

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.event.OnThirdActionBarShowOrHideEvent
import com.yy.mobile.livebizwrapper.events.OnPublicScreenRefreshEvent
import com.yy.mobile.plugin.main.event.RevenueActBarNotifyEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PublickScreenWHCoreImpl : AbstractBaseCore(), IPublicScreenWHCore {

    /**
     * Created lazily in onEventBind and reused on later bind calls.
     */
    private var eventBinder: EventBinder<PublickScreenWHCoreImpl>? = null

    init {
        // 当第一道位收入栏高度变化
        RxBus.getDefault().register(RevenueActBarNotifyEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<RevenueActBarNotifyEvent> {
                override fun accept(event: RevenueActBarNotifyEvent) {
                    MLog.info(TAG, "RevenueActBarNotifyEvent: $event")
                    // When the webview is visible, the stored value is the event's webviewWidth;
                    // when it is hidden, it is 0.
                    revenueBarHeight = if (event.hasWebViewVisible) {
                        event.webviewWidth
                    } else {
                        0
                    }
                    RxBus.getDefault().post(OnPublicScreenRefreshEvent())
                }
            })
        // 当第三道位收入栏高度变化
        RxBus.getDefault().register(OnThirdActionBarShowOrHideEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<OnThirdActionBarShowOrHideEvent> {
                override fun accept(event: OnThirdActionBarShowOrHideEvent) {
                    MLog.info(TAG, "OnThirdActionBarShowOrHideEvent: $event")
                    val isShow = event.isShow
                    val actionBarType = event.type
                    // Events of any type other than 3 are ignored, and they post no refresh event.
                    if (actionBarType == 3) {
                        thirdBarHeight = if (isShow) {
                            event.height.toInt()
                        } else {
                            0
                        }
                        RxBus.getDefault().post(OnPublicScreenRefreshEvent())
                    }
                }
            })
    }

    /**
     * Called by PublickScreenWHCoreImplEventBinder on the leave-channel event, so stale heights do
     * not carry into the next channel.
     */
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        revenueBarHeight = 0
        thirdBarHeight = 0
    }

    var revenueBarHeight = 0

    var thirdBarHeight = 0

    override fun getPublicScreenHeight(): Int {
        return revenueBarHeight
    }

    override fun getPublicScreenThirdHeight(): Int {
        return thirdBarHeight
    }

    init {
        // Runs after eventBinder has been initialised to null, so onEventBind can create the
        // binder.
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // Keeps a single binder instance, so repeated binds reuse it instead of creating new ones.
        if (eventBinder == null) {
            eventBinder = PublickScreenWHCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
