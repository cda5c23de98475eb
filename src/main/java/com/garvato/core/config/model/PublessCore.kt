/*
 * Keeps Publess configs refreshed as app state changes. init binds events through the generated
 * binder, then updates YYPServiceTypesConfigData on a task executor. A login state change
 * refreshes every config. A channel join refreshes the entlive-redpacket and mobyy-room groups off
 * the calling thread. unbind stops event delivery through the same binder.
 */
package com.garvato.core.config.model

import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.YYPServiceTypesConfigData
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.KLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

object PublessCore : EmptyEventCompat() {

    /**
     * Created lazily on first bind and reused for every later bind and unbind.
     */
    private var eventBinder: EventBinder<PublessCore>? = null

    @JvmStatic
    fun init() {
        KLog.debug { "on PublessCore init" }
        onEventBind()
        // Binding happens before this update is queued, so events can already arrive while it
        // runs.
        YYTaskExecutor.execute {
            Publess.of(YYPServiceTypesConfigData::class.java).update()
        }
    }

    @JvmStatic
    fun unbind() {
        onEventUnBind()
    }

    fun onLoginStateChange(busEventArgs: IAuthClient_onLoginStateChange_EventArgs) {
        // This runs on the thread that delivers the event, unlike the channel-join refresh.
        Publess.updateAll()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        YYTaskExecutor.execute {
            Publess.updateAll("entlive-redpacket")
            Publess.updateAll("mobyy-room")
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // Reusing the same binder lets its invoke flag stop a second bind from subscribing twice.
        if (eventBinder == null) {
            eventBinder = `PublessCore$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }


}
