/*
 * A contract for a pop-up shown through a FragmentManager, with a query for whether it is still
 * showing.
 */
package com.yy.mobile.livebasebiz

import androidx.fragment.app.FragmentManager

interface IStayPopCore {

    fun show(mgr: FragmentManager)

    // 当前StayPop是否还在展示
    fun isShowing(): Boolean

    companion object {
        // 离开弹住内容点击参与互动环节
        const val KEY_CLICK_EXIT_ROOM = "sp_key_click_exit_room"
    }
}
