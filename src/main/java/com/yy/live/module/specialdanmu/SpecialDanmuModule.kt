/*
 * Decides once, at construction, whether special danmu is on, and builds either the danmu
 * controller or an empty one to match. onInit creates that controller once in a layout from the
 * module context; orientation changes reach it and onDispose destroys it. The companion keeps a
 * shared chat-input-showing flag.
 */
package com.yy.live.module.specialdanmu

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.example.configcenter.Publess
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore

class SpecialDanmuModule : ELBasicModule<AbstractViewController>() {

    /**
     * Computed once per instance, so later config changes do not affect this module.
     */
    private var enabled = shouldEnableDanmu()

    private var viewController : AbstractViewController? = null

    companion object {
        const val TAG = "SpecialDanmuModule"

        /** Whether the room's chat input is open, as ChatBridgeCoreImpl.setChatInputVisible last recorded. */
        @Volatile
        private var chatInputShowing = false

        fun isShowing(): Boolean = chatInputShowing

        fun setShowing(showing: Boolean) {
            chatInputShowing = showing
        }

        fun shouldEnableDanmu(): Boolean {
            val data = Publess.of(SpecialDanmuConfigData::class.java).data
            val switch = data.switch == 1
            val core: IMobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            // The core's isConnected value is what decides the anchor branch below.
            val anchor = core.isConnected
            // Anchors follow the config switch; others also get it in debug mode
            val enable = when {
                // Example: switch 0 gives false for an anchor even in debug, but true for others
                // in debug.
                anchor -> switch
                switch || SpecialDanmuViewController.isDebug() -> true
                else -> false
            }
            MLog.info(TAG, "switch=$switch, isAnchor=$anchor DEBUG=${SpecialDanmuViewController.isDebug()}, enable=$enable")
            return enable
        }
    }

    override fun onInit(context: ELModuleContext?, name: String?) {
        super.onInit(context, name)
        val layout = context?.allocateLayout(this)
        // Skips creation if a controller already exists, so repeated onInit calls keep the first
        // one.
        if (viewController == null) {
            viewController = createViewController().also {
                it.attach(activity)
                it.create(context?.bundle, layout)
            }
        }
    }

    override fun onDispose() {
        super.onDispose()
        viewController?.destroy()
    }

    override fun createViewController(): AbstractViewController {
        // Both branches return a controller, so viewController is never null after onInit.
        return if (enabled) SpecialDanmuViewController()
          else EmptyViewController()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        viewController?.orientationChanged(isLandscape)
    }

    override fun onBackPress(): Boolean {
        return false
    }

}
