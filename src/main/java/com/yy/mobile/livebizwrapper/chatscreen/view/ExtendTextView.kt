/*
 * A span text view that keeps rendering errors from crashing the app. On Android 8.0 and later,
 * onDraw swallows IndexOutOfBoundsException. onMeasure catches any exception and logs the class of
 * every ImageSpan in the text. The view also keeps the same lazy findViewById cache as
 * BlessNoticeView.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.Spannable
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View

import com.yy.mobile.ui.widget.span.SpanTextView
import com.yy.mobile.util.log.MLog

class ExtendTextView : SpanTextView {
    private var viewCache: HashMap<Int, View?>? = null
    var copyContent: String = ""
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    )

    private fun isAndroidOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun onDraw(canvas: Canvas) {
        if (isAndroidOreoOrLater()) {
            try {
                super.onDraw(canvas)
            } catch (e: IndexOutOfBoundsException) { // Just ignore
                // The frame is drawn up to the failure only, and the text is logged to help
                // reproduce the problem.
                MLog.info(
                        "TextViewDrawSafe",
                        "onDraw Error: $text"
                )
            }
        } else super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Exception) {
            // The failure is only logged. The span class names logged below help show which image
            // span broke measuring.
            MLog.error("ExtendTextView", "error " + e.message)
            try {
                val spans =
                        (text as Spannable).getSpans(
                                0,
                                text.length,
                                ImageSpan::class.java
                        )
                for (s in spans) {
                    MLog.info("ExtendTextView", "class name: " + s.javaClass.name)
                }
            } catch (nested: Exception) {
                MLog.error("ExtendTextView", "error " + nested.message)
            }
        }
    }

    override fun onPreDraw(): Boolean {
        return super.onPreDraw()
    }

    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A found view stays cached until clearViewCache. A null result is looked up again next
        // time.
        return cache.getOrPut(id) { findViewById(id) }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
