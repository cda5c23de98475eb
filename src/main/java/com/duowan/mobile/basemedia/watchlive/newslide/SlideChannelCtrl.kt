/*
 * Decides whether vertical swiping between live channels is allowed and pushes that decision to an
 * attached ISlideCtrl. attachSlideCtrl must come first: it stores the controller and binds the
 * event binder. After that, bus events and orientation calls toggle enableVerticalSlide, and
 * onDestroy unbinds and drops the controller. Orientation and multi-mic state are kept in fields
 * so that each path can combine them with the other's last value.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.duowan.mobile.basemedia.watchlive.event.LiveTemplateNewIntentEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.EnableChannelSlideEvent
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.livetemplate.newslide.ISlideCtrl
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.young.IYoungManagerCore

/**
 * 上下滑看播控制Ctrl
 */
class SlideChannelCtrl : EventCompat {
    var slideCtrl: ISlideCtrl? = null
    var isLand = false
    var isMultiMic = false
    var eventBinder: EventBinder<SlideChannelCtrl>? = null
    var logTag = "SlideChannelCtrl"

    fun attachSlideCtrl(slideCtrl: ISlideCtrl) {
        this.slideCtrl = slideCtrl
        onEventBind()
    }

    fun onDestroy() {
        onEventUnBind()
        slideCtrl = null
    }

    fun onOrientationChanged(isLand: Boolean) {
        MLog.info(logTag, "onOrientationChange isLand=$isLand isMultiMic=$isMultiMic isYoungMode=${isYoungMode()}")
        this.isLand = isLand
        // Landscape always disables swiping. Portrait enables it only when not in multi-mic and no
        // young-mode password is set; for example, isMultiMic=false with a password set gives
        // false.
        if (isLand) {
            slideCtrl?.enableVerticalSlide(false)
        } else {
            slideCtrl?.enableVerticalSlide(!isMultiMic && !isYoungMode())
        }
    }

    /**
     * Counts as young mode only when the core exists and reports a password; a missing core gives
     * false.
     */
    private fun isYoungMode() = CoreFactory.getCore(IYoungManagerCore::class.java)?.isPasswordSet() == true

    fun onEnableSlideChannel(event: EnableChannelSlideEvent) {
        MLog.info(logTag, "onEnableSlideChannel enable=${event.enable}")
        slideCtrl?.enableVerticalSlide(event.enable)
    }

    fun onLianMaiNewIntent(event: LiveTemplateNewIntentEvent) {
        event.intent.extras?.let { options ->
            val base = ChannelBaseParam(options)
            MLog.info(logTag, "onLianMaiNewIntent slide=${base.pluginName} isLand=$isLand")
            // A plugin name of "lianmai" marks multi-mic and disables swiping. Any other plugin
            // re-enables swiping unless the last orientation was landscape. An intent without
            // extras changes nothing.
            if ("lianmai" == base.pluginName) {
                slideCtrl?.enableVerticalSlide(false)
                isMultiMic = true
            } else {
                slideCtrl?.enableVerticalSlide(!isLand)
                isMultiMic = false
            }
        }
        MLog.info(logTag, "onLianMaiNewIntent ")
    }

    override fun onEventBind() {
        // The binder is created lazily, so repeated attach calls reuse one instance.
        if (eventBinder == null) {
            eventBinder = `SlideChannelCtrl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
