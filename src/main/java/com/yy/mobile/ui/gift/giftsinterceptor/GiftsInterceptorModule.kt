/*
 * Module that owns a GiftsInterceptor for its lifetime. onInit builds the interceptor after the
 * base initialisation has run, and onDispose releases it after the base disposal. Visibility
 * changes are ignored.
 */
package com.yy.mobile.ui.gift.giftsinterceptor

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.giftmodule.GiftsInterceptor
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController

class GiftsInterceptorModule : ELBasicModule<IGiftTabModuleController>() {

    companion object {
        const val TAG = "GiftsInterceptorModule"
    }

    override fun onVisibilityChanged(isVisible: Boolean) {

    }

    var interceptor: GiftsInterceptor? = null

    override fun onInit(context: ELModuleContext?, key: String?) {
        super.onInit(context, key)
        // Runs after super.onInit and reads this.context from the base module rather than the
        // context parameter.
        interceptor = GiftsInterceptor(this.context)
    }

    override fun onDispose() {
        super.onDispose()
        // When onInit never ran, interceptor is still null and the release call is skipped.
        interceptor?.release()
    }
}
