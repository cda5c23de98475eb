/*
 * Holds the currently selected second-level navigation entry as process-wide mutable state.
 */
package com.yy.mobile.util.near

import com.garvato.core.live.livenav.LiveNavInfo

object HomeSubTabCurrent {
    /**
     * 当前选中的二级导航
     */
    var navInfo: LiveNavInfo? = null

}
