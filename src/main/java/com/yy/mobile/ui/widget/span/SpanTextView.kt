/*
 * Passes window attach and detach on to the text's spans: each SpanCallback span in Spanned text
 * gets onAttach with this view, then onDetach.
 */
package com.yy.mobile.ui.widget.span

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView that tells its spans when it is attached to and detached from the window.
 */
open class SpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    TextView(context, attrs, defStyle) {

    interface SpanCallback {
        fun onAttach(textView: TextView)

        fun onDetach()
    }

    /**
     * Spans are looked up at each call, so one added while attached gets onDetach without a prior
     * onAttach; plain text yields none.
     */
    private fun spanCallbacks(): Array<SpanCallback> =
        (text as? Spanned)?.let { it.getSpans(0, it.length, SpanCallback::class.java) } ?: emptyArray()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        spanCallbacks().forEach { it.onAttach(this) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        spanCallbacks().forEach { it.onDetach() }
    }
}
