/*
 * Runs at most one gift render at a time. startRender builds the render info, creates and
 * registers a fresh delegate, then hands it the info. When the delegate reports the end, the
 * shared callback clears the state through destroy before notifying a copy of the listeners, so a
 * new startRender is accepted from inside a listener.
 */
package com.garvato.core.gift.artextgift

import com.yy.mobile.VideoEffectCompatManager
import com.yy.mobile.util.log.MLog

object ArTextGiftRenderMgr {
    var TAG = "ArTextGiftRenderMgr"

    var renderDelegate: ArTextGiftRenderDelegate? = null
    var renderInfo: ArTextGiftRenderDelegate.RenderInfo? = null
    var started: Boolean = false

    /**
     * Created once and shared by every delegate. Iterating a copy leaves listeners free to add or
     * remove themselves during the loop.
     */
    private val mRenderCallback: ArTextGiftRenderDelegate.RenderCallback by lazy {
        object : ArTextGiftRenderDelegate.RenderCallback {
            override fun onRenderFinished() {
                this@ArTextGiftRenderMgr.destroy()
                if (listeners.isNotEmpty()) {
                    val list = arrayListOf<ArTextGiftRenderListener>().apply {
                        addAll(listeners)
                    }
                    list.forEach {
                        it.onRenderFinished()
                    }
                }
            }
        }
    }
    private val listeners = mutableListOf<ArTextGiftRenderListener>()

    private fun startDelegate() {
        MLog.info(TAG, "onStart")
        renderDelegate = ArTextGiftRenderDelegate(mRenderCallback)
        VideoEffectCompatManager.getInstance().addRenderDelegate(renderDelegate!!)
    }

    /**
     * Calls made while a render is active are logged and dropped, not queued.
     */
    @Synchronized
    fun startRender(svgaPath: String, resDir: String?, resList: List<String>?) {
        val renderInfo = ArTextGiftRenderDelegate.RenderInfo(svgaPath, resDir, resList)
        MLog.info(TAG, "setRenderInfo: $renderInfo, isStartd:$started")
        if (!started) {
            started = true
            this.renderInfo = renderInfo
            // If the delegate is prepared before setRenderInfo runs, it finds no info and creates
            // no effect at that time.
            startDelegate()
            renderDelegate?.setRenderInfo(renderInfo)
        }
    }

    @Synchronized
    private fun destroy() {
        MLog.info(TAG, "destroy")
        VideoEffectCompatManager.getInstance().setRenderDelegate(renderDelegate)
        // Clearing started lets the next startRender create a new delegate.
        started = false
        renderDelegate = null
        renderInfo = null
    }

    /**
     * Duplicates are ignored, so each listener is called at most once per finished render.
     */
    fun addListener(listener: ArTextGiftRenderListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ArTextGiftRenderListener) {
        listeners.remove(listener)
    }
}
