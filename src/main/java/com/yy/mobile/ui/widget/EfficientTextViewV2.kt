/*
 * Shows the same text as a plain TextView behind the shared interface, resizing its width to fit
 * each new text. The countdown and recording-timer calls do nothing, and the recorded time is
 * always 0.
 */
package com.yy.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

/**
 * Description :降级方案，直接使用TextView显示
 */

class EfficientTextViewV2 : AppCompatTextView, IEfficientTextView {
    private var textLength = 0

    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    private fun updateWidth(content: String) {
        // Resizes only when the length changes or when nothing has been measured yet. The width is
        // the measured text width plus 10 px.
        if (content.length != textLength || textLength == 0) {
            if (null != paint) {
                textLength = content.length
                layoutParams?.run {
                    width = paint?.run {
                        measureText(content).toInt() + 10
                    }?:0
                }
                requestLayout()
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        updateWidth(text.toString())
        // Every setText call passes through here, so width tracking also covers text set directly.
        // The text is passed on as a plain String, which drops any spans.
        super.setText(text.toString(), type)
    }

    override fun getView(): View = this

    override fun setTextResource(resId: Int) = setTextContent(context.getString(resId))

    override fun reset() = setTextContent("")

    override fun setTextContent(content: String) {
        updateWidth(content)
        setText(content)
    }

    fun startRecordTiming() {

    }

    fun startCountdown(durationInS: Int) {
    }

    override fun getCurrentRecordTime(): Long {
        return 0
    }

    override fun onDestroy() {
    }

    override fun setFormatStr(formatStr: String) {
    }
}
