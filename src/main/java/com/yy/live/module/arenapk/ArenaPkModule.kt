package com.yy.live.module.arenapk

import androidx.fragment.app.FragmentActivity
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class ArenaPkModule : ELBasicModule<Any?>() {


    override fun initModule(context: ELModuleContext?, extend: String?) {
        super.initModule(context, extend)
        val fragmentActivity: FragmentActivity? = activity
    }

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * Orientation changes are ignored here, and super is not called.
     */
    override fun onOrientationChanged(isPortrait: Boolean) {

    }
}
