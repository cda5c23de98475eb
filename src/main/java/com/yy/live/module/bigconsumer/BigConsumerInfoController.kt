package com.yy.live.module.bigconsumer

import android.content.Context
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore

class BigConsumerInfoController: EmptyEventCompat() {
    companion object {
        const val TAG= "BigConsumerController"
    }

    var eventBinder: EventBinder<BigConsumerInfoController>? = null

    fun init(context: Context) {
        MLog.info(TAG, "init")
        onEventBind()
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IBdBigCustomerCore::class.java).queryBigConsumerInfo()
        }
    }

    fun onDispose() {
        onEventUnBind()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IBdBigCustomerCore::class.java).queryBigConsumerInfo()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `BigConsumerInfoController$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
