/*
 * Slidable voice button bar. onFinishInflate inflates the button layout into this frame.
 * updateBtnPos moves the fl_voice_chat child, keeps it inside the bar, and reports position,
 * center offset and progress to the registered ScrollListener. updateStatus toggles the button's
 * pressed look, and resetStatus returns the bar to a sent, left-aligned state. Child lookups go
 * through findCachedView.
 */
package com.yy.mobile.entlive.component.voiceinput

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 默认配置的输入后台展现与交互
 */
private var tag:String = "VoiceInputBar"
private fun getLogTag() = tag
private fun setLogTag(tag:String) {
    com.yy.mobile.entlive.component.voiceinput.tag = tag
}
class VoiceInputBar :FrameLayout, IVoiceInputBar{

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    }

    override fun updateStatus(inputStatus: Boolean) {
        MLog.info(getLogTag(), "updateStatus inputStatus=$inputStatus")
        // Pressed when input is still in progress (inputStatus false) and released once it has
        // been sent.
        val voiceChatLay = findCachedView(R.id.fl_voice_chat) as FrameLayout?
        voiceChatLay?.isPressed = !inputStatus
    }

    override fun getBtnPos(): Float {
        // Computes (x + width + x) / 2, the button's horizontal center. For x=40 and width=100 it
        // returns 90. The non-null casts throw if fl_voice_chat is absent.
        return ((findCachedView(R.id.fl_voice_chat) as FrameLayout).x + (findCachedView(R.id.fl_voice_chat) as FrameLayout).measuredWidth.toFloat() + (findCachedView(R.id.fl_voice_chat) as FrameLayout).x.toFloat())/ 2
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after this inflation, so lookups made before onFinishInflate find
        // nothing.
        FrameLayout.inflate(context, R.layout.voice_input_btn_layout, this)
    }

    override fun updateBtnPos(sendPos: Float) {
        MLog.info(getLogTag(), "updateBtnPos pos=$sendPos")
        // Out-of-range positions are ignored rather than clamped. With a bar of 600 and a button
        // of 100, only 0 to 500 is accepted.
        if (sendPos < 0){
            return
        }
        if (sendPos > measuredWidth - (findCachedView(R.id.fl_voice_chat) as FrameLayout).measuredWidth){
            return
        }
        val voiceChatLay = findCachedView(R.id.fl_voice_chat) as FrameLayout?
        voiceChatLay?.let {
            it.x = sendPos
        }

        val scrollHalf = getBtnPos()
        // Float division: with the button at x=250 and width 100 in a 600 bar, the center is 300
        // and progress is 0.5. An unmeasured bar of width 0 yields NaN or Infinity instead of
        // throwing.
        val progress = (scrollHalf)/measuredWidth
        MLog.info(getLogTag(), "$scrollHalf/$measuredWidth=$progress")
        scrollListener?.also {
            it.onPositionChanged(sendPos)
            // Listener calls run after the button has moved, in the order position, offset,
            // progress.
            it.onOffsetChanged(scrollHalf-SizeUtils.dipToPx(10))
            it.onProgressChanged(progress)
        }
    }

    override fun resetStatus() {
        MLog.info(getLogTag(), "resetStatus")
        // Marks the input as sent, then moves the button to the left edge, which also fires the
        // listener with position 0.
        updateStatus(true)
        updateBtnPos(0f)
    }

    private var scrollListener:IVoiceInputBar.ScrollListener ?= null
    override fun setScrollListener(scrollListener: IVoiceInputBar.ScrollListener) {
        this.scrollListener = scrollListener
    }

    //viewcache
    private var viewCache:HashMap<Int, View>? = null
    fun findCachedView(id:Int):View?{
        if (viewCache == null){
            viewCache = HashMap()
        }
        // Works like the cache in RelativeLayoutSupportMoveDetector: a stored view is returned
        // without checking it is still attached, so call clearViewCache after re-inflating.
        return viewCache?.get(id) ?: findViewById<View>(id).also { viewCache?.set(id, it) }
    }
    fun clearViewCache(){
        viewCache?.clear()
    }
}
