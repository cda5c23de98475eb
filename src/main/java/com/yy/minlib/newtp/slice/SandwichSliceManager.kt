/*
 * Sorts dots into three layered slices: level 1 (prefetch), topSlice (level 2) and revenueSlice
 * (level 3). Ready notices and show listeners for a dot go to whichever slices list that dot.
 * Joining, leaving or resetting a channel resets every slice and blocks revenueSlice again. The
 * top slice's show callback calls revenueSlice.onCanShowNow(), so the revenue layer waits on the
 * top layer.
 */
package com.yy.minlib.newtp.slice

import com.yy.minlib.UnionPluginLoadHelper
import com.yy.minlib.newtp.BaseSandwichDot
import com.yy.minlib.newtp.SandwichDotLevel1
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.SandwichDotLevel3
import com.yy.minlib.newtp.ShowState
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

object SandwichSliceManager {
    private const val TAG = "SandwichSliceManager"

    /** 高优二级组件层 */
    var topSlice = BaseSandwichSlice(SandwichDotLevel2.values().toList(), true, "高优二级组件层").apply {
        // The lambda reads revenueSlice only when it runs, after both properties are initialised,
        // so declaring it first is fine.
        onShowCallback = { revenueSlice.onCanShowNow() }
    }

    /** 营收组件层 */
    var revenueSlice = BaseSandwichSlice(SandwichDotLevel3.values().toList(), true, "营收组件层")

    var slices = mutableListOf<BaseSandwichSlice>(
        BaseSandwichSlice(SandwichDotLevel1.values().toList(), false, "高优一级组件层--首页预拉数据层"),
        topSlice,
        revenueSlice
    )

    private fun resetSlices() {
        slices.forEach {
            it.reset()
        }
        // This runs after each reset, so the revenue layer starts blocked again and waits for the
        // top slice's callback.
        revenueSlice.showBlocked = true
    }

    /**
     * 进入频道时调用
     */
    fun onJoinChannel() {
        if (!UnionPluginLoadHelper.isBdGameLoaded) {
            MLog.info(TAG, "onJoinChannel")
            resetSlices()
        }
    }

    /**
     * 离开频道时调用
     */
    fun onLeaveChannel() {
        if (!UnionPluginLoadHelper.isBdGameLoaded) {
            MLog.info(TAG, "onLeaveChannel")
            resetSlices()
        }
    }

    /**
     * 框线组件ready
     * @param dot 当前框线组件级别
     * @param isMini 当前是否为小浮层组件
     */
    fun onDotReady(dot: BaseSandwichDot, isMini: Boolean = false) {
        MLog.info(TAG, "onDotReady, dot:$dot, isMini:$isMini")
        // A dot listed by several slices reaches each of them. A dot listed by none is only
        // logged.
        slices.forEach {
            if (it.dots.contains(dot)) {
                it.onDotReady(dot, isMini)
            }
        }
    }

    /**
     * 重置所有分层组件，force 为 true 时不判断当前是否为直播页
     */
    fun onChannelReset(force: Boolean = false) {
        if (!UnionPluginLoadHelper.isBdGameLoaded) {
            return
        }

        // force skips the live-activity check, so slices reset even while a live page is open.
        if (force || !YYActivityManager.INSTANCE.isLiveActivity()) {
            MLog.info(TAG, "onChannelReset")
            resetSlices()
        }
    }

    /**
     * 监听展示
     * @param dot 当前框线组件级别
     * @param isMini 当前是否为小浮层组件
     */
    fun listenShouldShow(dot: BaseSandwichDot, onShow: (ShowState) -> Unit, isMini: Boolean = false) {
        MLog.info(TAG, "listenShouldShow, dot:$dot, isMini:$isMini")
        // Listeners follow the same dot-to-slice matching as onDotReady.
        slices.forEach {
            if (it.dots.contains(dot)) {
                it.addListeners(dot, onShow, isMini = isMini)
            }
        }
    }
}
