/*
 * Static facade over the IMoreChannelEnterCore service. Each call looks the core up again through
 * ICoreManagerBase.getCore and falls back to false or 0 when no core is registered. Channel count
 * and top margin are also gated on isHit. Entry size and margin updates are gated on isAvailable,
 * so the entry layout changes only while the core reports it available.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view.union

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

import tv.athena.util.common.SizeUtils

object MoreChannelEnterWrapper {

    fun init() {

        val iMoreChannelEnterCore = ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        iMoreChannelEnterCore?.init()
        MLog.debug("MoreCHannelEnterWrapper", "init: hit = " + iMoreChannelEnterCore?.isHit())
    }

    fun isHit(): Boolean {
        val iMoreChannelEnterCore = ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        return iMoreChannelEnterCore?.isHit() ?: false
    }

    fun isAvailable(): Boolean{
        val iMoreChannelEnterCore = ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        return iMoreChannelEnterCore?.isAvailable() ?: false
    }

    fun getChannelCount(): Int {
        val iMoreChannelEnterCore = ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        MLog.debug("MoreCHannelEnterWrapper", "" + isHit())
        // Returns 0 when not hit, even if the core has channels, and 0 when the core is absent.
        return if (isHit()) iMoreChannelEnterCore?.getChannelCount() ?: 0 else 0
    }

    fun isVisible(): Boolean {
        val iMoreChannelEnterCore = ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        return iMoreChannelEnterCore?.isVisible() ?: false
    }

    fun getEnterWidth(): Int {
        // Gives 20dp in pixels when available, otherwise WRAP_CONTENT so the view sizes to its
        // content.
        return if (isAvailable()) SizeUtils.dp2px(20F) else ViewGroup.LayoutParams.WRAP_CONTENT

    }

    fun getTopMargin(): Int {
        val iMoreChannelEnterCore = ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        val hit = isHit()
        MLog.debug("MoreCHannelEnterWrapper", "" + hit)
        return if (hit) iMoreChannelEnterCore?.getTopMargin() ?: 0 else 0
    }

    fun getEnterHeight():Int{
         return if (isAvailable()) SizeUtils.dp2px(70F) else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun updateTopMargin(isSingnBad: Boolean, viewOrigin: View?) {
        val layoutParams = viewOrigin?.layoutParams
        if (layoutParams == null || !MoreChannelEnterWrapper.isAvailable()){
            return
        }
        // The view's parent must be a RelativeLayout, since any other layout params type makes
        // this cast throw.
        val params = layoutParams as RelativeLayout.LayoutParams
        if (isSingnBad) {
            params?.topMargin = SizeUtils.dp2px(10F)
        } else if (!isSingnBad) {
            // Uses the core's margin only when it is positive, so a core margin of 0 gives the
            // 50dp default instead.
            params?.topMargin = if (getTopMargin() > 0) getTopMargin() else SizeUtils.dp2px(50F)
        }

        // The changed margin only takes effect after requestLayout.
        viewOrigin?.requestLayout()

    }

    /** A click on the guide tag keeps the guide (its delayed swipe) while the more-channel entry is available. */
    fun keepGuideOnClick(): Boolean = isAvailable()

    /** The guide tag is hidden in landscape and shown in portrait. */
    fun updateTagVisibility(isLandscape: Boolean, tagView: View?) {
        tagView?.visibility = if (isLandscape) View.GONE else View.VISIBLE
    }
}
