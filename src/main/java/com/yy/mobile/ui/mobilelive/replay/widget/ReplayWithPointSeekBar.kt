/*
 * Wraps a ReplayPointSeekBar inflated from a layout and intercepts taps that land on a highlight
 * marker. setPoints keeps a copy of the offsets and forwards them to the inner bar, which works
 * out marker positions when it draws. On ACTION_DOWN, hitTestPoint compares the touch x with a
 * thumb-wide window around each recorded marker. A hit reports to onPointClickListener and takes
 * the gesture from the seek bar; a miss leaves the gesture to the bar.
 */
package com.yy.mobile.ui.mobilelive.replay.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.SeekBar
import com.yy.union.builtin.R

class ReplayWithPointSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * x is the recorded marker's left edge plus half the bitmap width, i.e. the marker's centre.
     */
    interface OnPointClickListener {
        fun onPointClick(x: Float?, point: ReplayPointSeekBar.ReplayCheckPoint?, seekBar: ReplayPointSeekBar?)
    }

    private var points: MutableList<Long> = mutableListOf()
    var onPointClickListener: OnPointClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_replay_with_point_seek_bar, this, true)
    }

    /**
     * 是否击中了分割点
     */
    private fun hitTestPoint(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            var thumbWidth = 79
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                thumbWidth = findViewById<ReplayPointSeekBar>(R.id.media_controller_replay_point_seek_bar)?.thumb?.bounds?.width()
                    ?: 0
            }
            points.forEach {
                val checkPoint = findViewById<ReplayPointSeekBar>(R.id.media_controller_replay_point_seek_bar)
                    ?.findCheckPoint(it)
                val pointSize: IntArray? = findViewById<ReplayPointSeekBar>(R.id.media_controller_replay_point_seek_bar)?.getPointBitmapSize()

                // The window spans half a thumb width on each side of the marker's left edge; e.g.
                // pointX 155 and thumb 40 cover 135..175. A marker not yet drawn falls back to x
                // 0.
                val leftPointX = (checkPoint?.pointX ?: 0f) - thumbWidth / 2f
                val rightPointX = (checkPoint?.pointX ?: 0f) + thumbWidth / 2f

                // Points are checked in list order, so the first matching marker wins where
                // windows overlap.
                if (event.x in leftPointX..rightPointX) {

                    val offsetX = if (pointSize != null && pointSize.size == 2) pointSize[0] / 2 else 0

                    onPointClickListener?.onPointClick(
                        (checkPoint?.pointX ?: 0f) + offsetX,
                        checkPoint,
                        findViewById<ReplayPointSeekBar>(R.id.media_controller_replay_point_seek_bar)
                    )
                    return true
                }
            }
        }

        return false
    }

    fun getSeekBar(): SeekBar? {
        return findViewById(R.id.media_controller_replay_point_seek_bar)
    }

    /**
     * 事件分发 主要是拦截SeekBar
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // A true result intercepts the gesture, so this layout gets the rest of it instead
                // of the seek bar.
                return hitTestPoint(ev)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setPoints(points: List<Long>?) {
        // A null list keeps the previous points but still sends them to the bar again.
        points?.let {
            this.points.clear()
            this.points.addAll(it)
        }

        val seekBar = findViewById<ReplayPointSeekBar>(R.id.media_controller_replay_point_seek_bar)
        seekBar?.setPoints(this.points)
    }

    companion object {
        const val TAG = "ReplayWithPointSeekBar"
    }
}
