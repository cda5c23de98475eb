/*
 * Supplies the room settings slide menu with a small-window toggle. getActions returns an empty
 * list unless the flavor is MOBILEBAI or LITE. It adds the entry only when
 * ISmallWindowPlayDeversityApi says the small window can be shown, and the entry's icon and label
 * follow isPipSupported as read when the list is built. This file and UnionUpdateSmallWindowImpl
 * use the same SMALL_WINDOW tag, icons and labels.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.impl

import androidx.fragment.app.FragmentActivity

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LITE
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.livebasebiz.IRoomSettingSlideFunctionDiversity
import com.yy.mobile.livebasebiz.basebizunionimpl.floatwindow.FWHiidoReportUtils
import com.yy.mobile.livebasebiz.slidefunction.UnionMoreFunctionConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.report.FunctionWithTitleComponent
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class UnionRoomSettingSlideFunctionImpl : IRoomSettingSlideFunctionDiversity, DartsTransfer() {
    override fun <T> getActions(activity: FragmentActivity, component: T): MutableList<ActionInfo> {
        val fields = mutableListOf<ActionInfo>()
        // Other flavors get no extra actions; the result is then an empty list, not null.
        if (Spdt.currentFlavor !is MOBILEBAI && Spdt.currentFlavor !is LITE) {
            return fields
        }

        val api = CoreFactory.getCore(ISmallWindowPlayDeversityApi::class.java)
        // Read once here for the icon and label; the click handler asks again, so it reports
        // against the state at click time.
        val isPipSupported = api.isPipSupported()
        if (api.canShowSmallWindow()) {
            val smallWindow = ActionInfo()
            smallWindow.actionTag = UnionMoreFunctionConfig.SMALL_WINDOW.tagName
            smallWindow.actionIconResId = (if (isPipSupported) R.drawable.icon_slide_menu_small_window_on else R.drawable.icon_slide_menu_small_window_close)
            smallWindow.actionName = (if (isPipSupported) "悬浮窗开启" else "悬浮窗屏蔽")
            smallWindow.actionClickListener = object : ActionInfo.ActionClickListener {
                override fun onClick() {
                    // Supported means the toggle currently shows as on, so this click is reported
                    // as a close; otherwise it is reported as the show entry.
                    if (api.isPipSupported()) {
                        FWHiidoReportUtils.reportCloseClick()
                    } else {
                        FWHiidoReportUtils.reportShowEntry()
                    }

                    // Runs on every click, whichever report was sent, and then refreshItem(0) is
                    // asked of the component if it is a FunctionWithTitleComponent.
                    api.attachActivity(YYActivityManager.INSTANCE.currentActivity)
                    (component as? FunctionWithTitleComponent)?.refreshItem(0)
                }
            }
            fields.add(smallWindow)

            // Fires each time the entry is built, not when it is clicked.
            FWHiidoReportUtils.reportOpenClick()
        }

        return fields
    }
}
