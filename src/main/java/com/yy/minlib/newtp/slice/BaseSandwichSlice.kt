/*
 * Tracks readiness for a fixed set of dots and decides when to show them: all together once every
 * dot has a mini or complete version ready, or, after the timeout, each ready dot on its own.
 * onDotReady records readiness, and addListeners stores the show callbacks and starts the timeout
 * once. showDot picks MINI, TOTAL or MINI2TOTAL from the two ready flags and runs the callbacks on
 * the main thread. currentDotsInfo stays empty until reset() fills it from dots, so calls made
 * before reset have no per-dot effect. While showBlocked is true, nothing is shown; onCanShowNow
 * clears it and re-evaluates.
 */
package com.yy.minlib.newtp.slice

import android.os.Looper
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.fake.observable.ObservableData
import com.yy.minlib.newtp.BaseSandwichDot
import com.yy.minlib.newtp.SandwichDotLevel1
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.SandwichDotLevel3
import com.yy.minlib.newtp.ShowState
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.util.log.MLog
import java.util.concurrent.ConcurrentHashMap

class BaseSandwichSlice(
    val dots: List<BaseSandwichDot>,
    private val timeoutShow: Boolean, // 是否支持超时逻辑
    val sliceName: String
) {
    /**
     * Includes sliceName so that log lines from different slices can be told apart.
     */
    private val tag = "BaseSandwichSlice" + sliceName

    /**
     * Replaced in reset() with one fresh DotInfo per dot; dots not in this map are ignored by
     * onDotReady and addListeners.
     */
    var currentDotsInfo = ConcurrentHashMap<BaseSandwichDot, DotInfo>()

    /**
     * Once its timedOut flag is set, onDotReady and onCanShowNow show ready dots one by one
     * instead of waiting for all of them.
     */
    var timeOutController = SliceTimeOutController()

    /**
     * Makes addListeners start the timer at most once per reset.
     */
    var timeoutScheduled = false

    // 展示状态描述
    var statusData: ObservableData<String> = ObservableData()

    /**
     * Prevents a second all-at-once show and blocks notifyReadyDotToShow; reset() clears it.
     */
    var allDotsShown = false

    /**
     * Runs before the dot callbacks in showAllDots and notifyReadyDotToShow, but
     * notifySingleDotToShow does not call it.
     */
    var onShowCallback: () -> Unit = {} // 通知点位展示前调用

    /**
     * While true, readiness is still recorded but the show methods return early; only onCanShowNow
     * clears it outside reset().
     */
    var showBlocked: Boolean = false

    /**
     * 判断所有点位是否都已经准备就绪
     */
    private fun isAllDotsReady(): Boolean {
        // A dot counts as ready if either its mini or its complete version is ready, and an empty
        // map counts as all ready.
        currentDotsInfo.forEach { (_, status) -> // 如果有点位都没有准备好，那么直接返回false
            if (!status.miniReady && !status.completeReady) {
                return false
            }
        }
        return true
    }

    /**
     * 通知所有的点展示
     */
    private fun showAllDots() {
        if (showBlocked) return
        MLog.info(tag, "notifyAllDotsToShow")
        onShowCallback.invoke()
        currentDotsInfo.keys.forEach { dot ->
            currentDotsInfo.get(dot)?.let { dotInfo ->
                postDotShow(dot, dotInfo)
            }
        }

        statusData.postValue("全部展示")
        allDotsShown = true
    }

    /**
     * 允许展示
     */
    fun onCanShowNow() {
        // Acts only when showing was blocked, so a repeat call does nothing.
        if (showBlocked == false) return
        showBlocked = false
        MLog.info(tag, "notifyCanShowNow")
        if (isAllDotsReady()) { // 1: 所有点位已经准备就绪，直接显示
            showAllDots()
            return
        } else {
            // When neither case applies, a later onDotReady or the timer triggers the show.
            if (timeOutController.timedOut) { // 2: 超过延迟时间，直接展示已就绪的点位
                notifyReadyDotToShow()
                return
            }
            // 还没有超过延迟时间，不做特殊处理，等着必须准备就绪的展示完成、或者超过延迟时间了才会展示
        }
    }

    /**
     * Drops all registered listeners and ready flags and cancels the timer, so addListeners can
     * schedule it again.
     */
    fun reset() {
        timeoutScheduled = false
        allDotsShown = false
        showBlocked = false
        statusData.postValue("没展示")
        currentDotsInfo.clear()
        timeOutController.cancel()
        // associateWith keeps one entry per distinct dot, so duplicates in dots collapse.
        currentDotsInfo = ConcurrentHashMap(dots.associateWith { DotInfo() })
    }

    /**
     * 在延迟时间到了，展示已经处理好的“就绪”的点位,忽略不是“就绪”的点。
     */
    private fun notifyReadyDotToShow(isTimeOut: Boolean = false) {
        if (showBlocked) return
        // After the all-at-once show, the timeout adds nothing.
        if (allDotsShown) return
        onShowCallback.invoke()
        MLog.info(tag, "notifyReadyDotToShow")
        currentDotsInfo.keys.forEach { dot ->
            currentDotsInfo.get(dot)?.let { status ->
                MLog.debug(tag, "$dot current state is $status")
                // Dots with neither flag are skipped here; once the timer has fired, a later
                // onDotReady shows them on their own.
                if (!status.completeReady && !status.miniReady) {
                    MLog.info(tag, "${dot.getDotName()} is not ready")
                    return@forEach
                }
                // isTimeOut is true only when called from the timer; the onCanShowNow path passes
                // false.
                postDotShow(dot, status, isTimeOut)
            }
        }
        statusData.postValue("超时了，先展示ready的")
    }

    private fun postDotShow(dot: BaseSandwichDot, dotInfo: DotInfo, isTimeOut: Boolean = false) {
        // Ensures showDot, and therefore the listener callbacks, always run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDot(dot, dotInfo, isTimeOut)
        } else {
            runOnUiThread {
                showDot(dot, dotInfo, isTimeOut)
            }
        }
    }

    /**
     * 点位已经准备好,通知到点位
     * @param dot 哪个点
     * @param isMini 是否是Mini
     */
    fun onDotReady(dot: BaseSandwichDot, isMini: Boolean) {
        MLog.debug(tag, "onDotReady, dot:$dot, isMini:$isMini")
        currentDotsInfo[dot]?.let { dotInfo ->
            MLog.debug(tag, "onDotReady, dot:$dot, dotInfo:$dotInfo")
            if (isMini) {
                // A repeated report for the same flag returns early, which also skips the
                // all-ready check below.
                if (dotInfo.miniReady) return
                dotInfo.miniReady = true
            } else {
                if (dotInfo.completeReady) return
                dotInfo.completeReady = true
            }
            // 如果当前的点mini已经展示了，并且完整的点准备好了，那么就马上展示，不等其它人
            if (dotInfo.miniShow && dotInfo.completeReady) {
                postDotShow(dot, dotInfo)
                return
            }
        }

        // Example: with dots A and B and no timeout, A complete-ready only logs; then B mini-ready
        // shows A as TOTAL and B as MINI; then B complete-ready upgrades B through the miniShow
        // branch.
        if (timeOutController.timedOut == false && !allDotsShown && isAllDotsReady()) {
            // 情况1:没有超时，所有点已就绪，尝试直接显示所有点
            showAllDots()
        } else if (timeOutController.timedOut) {
            // 情况2:超过了延迟，直接显示当前点
            notifySingleDotToShow(dot)
        } else {
            MLog.debug(
                tag,
                "BaseSandwichDot = $dot, alreadyTimeOut = ${timeOutController.timedOut}, isAllDotsReady = ${isAllDotsReady()}, isMini = $isMini"
            )
        }
    }

    /**
     * @param onShow 展示回调
     * @param isMini 是否是Mini回调
     */
    fun addListeners(dot: BaseSandwichDot, onShow: (ShowState) -> Unit, isMini: Boolean) {
        MLog.debug(tag, "addListeners, dot:$dot, isMini:${isMini}")
        // A listener added after its state was reached is called at once with that state, so late
        // registration still sees the show.
        currentDotsInfo[dot]?.let { dotInfo ->
            MLog.debug(tag, "addListeners, dot:$dot, dotInfo:$dotInfo")
            if (isMini) {
                dotInfo.onMiniShow = onShow
                // The mini listener fires only for MINI; if the dot is already MINI2TOTAL, only a
                // complete listener is told.
                if (dotInfo.showState == ShowState.MINI) {
                    dotInfo.onMiniShow?.invoke(dotInfo.showState)
                }
            } else {
                dotInfo.onCompleteShow = onShow
                if (dotInfo.showState == ShowState.MINI2TOTAL ||
                    dotInfo.showState == ShowState.TOTAL
                ) {
                    dotInfo.onCompleteShow?.invoke(dotInfo.showState)
                }
            }
        }

        // The timer starts on the first addListeners call after reset, even for a dot not in this
        // slice, and only when timeoutShow is true.
        if (timeoutScheduled.not()) {
            if (timeoutShow) {
                timeoutScheduled = true
                timeOutController.startTimer() {
                    MLog.info(tag, "onTimeout")
                    // 超时显示
                    notifyReadyDotToShow(true)
                }
            }
        }
    }

    /**
     * 显示按钮
     */
    private fun showDot(dot: BaseSandwichDot, dotInfo: DotInfo, isTimeOut: Boolean = false) {
        // Mini only gives MINI, complete only gives TOTAL, and both give MINI2TOTAL; a dot with
        // neither flag leaves every state unchanged.
        if (dotInfo.miniReady && !dotInfo.completeReady) {
            // 先展示MINI
            reportCompletionRate(dot, dotInfo, "mini", isTimeOut)
            dotInfo.showState = ShowState.MINI
            dotInfo.onMiniShow?.invoke(ShowState.MINI)
            dotInfo.miniShow = true
        } else if (!dotInfo.miniReady && dotInfo.completeReady) {
            // 先展示完整
            reportCompletionRate(dot, dotInfo, "total", isTimeOut)
            dotInfo.showState = ShowState.TOTAL
            dotInfo.onCompleteShow?.invoke(ShowState.TOTAL)
            dotInfo.completeShow = true
        } else if (dotInfo.miniReady && dotInfo.completeReady) {
            reportCompletionRate(dot, dotInfo, "mini2total", isTimeOut)
            dotInfo.showState = ShowState.MINI2TOTAL
            dotInfo.onCompleteShow?.invoke(ShowState.MINI2TOTAL)
            dotInfo.completeShow = true
        }
    }

    /**
     * 上报完成率
     */
    private fun reportCompletionRate(dot: BaseSandwichDot, dotInfo: DotInfo, stage: String, isTimeOut: Boolean) {
        // Dots without a matching branch, such as ContributionRank or Bottom_Gift, report nothing,
        // and no report is made if the statistic service is not available.
        MLog.info(tag, "reportCompletionRate ${dot.getDotName()}, $dotInfo")
        val ext = mutableMapOf<String, Any>()
        // 记录是否是通过超时的方式展示了资源
        ext["isTimeOut"] = isTimeOut
        if (dot == SandwichDotLevel1.AnchorInfo_Pre || dot == SandwichDotLevel2.AnchorInfo) {
            // 主播信息
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("anchorInfo", stage, ext)
        } else if (dot == SandwichDotLevel1.PublicChat_Pre || dot == SandwichDotLevel2.PublicChat) {
            // 公屏，可能是1，也可能是2，都上报
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("publicChat", stage, ext)
        } else if (dot == SandwichDotLevel2.Audience) {
            // 观众，在线用户列表
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("userOnline", stage, ext)
        } else if (dot == SandwichDotLevel2.Bottom_Chart_More) {
            // 聊天底部的更多按钮
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("inputMsg", stage, ext)
        } else if (dot == SandwichDotLevel3.AnchorInfo_Follow) {
            // 点关注
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("follow", stage, ext)
        } else if (dot == SandwichDotLevel3.Bottom_Zan) {
            // 点赞
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.completionTag("like", stage, ext)
        }
    }
    /**
     * 通知特定点位展示
     * @param dot 需要被展示的点
     */
    private fun notifySingleDotToShow(dot: BaseSandwichDot) {
        // Used once the timeout has passed, so the show is reported with isTimeOut true;
        // allDotsShown is set when this dot makes every dot ready.
        if (showBlocked) return
        MLog.info(tag, "notifySingleDotToShow, dot:$dot")
        currentDotsInfo[dot]?.let {
            postDotShow(dot, it, true)
        }
        if (isAllDotsReady()) {
            statusData.postValue("全部展示")
            allDotsShown = true
        }
    }
}
