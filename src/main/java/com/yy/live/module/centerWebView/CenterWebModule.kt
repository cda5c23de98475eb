/*
 * Wraps the revenue activity controller in the module lifecycle. init allocates this module's
 * layout and builds the controller from it. Resume and orientation changes are forwarded to the
 * controller, and dispose destroys it. The controller is null until init, so the safe calls turn
 * earlier lifecycle events into no-ops.
 */
package com.yy.live.module.centerWebView

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class CenterWebModule : ELBasicModule<Any>() {

    private var revenueActController: CenterRevenueActController? = null

    private fun initController(moduleContext: ELModuleContext) {
        val allocateLayout = moduleContext.allocateModuleLayout(this);
        revenueActController = CenterRevenueActController(context, allocateLayout, mComponent)
    }

    override fun init(moduleContext: ELModuleContext, extend: String) {
        super.init(moduleContext, extend)
        initController(moduleContext);
    }

    override fun onDispose() {
        super.onDispose()
        revenueActController?.destroy()
    }

    /**
     * Only the base class is notified; the controller gets no pause event.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        revenueActController?.onResume()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        revenueActController?.onOrientationChange(isLandscape)
    }
}
