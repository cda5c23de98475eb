/*
 * Shows a one-time bubble tip pointing to VIP or noble chat emotions, with each kind limited to
 * one showing per 30-day window. shouldShowTip lets a caller check whether either kind is due
 * without changing anything. showTip builds the content, picks the VIP tip over the noble one when
 * both are due, anchors the popup below the given view and then stores the current time in
 * CommonPref, which hides that kind for the next interval. tipType records which kind was shown,
 * so dismissForType closes only that tip. The popup closes when tapped or after five seconds.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

/**
 * 贵族表情和vip表情弹出框
 */
class EmotionTipPopUpWindow(val context: Context) : PopupWindow(context) {

    /**
     * Stays -1 until showTip shows a tip, and stays -1 if neither kind was due, so dismissForType
     * then matches neither NOBLE_TIP nor VIP_TIP.
     */
    var tipType = -1

    companion object {
        private const val TAG = "EmotionTipPopUpWindow"
        private const val DEBUG = false
        /**
         * 30*24*60*60 is 2,592,000 as an Int, and the 1000L makes the last multiplication Long,
         * giving 2,592,000,000 ms, which is above Int's maximum of 2,147,483,647.
         */
        private const val EXPIRE_INTERVAL_MILLIS = 30 * 24 * 60 * 60 * 1000L // 一个月
        private const val NOBLE_EXPIRED_TIME_KEY = "noble_emotion_expired_time"
        private const val VIP_EXPIRED_TIME_KEY = "vip_emotion_expired_time"

        var NOBLE_TIP = 1
        var VIP_TIP = 2

        /**
         * Only reads the stored times; the times are written by showTip, so repeated calls here
         * keep returning true until a tip is actually shown.
         */
        fun shouldShowTip() : Boolean {
            return isVipEmotionExpired() || isNobleEmotionExpired()
        }

        private fun isNobleEmotionExpired() : Boolean {
            val lastExpiredTime = CommonPref.getInstance().getLong(NOBLE_EXPIRED_TIME_KEY, -1L)
            // The -1 default means this kind was never shown, so it is due at once; otherwise it
            // is due once 30 days have passed since the stored time, so a time 31 days old is due
            // and one 29 days old is not.
            return lastExpiredTime == -1L || System.currentTimeMillis() - lastExpiredTime >= EXPIRE_INTERVAL_MILLIS
        }

        private fun isVipEmotionExpired() : Boolean {
            val lastExpiredTime = CommonPref.getInstance().getLong(VIP_EXPIRED_TIME_KEY, -1L)
            return lastExpiredTime == -1L || System.currentTimeMillis() - lastExpiredTime >= EXPIRE_INTERVAL_MILLIS
        }
    }

    fun showTip(root: View) {
        val popView = LayoutInflater.from(context).inflate(R.layout.view_emotion_tip, null)
        val mLayout = popView.findViewById<BubbleLayout>(R.id.bubble_layout)
        mLayout.setNewStyleArrow(true)
        val tvTip = popView.findViewById<TextView>(R.id.tv_emotion_tip)

        this.contentView = popView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Only one tip is shown per call; when both kinds are due, VIP wins and the noble tip
        // waits for a later call.
        if (isVipEmotionExpired()) {
            tipType = VIP_TIP
            tvTip.text = "老铁，戳这有会员表情"
            showAsDropDown(root, 90.dpToPx(context), -80.dpToPx(context))
            // The time is stored when the tip is shown, not when it is closed, so the 30 days
            // count from the showing.
            CommonPref.getInstance().putLong(VIP_EXPIRED_TIME_KEY, System.currentTimeMillis())
            MLog.debug(TAG, "show vip emotion tip")
        } else if (isNobleEmotionExpired()) {
            tipType = NOBLE_TIP
            tvTip.text = "这有贵族聊天表情噢！"
            showAsDropDown(root, 50.dpToPx(context), -80.dpToPx(context))
            CommonPref.getInstance().putLong(NOBLE_EXPIRED_TIME_KEY, System.currentTimeMillis())
            MLog.debug(TAG, "show noble emotion tip")
        }
        popView.setOnClickListener { dismiss() }
        // This delayed dismiss is posted on root even when neither branch showed a tip.
        root.postDelayed({ dismiss() }, 5000)
    }

    fun dismissForType(type: Int) {
        // Keeps a caller from closing a tip of the other kind that happens to be on screen.
        if (type == tipType) {
            dismiss()
        }
    }
}
