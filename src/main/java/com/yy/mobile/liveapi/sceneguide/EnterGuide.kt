/*
 * Tracks whether the go-live entry guide bubble may show, is showing, or has already shown. The
 * shown flag is cached in memory and persisted in CommonPref. A session that went live marks the
 * guide as shown on exit, so later checks return false.
 */
package com.yy.mobile.liveapi.sceneguide

import android.content.Context
import android.content.res.Configuration
import com.yy.mobile.RxBus
import com.yy.mobile.ui.funcenterguide.event.ShowEnterGuideEvent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * 开播进场功能引导气泡的展示状态
 */
object EnterGuide {


    const val TAG = "EnterGuide"

    /**
     * Never set true inside this object; canShowEnterGuide returns false while it stays false.
     */
    var hasLive = false

    /**
     * In-memory copy of the persisted flag. Once it is true it is never reset, so prefs are no
     * longer read.
     */
    private var hasShownEnterGuide = false

    const val HAS_SHOW_ENTER_GUIDE_KEY = "MOBILE_LIVE_HAS_SHOW_ENTER_GUIDE"

    /**
     * 检测引导气泡是否正在展示
     */
    var guideShowing: Boolean = false
        set(value) {
            field = value
            MLog.debug(TAG, "setGuideEnterShowing $value")
            // Posts on every assignment, even when the value does not change.
            RxBus.getDefault().post(ShowEnterGuideEvent(value))
        }



    fun onExitMobileLive() {
        MLog.info(TAG, "exitMobileLive hasLive $hasLive")
        if (hasLive) {
            markHadShowEnterGuide()
        }
        // Reset even when nothing was marked, so the next session must set hasLive again.
        hasLive = false;
    }


    fun markHadShowEnterGuide() {
        MLog.info(TAG, "setHadShowEnterGuide hasShow: $hasShownEnterGuide")
        // Writes the pref only on the first call that sees the cached flag false.
        if (!hasShownEnterGuide) {
            MLog.info(TAG, "setHadShowEnterGuide from false to true")
            CommonPref.getInstance().putBoolean(HAS_SHOW_ENTER_GUIDE_KEY, true)
            hasShownEnterGuide = true
        }
    }

    private fun canShowEnterGuideWithoutLiveCheck(context: Context?): Boolean {
        MLog.info(TAG, "canShowEnterGuideNotJudgeLive ")
        var canShow = false
        // When the cached flag is already true, this returns false without reading prefs.
        if (!hasShownEnterGuide) {
            hasShownEnterGuide = CommonPref.getInstance().getBoolean(HAS_SHOW_ENTER_GUIDE_KEY, false)
            if (context != null) {
                val orientation = context.resources.configuration.orientation;
                MLog.info(TAG, "canShowEnterGuide orientation: $orientation")
                // A null context or a non-portrait orientation yields false, although the flag has
                // still been refreshed.
                canShow = (!hasShownEnterGuide) && orientation == Configuration.ORIENTATION_PORTRAIT;
            }
        }
        MLog.info(TAG, "canShowEnterGuide : $canShow，hasShowEnter = $hasShownEnterGuide")
        return canShow
    }


    /**
     * A bubble already on screen counts as showable without requiring hasLive.
     */
    fun canShowOrIsShowing(context: Context?): Boolean {
        MLog.info(
            TAG,
            "mayCanShowOrIsShowing isShowing: $guideShowing "
        )
        if (guideShowing) {
            return true
        }
        return canShowEnterGuideWithoutLiveCheck(context)
    }

    fun canShowEnterGuide(context: Context?): Boolean {
        MLog.info(TAG, "canShowEnterGuide hasLive: $hasLive")
        if (!hasLive) {
            MLog.info(TAG, "canShowEnterGuide hasLive 未收到成功开播事件")
            return false
        }
        return canShowEnterGuideWithoutLiveCheck(context)
    }


}
