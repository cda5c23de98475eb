/*
 * Module whose init and dispose hooks only forward to ELBasicModule. It creates no controller and
 * does nothing on orientation changes.
 */
package com.yy.live.module.arenapk

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class ArenaPkModule : ELBasicModule<Any?>() {


    override fun initModule(context: ELModuleContext?, extend: String?) {
        super.initModule(context, extend)
    }

    override fun onDispose() {
        super.onDispose()
    }

    override fun onOrientationChanged(isPortrait: Boolean) {

    }
}
