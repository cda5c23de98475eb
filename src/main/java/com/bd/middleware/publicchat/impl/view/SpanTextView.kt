package com.bd.middleware.publicchat.impl.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView of the public chat that tells its spans when it is attached and when it has been
 * measured (measure = true) or laid out again (measure = false).
 */
open class SpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    interface SpanCallback {
        fun onAttach(view: TextView)

        fun onStateChanged(measure: Boolean, view: TextView)
    }

    private fun spanCallbacks(): Array<SpanCallback> =
        (text as? Spanned)?.let { it.getSpans(0, it.length, SpanCallback::class.java) } ?: emptyArray()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        spanCallbacks().forEach { it.onAttach(this) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        spanCallbacks().forEach { it.onStateChanged(true, this) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        spanCallbacks().forEach { it.onStateChanged(false, this) }
    }
}
