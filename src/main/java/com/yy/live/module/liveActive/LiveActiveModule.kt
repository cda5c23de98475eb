/*
 * Hosts the signup controller inside the module framework. init creates and attaches a controller
 * only when the current activity is a mobile live one, handing it a layout allocated for this
 * module. onDispose destroys the controller if one was created.
 */
package com.yy.live.module.liveActive

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.MobileLiveApiHolder
import com.garvato.core.CoreFactory
import com.garvato.core.liveActive.ILiveActiveCore

class LiveActiveModule : ELBasicModule<Any>() {
    private var controller: LiveActiveController? = null
    override fun init(context: ELModuleContext?, name: String?) {
        super.init(context, name)
        if (MobileLiveApiHolder.INSTANCE.isMobileLiveActivity(mContext)) {
            controller = LiveActiveController()
            // context!! throws if init receives a null context on the mobile-live path.
            val floatContentContainer = context!!.allocateModuleLayout(this)
            controller!!.attach(mContext, floatContentContainer)
        }
        CoreFactory.getCore(ILiveActiveCore::class.java)
    }

    override fun onDispose() {
        super.onDispose()
        controller?.destroy()
    }

    override fun onMainChannelSwitch(mainChannelSwitch: Boolean) {

    }
}
