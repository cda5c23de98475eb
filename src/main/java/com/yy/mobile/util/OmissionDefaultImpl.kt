/*
 * Cuts a TextView's text to maxLine lines and appends a suffix. ellipsis picks the cut position on
 * the last kept line, seekStart backs off far enough for the suffix, and truncateAt deletes from
 * the cut onward while keeping spans whole.
 */
package com.yy.mobile.util

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.widget.TextView

/**
 * 文字缩略的默认实现
 */
open class OmissionDefaultImpl : TextOmission {

    override fun ellipsis(extend: CharSequence, maxLine: Int, textView: TextView) {
        // Does nothing when the text already fits. The task needs the layout, so it runs at once
        // only if one exists and is otherwise posted to the view's queue.
        val task: () -> Unit = {
            if (textView.lineCount > maxLine) {
                val paint = textView.paint
                val spannableStringBuilder = SpannableStringBuilder.valueOf(textView.text)

                val lastLine = maxLine - 1
                val layout = textView.layout
                // This is the suffix's drawn width in this paint. If the free space after the last
                // kept line exceeds it, only that line's final character is dropped; otherwise
                // seekStart backs off.
                val descentLen = paint.measureText(extend.toString())

                //calculate start index of the truncation
                val peekPos = if (layout.width - layout.getLineWidth(lastLine) > descentLen) {
                    layout.getLineEnd(lastLine) - 1
                } else {
                    val end = layout.getLineEnd(lastLine)
                    val start = layout.getLineStart(lastLine)
                    seekStart(paint, spannableStringBuilder, descentLen, start, end)
                }

                //ellipsize string after the start
                truncateAt(spannableStringBuilder, peekPos)

                //concat with the tail extend
                textView.text = spannableStringBuilder.append(extend)
            }
        }

        //确保layout已经生成
        if (textView.layout != null) {
            task()
        } else {
            textView.post(task)
        }
    }


    /**
     * 计算行尾截断的start index
     */
    private fun seekStart(
            paint: TextPaint,
            sequence: CharSequence,
            maxWidth: Float,
            start: Int = 0,
            end: Int = sequence.length - 1
    ): Int {
        val measure = TextMeasure.obtain()
        try {
            TextMeasure.measureText(measure, paint, sequence, start, end)
            // Math.max keeps the cut at or after start, so truncation never reaches into earlier
            // lines.
            return Math.max(start, end - (measure.findBreakOffset(end - start, false, maxWidth)) - 1)
        } finally {
            TextMeasure.recycle(measure)
        }
    }


    /**
     * 从startPos进行截断，包括对Span的擦除
     */
    private fun truncateAt(builder: SpannableStringBuilder, startPos: Int) {
        var start = startPos
        //找到精确的start pos
        builder.getSpans(start, start, Any::class.java).forEach {
            // Moves the cut back to the start of any span covering it, so no span is left partly
            // deleted. Spans still touching the cut after the delete are then removed.
            start = Math.min(start, builder.getSpanStart(it))
        }
        //delete action
        builder.delete(start, builder.length)
        //flush span
        builder.getSpans(start, start, Any::class.java).forEach {
            builder.removeSpan(it)
        }
    }
}
