/*
 * Refreshes the small-window entry of the slide menu so its icon and label match
 * ISmallWindowPlayDeversityApi.isPipSupported. updateSmallWindow does nothing outside the
 * MOBILEBAI and LITE flavors, for actions whose tag is not SMALL_WINDOW, or when the adapter
 * argument is not a BaseActionInfoHolder. The icon and name views are each skipped when null.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.impl

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LITE
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.livebasebiz.IUpdateSmallWindowDiversity
import com.yy.mobile.livebasebiz.slidefunction.UnionMoreFunctionConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.SlideBasicFunctionAdapter
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.util.StringUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class UnionUpdateSmallWindowImpl : IUpdateSmallWindowDiversity, DartsTransfer() {
    override fun <T> updateSmallWindow(info: ActionInfo, adapter: T?) {
        if (Spdt.currentFlavor !is MOBILEBAI && Spdt.currentFlavor !is LITE) {
            return
        }
        // Queried before the tag check, so the core lookup runs for every action in these flavors.
        val isPipSupported = CoreFactory.getCore(ISmallWindowPlayDeversityApi::class.java).isPipSupported()

        if (!StringUtils.equal(info.actionTag, UnionMoreFunctionConfig.SMALL_WINDOW.tagName)) {
            return
        }
        // The adapter argument is expected to be the row holder here; any other type makes the
        // call a no-op.
        val holder = adapter as? SlideBasicFunctionAdapter.BaseActionInfoHolder
        holder?.let {
            if (isPipSupported) {
                it.icon?.setImageResource(R.drawable.icon_slide_menu_small_window_on)
                it.name?.text = "悬浮窗开启"
            } else {
                it.icon?.setImageResource(R.drawable.icon_slide_menu_small_window_close)
                it.name?.text = "悬浮窗屏蔽"
            }
        }
    }
}
