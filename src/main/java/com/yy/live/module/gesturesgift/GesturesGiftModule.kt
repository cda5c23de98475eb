/*
 * Loads the gesture-gift feature as a live module: it creates and shows one controller on load and
 * destroys it on dispose.
 */
package com.yy.live.module.gesturesgift

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.gesturesgift.proto.GesturesGiftProtocolApi
import com.garvato.core.CoreFactory

class GesturesGiftModule : ELBasicModule<GesturesGiftController>() {
    var controller: GesturesGiftController? = null

    init {
        // Fetches the protocol core at construction; the returned instance is not kept.
        CoreFactory.getCore(GesturesGiftProtocolApi::class.java)
    }

    override fun onLoad(moduleContext: ELModuleContext, args: String?) {
        super.onLoad(moduleContext, args)
        moduleContext.allocateModuleLayout(this)
        // The controller is created and shown only when none exists yet, so repeated loads reuse
        // it.
        this.controller ?: let {
            this.controller = createController()
            this.controller?.show()
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {

    }

    override fun onDispose() {
        super.onDispose()
        this.controller?.onDestroy()
    }

    override fun createController(): GesturesGiftController {
        super.createController()
        // The module layout allocated here becomes the controller's parentView.
        return GesturesGiftController(context, this.mComponent, moduleContext.allocateModuleLayout(this))

    }
}
