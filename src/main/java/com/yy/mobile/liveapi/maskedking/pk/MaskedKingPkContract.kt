/*
 * Process-wide singleton that shares masked king PK state: the anchor video component, an active
 * flag, a status, a pixel size and an index.
 */
package com.yy.mobile.liveapi.maskedking.pk

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.log.MLog

object MaskedKingPkContract {

    private const val TAG = "MaskedKingPkContract"

    /**
     * Every assignment, including null, is logged before it is stored.
     */
    var anchorVideoComponent: IComponent? = null
        set(value) {
            MLog.info(TAG, "set anchorVideoComponent: $value")
            field = value
        }

    internal var active = false

    internal var  status = 0

    // 133dp converted to pixels
    var size: Int = ((BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density * 133).toInt()

    var index : Int

    /**
     * index has no initializer, so it starts at -1 here; size is already fixed by then, for
     * example 2.0 × 133 = 266 px.
     */
    init {
        index = -1
    }


}
