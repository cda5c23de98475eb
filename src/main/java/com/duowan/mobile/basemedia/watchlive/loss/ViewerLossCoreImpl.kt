/*
 * Chooses which weak-network tip to show in a TextView while video is playing, and keeps its
 * counters in CommonPref. showLossTips raises the running tip count first. Every fourth tip then
 * becomes a tappable feedback prompt, at most three a day, and all other tips become a clarity
 * prompt. Both save helpers write today's day-of-year into the shared SP_FEEDBACK_DAY key. The
 * click spans rewrite the counters to steer which tip comes next.
 */
package com.duowan.mobile.basemedia.watchlive.loss

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.Calendar
import java.util.Date

/**
 * 观众掉线内核实现类
 */
class ViewerLossCoreImpl : AbstractBaseCore(), IViewerLossCore {

    companion object {
        const val TAG = "ViewerLossCoreImpl"
        const val SP_FEEDBACK_SHOW_COUNT ="sp_loss_feedback_show_count"
        const val SP_FEEDBACK_DAY = "sp_loss_feedback_day"
        const val SP_SHOW_COUNT = "sp_loss_show_count"
    }

    /**
     * Shared by every method, and each one resets it to the current time before reading the
     * day-of-year.
     */
    private val calendar = Calendar.getInstance()

    /**
     * 每第4次提示时，当天反馈提示未超过3次则显示反馈提示
     */
    private fun canShowFeedBackTips(): Boolean {
        // Example: counts 1, 2 and 3 give clarity tips, while 4, 8, 12 and so on reach the daily
        // check below. recordShowCount has already counted the current tip.
        val totalCount = CommonPref.getInstance().getInt(SP_SHOW_COUNT,0)
        if (totalCount % 4 != 0){
            MLog.debug(TAG, " 不是4的倍数，显示清晰度提示 ")
            //不是4的倍数，则显示清晰度提示
            return false
        }else{
            calendar.time = Date()
            val feedBackCount = CommonPref.getInstance().getInt(SP_FEEDBACK_SHOW_COUNT,0)
            val feedBackDay = CommonPref.getInstance().getInt(SP_FEEDBACK_DAY)
            val day = calendar.get(Calendar.DAY_OF_YEAR)
            MLog.debug(TAG, "canShowFeedBackTips feedBackCount:$feedBackCount  feedBackDay=$feedBackDay today=$day")
            // A feedback count of 0, 1 or 2 passes, and 3 (three showings or a tap on the feedback
            // link) blocks feedback tips for the day. Only the day-of-year is compared, so the
            // year is ignored.
            return if (day == feedBackDay) {  //当天
                feedBackCount <= 2 //当天不超过3次，可以显示反馈提示
            } else {
                saveFeedBackShowCount(0)//记录新的一天
                true
            }
        }
    }

    /**
     * 记录总共提示次数
     */
    private fun recordShowCount() {
        calendar.time = Date()
        val totalCount = CommonPref.getInstance().getInt(SP_SHOW_COUNT,0)
        val feedBackDay = CommonPref.getInstance().getInt(SP_FEEDBACK_DAY)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        // A stored day other than today restarts the count at 1, so the first tip of a new day is
        // never a feedback tip.
        if (day != feedBackDay) { //跨天
            saveTotalShowCount(1)
        }else{
            saveTotalShowCount(totalCount + 1)
        }
    }

    /**
     * 展示反馈提示
     */
    private fun showFeedBackTips(textView: TextView) {
        MLog.debug(TAG, "showFeedBackTips")
        val spanString = SpannableString("网络还不给力？去吐槽一个吧")
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")),0,spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The range from length-5 to length-1 covers only 吐槽一个, so the final 吧 is not clickable.
        spanString.setSpan(FeedBackClickSpan(),spanString.length - 5,spanString.length - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spanString
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Counts this showing toward the daily limit checked in canShowFeedBackTips.
        saveFeedBackShowCount(CommonPref.getInstance().getInt(SP_FEEDBACK_SHOW_COUNT,0) + 1)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("20114","0007")
    }

    /**
     * Writes today into the key shared with saveTotalShowCount, which also moves the day that
     * recordShowCount compares against.
     */
    private fun saveFeedBackShowCount(count: Int) {
        MLog.debug(TAG, "saveFeedBackShowCount $count")
        calendar.time = Date()
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        CommonPref.getInstance().putInt(SP_FEEDBACK_DAY,day)
        CommonPref.getInstance().putInt(SP_FEEDBACK_SHOW_COUNT,count)
    }

    private fun saveTotalShowCount(count: Int){
        MLog.debug(TAG, "saveTotalShowCount $count")
        calendar.time = Date()
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        CommonPref.getInstance().putInt(SP_FEEDBACK_DAY,day)
        CommonPref.getInstance().putInt(SP_SHOW_COUNT,count)
    }

    /**
     * 展示清晰度提示
     */
    private fun showClarityTips(textView: TextView) {
        MLog.debug(TAG, "showClarityTips")
        val spanString = SpannableString("当前网络较弱，请检查网络或切换清晰度")
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")),0,spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The range from length-5 to length covers the trailing 切换清晰度.
        spanString.setSpan(ClarityClickSpan(),spanString.length - 5,spanString.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spanString
        textView.movementMethod = LinkMovementMethod.getInstance()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("20114","0005")
    }

    /**
     * 展示断流提示
     */
    override fun showLossTips(textView: TextView) {
        MLog.debug(TAG, "showLossTips")
        // When no video is playing, the tip is hidden and neither counter changes.
        if (VideoPlayStatusEventHandlerImpl.getInstance().hasVideoPlaying() ) {
            textView.visibility = View.VISIBLE
            // Must run before canShowFeedBackTips, whose multiple-of-four test reads the count
            // written here.
            recordShowCount()
            if (canShowFeedBackTips()){
                showFeedBackTips(textView)
            }else{
                showClarityTips(textView)
            }

        }else {
            MLog.debug(TAG, "没有流在播放")
            textView.visibility = View.GONE
        }
    }

    private inner class ClarityClickSpan : ClickableSpan() {
        override fun onClick(view: View) {
            MLog.info(TAG, "ClarityClickSpan  onClick")
            // Setting the total to 3 makes the next recordShowCount on the same day yield 4, so
            // the next tip is a feedback prompt if today's limit allows.
            saveTotalShowCount(3)
            RxBus.getDefault().post(ShowClaritySetting())
        }

        override fun updateDrawState(ds: TextPaint) {
            // 重写此方法，设置下划线为true
            ds.isUnderlineText = true
        }
    }
    private inner class FeedBackClickSpan : ClickableSpan() {
        override fun onClick(view: View) {
            MLog.info(TAG, "FeedBackClickSpan  onClick")
            // A count of 3 exceeds the limit of 2, so no more feedback tips appear today.
            saveFeedBackShowCount(3)
            val fragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
            // The cast gives null when the view's context is not a FragmentActivity, and the whole
            // call is skipped if getApi returns no BaseFragmentApi.
            fragmentApi?.showSuggestDialog(view.context as? FragmentActivity?,null,"SUGGEST_YYENT","6;观看直播",false,1,3,1,2)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("20114","0008")
        }

        override fun updateDrawState(ds: TextPaint) {
            // 重写此方法，设置下划线为true
            ds.isUnderlineText = true
        }
    }

}
