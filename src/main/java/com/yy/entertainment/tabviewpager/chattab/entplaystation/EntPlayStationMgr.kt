/*
 * Lets any caller add, remove, show or hide the play station by posting events on the plugin bus
 * instead of holding the popup. The module's event binder turns each event into a call on the
 * component.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import com.duowan.mobile.entlive.PluginBus

object EntPlayStationMgr {

    const val TYPE_1 = 1
    const val TYPE_2 = 2
    const val TYPE_3 = 3
    const val TYPE_4 = 4
    const val TYPE_5 = 5
    const val TYPE_6 = 6
    const val TYPE_7 = 7
    const val TYPE_999 = 999


    /**
     * 添加玩法
     */
    fun postAddItem(item: EntPlayStationItem) {
        PluginBus.INSTANCE.get().post(EntPlanB_AddEntPlayStationItem_EventArgs(item))
    }

    /**
     * 删除玩法
     */
    fun postRemoveItem(item: EntPlayStationItem?) {
        // A null item is accepted here; the module skips it on receipt.
        PluginBus.INSTANCE.get().post(EntPlanB_RemoveEntPlayStationItem_EventArgs(item))
    }

    /**
     * 显示玩法中心
     */
    fun postShow(hideShell: Boolean = false) {
        PluginBus.INSTANCE.get().post(
                EntPlanB_ShowPlayStation_EventArgs(true, hideShell)
        )
    }

    /**
     * 隐藏玩法中心
     */
    fun postHide() {
        // Hiding reuses the show event type with its flag set to false.
        PluginBus.INSTANCE.get().post(
                EntPlanB_ShowPlayStation_EventArgs(false)
        )
    }
}
