/*
 * Decides whether a stay popup may appear when the user tries to leave a channel room, and shows
 * it through whichever StayRecommendABTest variant Kinds selects. The core binds its event binder
 * on construction, so channel-info updates reset the room entry time that the stay check uses.
 * isShowing is meant to be called before show. It reads the exit-click count and the last show
 * time from CommonPref, the UI store's visibility and the stay time. The variant that show runs
 * writes the last show time back.
 */
package com.yy.mobile.entlive.stay

import androidx.fragment.app.FragmentManager

import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTest
import com.yy.mobile.livebasebiz.IStayPopCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.uidux.UiState
import com.yy.mobile.ui.uidux.UnionUiStore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore

import java.util.Calendar

class UnionStayPopCoreImpl : AbstractBaseCore(), IStayPopCore {

    /**
     * Set at construction and reset by updateCurrentChannelInfo; getStaySeconds measures from this
     * value.
     */
    private var channelEnterTime: Long = System.currentTimeMillis()

    private var eventBinder: UnionStayPopCoreImplEventBinder? = null

    companion object {
        const val LOG_TAG = "UnionStayPopInterceptCoreImpl"

        const val STAY_LIMIT_SECONDS = 60
        const val FIRST_POP_KEY = "stay_first_pop"
        const val POP_TAG = "stay_pop_tag"
        const val LAST_SHOW_TIME_KEY = "last_show_time"
    }

    private fun getStaySeconds(): Long {
        val nowTime = System.currentTimeMillis()
        // Integer division truncates, so 59,999 ms counts as 59 s and still passes the 60 s limit.
        return (nowTime - channelEnterTime) / 1000
    }

    private fun getDayStartMillis(timeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun isIntervalElapsed(days: Int): Boolean {
        val lastShowTime = CommonPref.getInstance().getLong(LAST_SHOW_TIME_KEY, 0L)
        //未曾展示过
        if (lastShowTime == 0L) return true

        val todayStart = getDayStartMillis(System.currentTimeMillis())
        val lastDayStart = getDayStartMillis(lastShowTime)
        val oneDayMillis = 24 * 60 * 60 * 1000

        // Compares the starts of calendar days rather than elapsed time: shown Monday 23:59 and
        // checked Thursday 00:01 gives a 3-day gap, so 3 days count as elapsed.
        return (todayStart - lastDayStart) >= days * oneDayMillis
    }

    override fun show(fragmentManager: FragmentManager) {
        MLog.debug(LOG_TAG, "showPop")
        Kinds.of(StayRecommendABTest::class.java).showPopup(fragmentManager, POP_TAG)
    }

    /**
     * 判断弹窗是否符合展示条件，优先级：
     * 3) 正常退出点击次数大于1次
     * 2) 窗口没有互斥弹窗
     * 1) 此时窗口存在小于60s
     * 0) 距上次展示已满3个自然日
     */
    override fun isShowing(): Boolean {
        val pref = CommonPref.getInstance()
        //3) 正常退出点击次数大于1次
        val clickExitRoomNum = pref.getInt("sp_key_click_exit_room", -1)
        // The default of -1 when the key is unset, and a count of 0 or 1, all block the popup.
        if (clickExitRoomNum <= 1) {
            MLog.debug(LOG_TAG, "第${clickExitRoomNum}次点击，挽留弹窗不展示")
            return false
        }
        //2) 窗口没有互斥弹窗
        val uiState: UiState = UnionUiStore.instance.state
        if (uiState.isVisible()) {
            MLog.debug(LOG_TAG, "存在互斥弹窗，不展示")
            return false
        }
        //1) 此时窗口存在小于60s
        val stayTime = getStaySeconds()
        MLog.debug(LOG_TAG, "stayTime $stayTime")
        if (stayTime >= STAY_LIMIT_SECONDS) {
            MLog.debug(LOG_TAG, "超过了60s")
            return false
        }
        //0) 距上次展示已满3个自然日
        if (!isIntervalElapsed(3)) {
            MLog.info(LOG_TAG, "展示时间小于3自然天，不展示")
            return false
        }
        // Checked last, so the variant is consulted only after every local condition passes; the
        // default group always returns false here.
        if (!Kinds.of(StayRecommendABTest::class.java).isEnabled()) {
            MLog.debug(LOG_TAG, "未命中实验")
            return false
        }
        return true
    }

    fun updateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(LOG_TAG, "updateCurrentChannelInfo")
        channelEnterTime = System.currentTimeMillis()
    }

    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // Created once and reused; bindEvent subscribes only while its invoke flag is false, so
        // repeated calls do not register twice.
        if (eventBinder == null) {
            eventBinder = UnionStayPopCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
