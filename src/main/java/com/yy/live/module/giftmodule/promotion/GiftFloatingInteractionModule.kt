/*
 * Base module that owns one GiftFloatingInteractionWindowController and drives its lifecycle.
 * initModule builds the controller, attaches it to the host activity, then creates it with the
 * context bundle and a layout the context allocates for this module. onDispose destroys it.
 */
package com.yy.live.module.giftmodule.promotion

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class GiftFloatingInteractionModule : ELBasicModule<GiftFloatingInteractionWindowController>() {
    var windowController: GiftFloatingInteractionWindowController? = null

    override fun initModule(context: ELModuleContext?, extra: String?) {
        super.initModule(context, extra)
        val bundle = context?.bundle
        // If the context is null, both bundle and r are null and are passed on to create as null.
        val r = context?.allocateLayout(this)
        // the controller is created only once per module
        if (windowController == null) {
            val windowController = createViewController()
            // Attach comes before create, and the field is set only after both calls return.
            windowController.attach(activity)
            windowController.create(bundle, r)
            this.windowController = windowController
        }
    }

    override fun onDispose() {
        super.onDispose()
        // The field keeps its reference after destroy, so a later initModule on this instance
        // skips creating a new controller.
        windowController?.destroy()
    }

    override fun createViewController(): GiftFloatingInteractionWindowController {
        return GiftFloatingInteractionWindowController()
    }

    override fun onStateChanged(state: Boolean) {

    }

    override fun onBackPress(): Boolean {
        return false
    }
}
