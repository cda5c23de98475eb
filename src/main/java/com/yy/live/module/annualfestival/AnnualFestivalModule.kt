/*
 * Hosts an AnnualFestivalController in the layout slot that the module context allocates for this
 * module. The controller is created during initModule and destroyed on disposal, and orientation
 * changes are ignored.
 */
package com.yy.live.module.annualfestival

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class AnnualFestivalModule : ELBasicModule<Any>() {


    private var controller : AnnualFestivalController? = null;

    override fun initModule(moduleContext: ELModuleContext, extend: String) {
        super.initModule(moduleContext, extend)
        val layout = moduleContext.allocateModuleLayout(this)
        controller = AnnualFestivalController()
        // The controller is attached to the activity before create receives the context bundle and
        // the allocated layout.
        controller!!.attach(activity)
        controller!!.create(moduleContext.bundle, layout)
    }

    override fun onDispose() {
        super.onDispose()
        controller?.destroy()
    }

    override fun onOrientationChanged(landscape: Boolean) {}
}
