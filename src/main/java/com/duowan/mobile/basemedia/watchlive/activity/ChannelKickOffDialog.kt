/*
 * Builds a modal dialog that shows a message and counts down from 3 before leaving. Leaving
 * happens either when the user taps OK or when the countdown finishes. Both paths end the
 * countdown and call listener.onOk. The countdown coroutine outlives the dialog unless it is
 * cancelled, so every exit path cancels countdownJob.
 */
package com.duowan.mobile.basemedia.watchlive.activity

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.rx.YYDispatchers
import com.yy.union.builtin.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ChannelKickOffDialog(private val message: CharSequence, private val listener: OkDialogListener?) :
    IBaseDialog {

    override fun getLayoutResId(): Int {
        return R.layout.layout_channel_kickoff_dialog
    }

    private var countdownJob: Job? = null
    private var timerText: TextView? = null

    override fun init(dialog: Dialog) {
        // The dialog cannot be closed by back or an outside touch. The only exits are the button
        // and the countdown.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The !! means init throws if the dialog has no window.
        val window = dialog.window!!
        window.setContentView(getLayoutResId())
        window.setBackgroundDrawableResource(R.color.transparent)
        timerText = window.findViewById<View>(R.id.tv_timer_text) as TextView
        val tvMessage = window.findViewById<View>(R.id.tv_message) as TextView

        // 1.设置文本
        if (!TextUtils.isEmpty(message)) {
            tvMessage.text = message
        }

        // 2.设置按钮点击
        val btnOk = window.findViewById<View>(R.id.btn_ok) as TextView
        btnOk.setOnClickListener {
            dialog.cancel()
            // The countdown is stopped here so that it cannot later call onOk a second time.
            cancelTimer()
            listener?.onOk()
        }

        // 3.初始化计时器
        startTimer(dialog)
    }

    private fun cancelTimer() {
        countdownJob?.cancel()
    }

    private fun startTimer(dialog: Dialog) {
        MLog.info("ChannelKickOffDialog", "initTimer")
        // Cancelling any earlier job keeps a repeated init from running two countdowns.
        countdownJob?.cancel()

        countdownJob = GlobalScope.launch(context = YYDispatchers.mainImmediateDispatcher) {
            repeat(3) {
                if (this.isActive) {
                    MLog.info("ChannelKickOffDialog", "onTick : $it")
                    // Tick 0 shows 3, tick 1 shows 2 and tick 2 shows 1. After the third
                    // one-second delay, the dialog is dismissed and onOk is called, about three
                    // seconds in.
                    timerText?.text = String.format("%d秒后离开", 3 - it)
                    delay(1000L)
                    if (it == 2) {
                        MLog.info("ChannelKickOffDialog", "onFinish")
                        cancelTimer()
                        dialog.dismiss()
                        listener?.onOk()
                    }
                }
            }
        }

        // Any dismissal cancels the GlobalScope coroutine, which would otherwise keep running
        // after the dialog is gone.
        dialog.setOnDismissListener { cancelTimer() }
    }
}
