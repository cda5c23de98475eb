/*
 * Hosts a GiftFloatingWindowController in the live-room module framework and ties the controller's
 * lifetime to the module's initialize and dispose calls.
 */
package com.yy.live.module.giftmodule.promotion

import android.widget.RelativeLayout
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class GiftFloatingModule : ELBasicModule<GiftFloatingWindowController>() {
    var controller: GiftFloatingWindowController? = null
    override fun onOrientationChanged(isLandscape: Boolean) {}
    override fun createController(): GiftFloatingWindowController {
        return GiftFloatingWindowController()
    }

    override fun initialize(context: ELModuleContext?, path: String?) {
        super.initialize(context, path)
        var parentLayout: RelativeLayout? = null
        // Without a context no layout is allocated, so create receives a null parent and a null
        // bundle.
        if (context != null) {
            parentLayout = context.allocateLayout(this)
        }
        // This guard stops a repeated initialize from building a second controller; attach is
        // called before create.
        if (controller == null) {
            controller = createController().apply {
                attach(activity)
                create(context?.bundle, parentLayout)
            }
        }
    }

    override fun onDispose() {
        super.onDispose()
        controller?.destroy()
    }

    override fun onBackPress(): Boolean {
        return false
    }
}
