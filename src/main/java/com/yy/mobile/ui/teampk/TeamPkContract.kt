/*
 * Keeps shared, mutable singleton state: an active flag, an anchor id starting at -1, a video
 * component whose every assignment is logged, and a default height in pixels.
 */
package com.yy.mobile.ui.teampk

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.log.MLog

object TeamPkContract {

    const val TAG = "TeamPkComponentHolder"

    var active = false

    var anchorId = -1

    var anchorVideoComponent: IComponent? = null

        set(value) {
            MLog.info(TAG, "set anchorVideoComponent: $value")
            field = value
        }

    /**
     * 133 dp converted to pixels by screen density, so density 3.0 gives 399; system resources are
     * used when no app context is available.
     */
    var defaultHeightPx: Int = (133 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt()

}
