/*
 * The popup above the voice bar shows recognized text, a waiting animation, a volume animation, a
 * pointer arrow and a countdown label. Its children come from voice_input_result_layout, inflated
 * in onFinishInflate, and are looked up by id on each access. VoiceInputCtrlView drives it through
 * the IVoiceResult methods to switch between send and delete looks, fill in text, update the
 * countdown and reset between sessions.
 */
package com.yy.mobile.entlive.component.voiceinput

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.yy.mobile.plugin.homeapi.ui.home.holder.util.SvgaUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import android.widget.ImageView
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView

private var logTag = "VoiceResultPop"

class VoiceResultPop : RelativeLayout, IVoiceResult {

    private val result_pop: RelativeLayout? get() = findViewById(R.id.result_pop)
    private val pop_arrow: ImageView? get() = findViewById(R.id.pop_arrow)
    private val tip: TextView? get() = findViewById(R.id.tip)
    private val waiting_anim: SVGAImageView? get() = findViewById(R.id.waiting_anim)
    private val volume_anim: SVGAImageView? get() = findViewById(R.id.volume_anim)
    private val result_tv: TextView? get() = findViewById(R.id.result_tv)
    private val timer: TextView? get() = findViewById(R.id.timer)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setVisible(input: Boolean) {
        MLog.info(logTag, "updateStatus inputStatus=$input")
        // Delete mode is shown by putting the pop and the arrow into the pressed state. The tip
        // text then reads auto delete instead of auto send.
        result_pop?.isPressed = !input
        pop_arrow?.isPressed = !input
        tip?.text = if (input) "自动发送" else "自动删除"
    }

    /**
     * Any call, even with empty text, stops and hides the waiting animation. The first recognized
     * text therefore replaces it, and reset hides it as well.
     */
    override fun setRecordContent(text: CharSequence) {
        MLog.info(logTag, "updateContent content=$text")
        waiting_anim?.stopAnimation()
        waiting_anim?.visibility = View.INVISIBLE
        result_tv?.text = text
    }

    override fun setStatus(seconds: Int) {
        MLog.info(logTag, "updateTimer=$seconds")
        // Only values below 6 are shown, as the number followed by 后; for example, 3 gives "3后".
        // Values of 6 or more clear the label.
        if (seconds < 6) {
            timer?.text = seconds.toString() + "后"
        } else {
            timer?.text = ""
        }
    }

    override fun setVolume(pos: Float) {
        MLog.info(logTag, "updateArrowPos pos=$pos")
        // The offset from the bar becomes the arrow's x directly.
        pop_arrow?.x = pos
    }


    override fun setSending(start: Boolean) {
        MLog.info(logTag, "updateAnimStatus start=$start")
        if (start) {
            // Shows the waiting animation again and starts both SVGA assets by file name.
            waiting_anim?.visibility = View.VISIBLE
            waiting_anim?.let { SvgaUtils.run { it.startAutoSvgaAnim("input_tip_anim.svga", true) } }
            volume_anim?.let { SvgaUtils.run { it.startAutoSvgaAnim("voice_volume_anim.svga", true) } }
        } else {
            waiting_anim?.stopAnimation()
            volume_anim?.stopAnimation()
        }
    }

    /**
     * Returns null if result_tv is missing; VoiceInputCtrlView maps that to an empty string.
     */
    override fun getRecordContent(): CharSequence? {
        return result_tv?.text
    }

    /**
     * Returns to the send look, empties the text and clears the countdown label.
     */
    override fun reset() {
        MLog.info(logTag, "resetStatus")
        setVisible(true)
        setRecordContent("")
        timer?.apply {
            text = ""
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated here rather than in the constructors, so the children exist only after XML
        // inflation finishes.
        inflate(context, R.layout.voice_input_result_layout, this)
        setupViews()
    }

    private fun setupViews() {
    }
}
