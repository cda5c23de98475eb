/*
 * Image span backed by a URL that also accepts SpanTextView callbacks. Attaching only defers to
 * the parent class, and state changes are ignored.
 */
package com.yy.minlib.newfake.chat.msg

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bd.middleware.publicchat.impl.view.SpanTextView
import com.yy.minlib.widget.span.MinUrlImageSpanMin

open class NewImageSpan(url: String, drawable: Drawable) :
    MinUrlImageSpanMin(url, drawable), SpanTextView.SpanCallback{

    override fun onAttach(view: TextView) {
        super.onAttach(view)
    }

    override fun onStateChanged(measure: Boolean, view: TextView) {
    }

}
