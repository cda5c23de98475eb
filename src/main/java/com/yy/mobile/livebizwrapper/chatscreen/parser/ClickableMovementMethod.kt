/*
 * Routes taps on TextView text to whatever is under the finger: an ordinary ClickableSpan first,
 * then a GIF emotion span, and otherwise the TextView's parent. Only DOWN and UP are handled here;
 * other actions and a null buffer go to LinkMovementMethod. A DOWN records lastClickTime, and an
 * UP counts as a tap only within the long-press timeout of it. The shared instance and the
 * skipNextClick flag live in the companion, so other code can suppress one background tap.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * 用于设置文字被点和滑动，使得能点击TextView文字中特定字符
 *
 */
class ClickableMovementMethod : LinkMovementMethod() {
    companion object {
        /**
         * One shared instance, built on first use under a lock, so lastClickTime is shared by
         * every TextView that uses it.
         */
        val instance: ClickableMovementMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ClickableMovementMethod() }

        /**
         * Set from outside to swallow the next background tap; handleTouchAction clears it on the
         * first UP that reaches it.
         */
        var skipNextClick = false
    }

    /**
     * Time of the last DOWN on a ClickableSpan or on empty text; GIF span touches do not update
     * it.
     */
    private var lastClickTime: Long = 0

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent): Boolean {
        try {
            if(buffer == null) {
                return super.onTouchEvent(widget, buffer, event)
            }
            val action = event.action
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(widget, buffer, event)
            }
            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, so lines and offsets match the text actually drawn.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            var off = layout.getOffsetForHorizontal(line, x.toFloat())
            // The offset returned is the nearest character boundary; if that boundary lies right
            // of the touch, e.g. at x 34 for a touch at 30, step back one so the touched character
            // is picked.
            if (layout.getPrimaryHorizontal(off) > x) {
                off--
            }
            // An empty range at off returns spans that cover or touch that offset.
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            val moveSpan = buffer.getSpans(off, off, ClickableGifImageSpan::class.java)
            // A ClickableSpan wins over a GIF span at the same offset.
            if (link.isNotEmpty()) {
                val clickSpan = link[0]
                if (action == MotionEvent.ACTION_UP) {
                    // With a 500 ms long-press timeout, an UP 300 ms after the DOWN clicks the
                    // span, while one at 700 ms does nothing.
                    if (System.currentTimeMillis() - lastClickTime < ViewConfiguration.getLongPressTimeout()) {
                        clickSpan.onClick(widget)
                    }
                }
                else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(clickSpan),
                            buffer.getSpanEnd(clickSpan))
                    lastClickTime = System.currentTimeMillis()
                }
            } else if (moveSpan.isNotEmpty()) {
                // GIF clicks fire on any UP, with no timing check.
                if (action == MotionEvent.ACTION_UP) {
                    moveSpan[0].onEmotionClicked(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(moveSpan[0]),
                            buffer.getSpanEnd(moveSpan[0]))
                }
            } else {
                handleTouchAction(action, widget)
                Selection.removeSelection(buffer)
            }
            // Every DOWN or UP handled above is consumed, even when no click results.
            return true
        } catch (e: IndexOutOfBoundsException) {
            // Layout or span lookups that throw IndexOutOfBoundsException are logged and the event
            // is reported as not handled.
            MLog.error("ClickableMovementMethod ", "ontouch error： $buffer")
        }

        return false
    }
    // 未点中任何Span时：按下记录时间，短按抬起时把点击交给父布局
    private fun handleTouchAction(action: Int, view: TextView) {
        if (action == MotionEvent.ACTION_UP) {
            // Both cores are looked up on each UP; a missing core gives null, which the check
            // below treats as not shown.
            val isVisible = CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)?.isEntranceShown()
            val showView = CoreFactory.getCore(IMoreLiveEntranceManagerCore::class.java)?.isPublicScreenViewShown()
            MLog.info("ClickableMovementMethod","slide visible: $showView $skipNextClick")
            // The skip is taken before the visibility and timing checks and uses up the flag.
            if (skipNextClick) {
                skipNextClick = false
                return
            }
            // The parent gets the click only when neither the entrance nor the public screen view
            // is showing and the tap was short.
            if (showView != true && isVisible != true && System.currentTimeMillis() - lastClickTime < ViewConfiguration.getLongPressTimeout()) {
                if (view.parent is ViewGroup) {
                    (view.parent as ViewGroup).performClick()
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis()
        }
    }
}
