/*
 * Holds a template id and a ChannelApi and receives system-switch events from the bus.
 * Construction binds it to the bus at once, so an instance is already listening before the caller
 * gets it.
 */
package com.duowan.mobile.basemedia.channel.role

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.sdkwrapper.valrelin.media.event.SwitchSystemEventArgs
import com.yy.mobile.util.log.MLog

class RoleChanger(val channelApi: ChannelApi?) : EventCompat {

    var eventBinder: EventBinder<RoleChanger>? = null
    var templateId: String? = null
        set(value) {
            MLog.info(TAG, "updateTemplateId: " + value)
            field = value
        }

    companion object {
        const val TAG = "RoleChanger"
    }

    init {
        MLog.info(TAG, "init")
        onEventBind()
    }


    fun shouldSwitchSystem(event: SwitchSystemEventArgs) {
        MLog.info(TAG, "shouldSwitchSystem: $event, templateId:$templateId, channelApi:$channelApi")
        if (event.useAudienceSystem) {
        }
    }

    override fun onEventBind() {
        // The binder is created once and reused across rebinds, and its compareAndSet flag stops
        // repeated onEventBind calls from subscribing twice while that flag stays set.
        if (eventBinder == null) {
            eventBinder = `RoleChanger$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


}
