/*
 * Process-wide singleton holding mutable parkour PK state: an anchor component, an in-progress
 * flag, an anchor position and a default size in pixels computed once on first access.
 */
package com.yy.mobile.liveapi.parkourpk

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.log.MLog

object ParkourPkContract {

    const val TAG = "ParkourPkContract"

    var anchorComponent: IComponent? = null
        set(value) {
            // Logs every assignment, including null, before storing it.
            MLog.info(TAG, "set anchorParkourPkComponet: $value")
            field = value
        }

    var pkInProgress: Boolean = false

    var defaultSizePx: Int = 0

    /**
     * Holds -1 until a caller assigns a position.
     */
    var anchorPos: Int = -1

    init {
        // Falls back to system resources when no app context is available.
        val defaultResources = BasicConfig.getInstance()?.getAppContext()?.resources ?: Resources.getSystem()
        // Converts 133 dp to pixels and truncates the result; for example, a density of 2.0 gives
        // 266 px.
        val densityDpi = (133f * (defaultResources.displayMetrics.density)).toInt()
        defaultSizePx = densityDpi
    }
}
