/*
 * Sets up the controller with the module context and its allocated layout, then passes login
 * changes and disposal on to it.
 */
package com.yy.live.module.happyspeed

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class HappySpeedModule : ELBasicModule<Any>() {
    override fun initialize(layout: ELModuleContext?, activity: String?) {
        super.initialize(layout, activity)
        layout?.apply {
            controller.create(this@HappySpeedModule.mContext, allocateModuleLayout(this@HappySpeedModule))
        }
    }

    /**
     * Built on first use; initialize, login changes and onDispose all reach this same instance.
     */
    private val controller by lazy { HappySpeedController() }
    override fun onDispose() {
        super.onDispose()
        controller.onDestroy()
    }

    override fun onLoginStateChanged(isLogined: Boolean) {
        controller.onLoginStateChanged(isLogined)
    }
}
