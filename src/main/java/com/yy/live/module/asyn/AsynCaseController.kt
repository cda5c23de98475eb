package com.yy.live.module.asyn

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

/**
 * <p> AsynCaseController </p>
 *
 */
class AsynCaseController : IAsynController {
    companion object {
        const val TAG = "AsynCaseController"
    }

    // 计时相关变量
    private var startTime: Long = 0
    private var threadStartTime: Long = 0

    override fun init(context: Context?, parent: ViewGroup?, module: IAsynModule?) {
        MLog.info(TAG, "#init")
        startTime = System.currentTimeMillis()
        threadStartTime = SystemClock.currentThreadTimeMillis()
        context?.let {
            AsyncLayoutInflater(it).inflate(R.layout.layout_asyn_case, null, object : OnInflateFinishedListener {
                override fun onInflateFinished(view: View, resid: Int, parentView: ViewGroup?) {
                    parent?.addView(view)
                    try {
                        val asynTip = view.findViewById<TextView>(R.id.tv_asyn_tip)
                        val totalDuration = System.currentTimeMillis() - startTime
                        val threadDuration = SystemClock.currentThreadTimeMillis() - threadStartTime
                        MLog.info(TAG, "#onInflateFinished totalTime:$totalDuration, curThreadTime:$threadDuration")
                        val tip = ""
                        val isShow = CommonPref.getInstance().getBoolean("isShowAsynCase", false)
                        asynTip?.text = tip
                        if (isShow) {
                            asynTip?.visibility = View.VISIBLE
                            ToastSingle.showToast(tip)
                        } else {
                            asynTip?.visibility = View.GONE
                        }
                        module?.onInflated()
                    } catch (e: Throwable) {
                        MLog.error(TAG, "#init throws:$e")
                    }
                }
            })
        }
    }
}
