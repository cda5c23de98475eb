/*
 * Keeps at most one registered banner visible at a time, choosing by BannerType order. Controllers
 * register under a type. enable and disable, and the controllers' own show and hide callbacks,
 * change a controller's wish-to-show flag and then call refreshDisplay. refreshDisplay picks the
 * lowest-ordinal controller that wants to show, makes it visible and hides all the others.
 * topIndex holds the last pick and displayedIndex the last applied pick, so a refresh with the
 * same winner does nothing. resetShowState clears that cache and each controller's own cache to
 * force a full re-apply.
 */
package com.yy.mobile.ui.gift

import android.view.View
import com.yy.mobile.util.log.MLog
import java.util.TreeMap

object BannerShowManager {
    private val logTag = "BannerShowManager"
    /**
     * 只能同时显示一个Banner 只显示当前最开始的Banner 后面的优先级不高不能显示
     * 使用一个map来存储Controller的显示状态 如果碰到应该显示的且排序在显示Banner前面
     * 的 就不要显示该Banner
     * treemap的key会以从小到大的顺序排序
     * 当控制器对应的Key已经存在了 则报错 并且不会被加入map中
     */
    private val comparator =
        Comparator<BannerType> { o1, o2 ->
            when {
                // Orders by declaration position, so STEP_GIFT (0) sorts first and GUARD (5) last.
                o1.ordinal == o2.ordinal -> {
                    0
                }
                o1.ordinal > o2.ordinal -> {
                    1
                }
                else -> {
                    -1
                }
            }
        }

    /**
     * Because iteration runs from the lowest ordinal upward, the first controller with
     * getShouldShow() true wins; e.g. if STEP_GIFT and GESTURE_GIFT both want to show, STEP_GIFT
     * is shown and GESTURE_GIFT is hidden.
     */
    val controllers = TreeMap<BannerType, BaseBannerController>(comparator)
    /**
     * Reverse lookup that lets onControllerShown and onControllerHidden check that the calling
     * controller is registered.
     */
    private val controllerTypes = HashMap<BaseBannerController, BannerType>()
    /**
     * Ordinal chosen by the last refreshDisplay, or -1 when no controller wanted to show;
     * currentType reads it.
     */
    private var topIndex = -1
    private var displayedIndex = -1 // 当前已显示的控制器索引，方便判断是否再次刷新显示

    fun isTopBanner(type: BannerType): Boolean {
        var isTop = false
        when (type) {
            // TURN_TABLE_GIFT counts as top no matter what the map holds.
            BannerType.TURN_TABLE_GIFT -> return true
            else -> {
                run {
                    for ((key, value) in controllers) {
                        // Only the first controller that wants to show decides; if none wants to
                        // show, the result is false.
                        if (value.getShouldShow()) {
                            isTop = key == type
                            return isTop
                        }
                    }
                }
            }
        }
        return isTop
    }

    fun enable(bannerType: BannerType) {
        // Unregistered types are ignored without logging.
        if (!controllers.containsKey(bannerType)) {
            return
        }
        val controller = controllers[bannerType]!!
        controller.setShouldShow(true)
        refreshDisplay()
    }

    fun disable(bannerType: BannerType) {
        if (!controllers.containsKey(bannerType)) {
            return
        }
        val controller = controllers[bannerType]!!
        controller.setShouldShow(false)
        refreshDisplay()
    }

    fun clearAll() {
        controllers.clear()
        controllerTypes.clear()
        // topIndex is left as is, so currentType keeps its last value until the next refresh.
        displayedIndex = -1
    }

    fun register(
        type: BannerType,
        controller: BaseBannerController
    ) {
        // A second register for the same type is logged and dropped; the first controller keeps
        // the slot.
        if (!controllers.containsKey(type)) {
            controllers[type] = controller
            controllerTypes[controller] = type
        } else {
            MLog.error(logTag, "resister error")
        }
    }

    fun unregister(type: BannerType) {
        if (controllers.containsKey(type)) {
            // Both maps lose the entry; the display is not refreshed here.
            controllerTypes.remove(controllers[type])
            controllers.remove(type)
        }
    }

    fun resetShowState() {
        // Forgetting both caches makes the next refreshDisplay really apply visibility on every
        // controller, even if the winner is unchanged; this method does not refresh by itself.
        displayedIndex = -1
        for ((_, value) in controllers) {
            value.setAppliedState(-1)
        }
    }

    fun onControllerShown(controller: BaseBannerController) {
        // The controller has already set its flag in show() or hide(); here it is only validated
        // before the winner is recomputed.
        if (!controllerTypes.containsKey(controller)) {
            MLog.error(logTag, "not has this controller")
            return
        }
        refreshDisplay()
    }

    fun onControllerHidden(controller: BaseBannerController) {
        if (!controllerTypes.containsKey(controller)) {
            MLog.error(logTag, "not has this controller")
            return
        }
        refreshDisplay()
    }

    private fun refreshDisplay() {
        topIndex = -1 // 当显示的index为-1，说明此刻没有适合显示的控制器
        for ((key, value) in controllers) {
            if (value.getShouldShow()) {
                topIndex = key.ordinal
                break
            }
        }

        // With no winner (-1) this check is skipped, so such a refresh reissues GONE to all, and
        // applyVisibility drops the repeats.
        if (displayedIndex == topIndex && displayedIndex != -1) {
            //已显示 不需要再显示
            return
        }

        // The winner gets VISIBLE and every other registered controller GONE; with topIndex -1 all
        // get GONE.
        for ((key, value) in controllers) {
            if (key.ordinal == topIndex) {
                value.applyVisibility(View.VISIBLE)
                MLog.info(logTag, "setShow index= $topIndex")
            } else {
                value.applyVisibility(View.GONE)
            }
        }

        displayedIndex = topIndex
    }

    val currentType: BannerType?
        get() {
            // Maps the ordinal back to its type; -1 gives null.
            return when (topIndex) {
                BannerType.TURN_TABLE_GIFT.ordinal -> BannerType.TURN_TABLE_GIFT
                BannerType.GESTURE_GIFT.ordinal -> BannerType.GESTURE_GIFT
                BannerType.STEP_GIFT.ordinal -> BannerType.STEP_GIFT
                BannerType.SCENE_GIFT.ordinal -> BannerType.SCENE_GIFT
                BannerType.NOBLE_EXP.ordinal -> BannerType.NOBLE_EXP
                BannerType.GUARD.ordinal -> BannerType.GUARD
                else -> null
            }
        }

    enum class BannerType {
        STEP_GIFT,
        TURN_TABLE_GIFT,
        GESTURE_GIFT,
        SCENE_GIFT,
        NOBLE_EXP,
        GUARD
    }
}
