/*
 * Mutable bean for one aggregation tab: id, icon, page URL, name, red-dot counters, a colour range
 * and extra pairs, plus UI-side flags for the red dot and the selection state.
 */
package com.yy.mobile.liveapi.pk.common.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class HalfWindowAggregationTabBean {
    var tabId = 0
    var iconUrl = ""
    var tabUrl = ""
    var tabName = ""
    var redSwitch = 0
    var redNum = 0
    var rgbBegin = ""
    var rgbEnd = ""
    var extendInfo: Map<String, String> = hashMapOf()
    var showRedDot = true
    /**
     * Each tab starts unselected.
     */
    var selectStatus = GatherItemStatus.UNSELECT

    /**
     * Leaves out showRedDot and selectStatus.
     */
    override fun toString(): String {
        return "HalfWindowAggregationTabBean(tabId=$tabId, iconUrl='$iconUrl', tabUrl='$tabUrl', tabName='$tabName', redSwitch=$redSwitch, redNum=$redNum, rgbBegin='$rgbBegin', rgbEnd='$rgbEnd', extendInfo=$extendInfo)"
    }

    /**
     * Four selection states, two of which are marked for animation.
     */
    enum class GatherItemStatus {
        SELECT, UNSELECT, NEED_SELECT_ANIMATION, NEED_UNSELECT_ANIMATION
    }
}
