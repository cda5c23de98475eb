/*
 * Answers low-cost-user queries through read-only flags and one dialog check. Every flag getter
 * here returns false, and the dialog check returns false whatever activity or maxCount is passed.
 * So callers never see a low-cost user, a skipped state, a shown red packet or a dialog request.
 * reset and release have empty bodies and touch no state.
 */
package com.yy.mobile.lowcostuser

import androidx.fragment.app.FragmentActivity

/**
 * 低消用户管理类
 */
object LowCostUserMgr {

    /**
     * 是否为低消用户
     * @return true-是低消用户，false-非低消用户
     */
    val isLowCostUser: Boolean
        get() = false

    /**
     * 低消跳过状态
     */
    val isLowCostSkipped: Boolean
        get() = false

    /**
     * 红包弹窗状态
     */
    val isRedPacketShown: Boolean
        get() = false

    /**
     * 是否显示激活弹窗
     */
    fun shouldShowLowCostDialog (activity: FragmentActivity, maxCount: Int = 3): Boolean {
        // Neither the activity nor maxCount (default 3) is read, so the result does not depend on
        // them.
        return false
    }

    /**
     * 是否在低消人群
     */
    val isInLowCostGroup: Boolean
        get() = false

    private fun reset() {
    }

    /**
     * 低消降级非低消判定
     */
    val isLowCostEnabled: Boolean
        get() = false
    /**
     * 释放资源
     */
    fun release() {
    }
}
