/*
 * Circular image button that turns taps and long presses into combo callbacks. A tap reports
 * STATE_CLICK and then STATE_IDLE. When setComboEnable has turned long presses on, a long press
 * reports STATE_LONG_PRESS at once and then every 200 ms on the main thread, until lifting or
 * cancelling the touch reports STATE_IDLE. Every transition goes through stateTo, which disposes
 * any running timer before acting, and detaching from the window disposes the timer too.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ComboCircleImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : CircleCompatImageView(context, attrs, defStyle) {
    /**
     * Period in milliseconds between repeated long-press callbacks; nothing here changes it from
     * DEFAULT_INTERVAL.
     */
    private var interval = DEFAULT_INTERVAL

    private var comboBlock: ((state: Int) -> Unit)? = null

    private var timerDisposable: Disposable? = null

    private var lastState = STATE_IDLE

    companion object {
        const val TAG = "ComboImageView"
        const val DEFAULT_INTERVAL = 200L

        const val STATE_IDLE = 0
        const val STATE_CLICK = 1
        const val STATE_LONG_PRESS = 2
    }

    init {
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (lastState == STATE_LONG_PRESS) {
                        stateTo(STATE_IDLE)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the click and long-click handlers
            // still fire; this listener only ends a running long press.
            false
        }
        setOnClickListener {
            MLog.debug(TAG, "OnClickListener")
            stateTo(STATE_CLICK)
        }
        isHapticFeedbackEnabled = true
    }

    private fun stopTimer() {
        MLog.debug(TAG, "stop")
        timerDisposable?.dispose()
    }

    fun resetState() {
        stateTo(STATE_IDLE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info(TAG, "onDetachedFromWindow")
        // Only disposes the timer: no STATE_IDLE callback is sent and lastState keeps its value.
        stopTimer()
    }

    fun setComboBlock(block: ((state: Int) -> Unit)?) {
        comboBlock = block
    }

    fun setComboEnable(enable: Boolean) {
        if (enable) {
            setOnLongClickListener {
                MLog.debug(TAG, "OnLongClickListener")
                stateTo(STATE_LONG_PRESS)
                // Consuming the long click stops the platform from also performing a click when
                // the finger lifts.
                true
            }
        } else {
            setOnLongClickListener(null)
        }
    }

    private fun stateTo(state: Int) {
        MLog.info(TAG, "stateTo, lastState:$lastState, state:$state")
        when (state) {
            STATE_IDLE -> {
                timerDisposable?.dispose()
                comboBlock?.invoke(STATE_IDLE)
            }
            STATE_CLICK -> {
                timerDisposable?.dispose()
                comboBlock?.invoke(STATE_CLICK)
                // The nested call reports STATE_IDLE and sets lastState to STATE_IDLE, yet
                // lastState still ends as STATE_CLICK because the assignment below runs after that
                // call returns.
                resetState()
            }
            STATE_LONG_PRESS -> {
                timerDisposable?.dispose()
                // Repeat the combo callback while the long press lasts
                timerDisposable = Observable.interval(0, interval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe({
                    // The interval has zero initial delay, so the callback fires at once and then
                    // every 200 ms, each time with STATE_LONG_PRESS.
                    comboBlock?.invoke(state)
                }, {
                    MLog.info(TAG, "doLongPressAnim error:$it")
                })
            }
        }
        lastState = state
    }
}
