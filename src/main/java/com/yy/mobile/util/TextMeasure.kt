/*
 * Measures per-character widths of a range of a CharSequence, using reusable instances from a
 * small pool. The sequence is: obtain, then prepare (copies the characters and masks
 * ReplacementSpan ranges), then measureChars or measureWithSpans (each fills widths at the cursor
 * and moves it forward). After that, findBreakOffset or sumWidths read those widths, and recycle
 * returns the instance to the pool. measureText drives this sequence for a whole range, split at
 * MetricAffectingSpan boundaries. Only the pool is guarded by a lock; the per-instance state
 * assumes one user at a time.
 */
package com.yy.mobile.util

import android.graphics.Paint
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan

class TextMeasure private constructor() {
    private var text: CharSequence? = null

    /**
     * Absolute text offset of array index 0; cursor and all width indices are relative to it.
     */
    private var start = 0

    /**
     * Reused across prepare calls and grown only when too short, so entries past length may hold
     * values from an earlier text.
     */
    private var widths: FloatArray? = null
    private var chars: CharArray? = null

    private var cursor = 0
    private var length = 0

    private val workPaint = TextPaint()

    fun release() {
        text = null

        // Arrays larger than 1000 entries are dropped so pooled instances do not keep them;
        // smaller ones are kept for reuse.
        if (length > 1000) {
            widths = null
            chars = null
        }
    }

    /**
     * Converts an absolute offset to an array index; with start 10, offset 15 gives cursor 5.
     */
    fun setCursor(offset: Int) {
        cursor = offset - start
    }

    fun prepare(text: CharSequence, start: Int, end: Int) {
        this.text = text
        this.start = start

        length = end - start
        cursor = 0

        var w = widths
        if (w == null || w.size < length) {
            w = FloatArray(length)
            widths = w
        }

        var g = chars
        if (g == null || g.size < length) {
            g = CharArray(length)
            chars = g
        }

        TextUtils.getChars(text, start, end, g, 0)

        if (text is Spanned) {
            val spanned = text

            // Characters under a replacement span become U+FFFC; the span bounds are clamped to
            // the prepared range for spans that extend past either end.
            for (replace in spanned.getSpans(start, end, ReplacementSpan::class.java)) {
                var substart = spanned.getSpanStart(replace) - start
                var subend = spanned.getSpanEnd(replace) - start

                if (substart < 0)
                    substart = 0

                if (subend > length)
                    subend = length

                for (i in substart..subend - 1)
                    g[i] = '\uFFFC'
            }
        }
    }

    /**
     * Measures each character on its own from the cursor for count characters, stores each width,
     * moves the cursor past them, and returns the sum.
     */
    fun measureChars(paint: TextPaint, count: Int, fmi: Paint.FontMetricsInt?): Float {
        val g = chars
        var width = 0f

        if (fmi != null)
            paint.getFontMetricsInt(fmi);

        val start = cursor
        val end = cursor + count

        cursor = end

        val w = widths
        if (w != null)
            for (i in start..end - 1) {
                w[i] = paint.measureText(g, i, 1)
                width += w[i]
            }

        return width
    }

    fun measureWithSpans(paint: TextPaint, spans: Array<MetricAffectingSpan>, count: Int, fmi: Paint.FontMetricsInt?): Float {
        var width: Float
        // The scratch paint keeps the caller's paint unchanged while span styles are applied.
        val workPaint = workPaint

        workPaint.set(paint)
        workPaint.baselineShift = 0;

        var replace: ReplacementSpan? = null
        // Every non-replacement span updates the paint; if several ReplacementSpans are present,
        // the last one is used.
        for (mas: MetricAffectingSpan in spans) {
            if (mas is ReplacementSpan)
                replace = mas
            else
                mas.updateMeasureState(workPaint)
        }

        if (replace == null)
            width = measureChars(workPaint, count, fmi)
        else {
            val widths = widths

            // The span's whole width goes to the first index and the rest are zeroed, so sums and
            // break searches treat the run as one unit.
            width = replace.getSize(workPaint, text, start + cursor,
                    start + cursor + count, fmi).toFloat()

            if (widths != null) {
                widths[cursor] = width
                for (i in cursor + 1..cursor + count - 1)
                    widths[i] = 0f

                cursor += count
            }
        }

        // Widens the metrics by the spans' baseline shift; a shift of -4 moves ascent -20 to -24,
        // a positive shift grows descent and bottom.
        if (fmi != null) {
            val shift = workPaint.baselineShift
            if (shift < 0) {
                fmi.ascent += shift;
                fmi.top += shift;
            } else {
                fmi.descent += shift;
                fmi.bottom += shift;
            }
        }

        return width
    }

    /**
     * Forward returns how many leading characters fit in width; otherwise returns how many
     * trailing characters fit. With widths 5,5,5 and width 12, the forward loop stops at i=2
     * (12-15 < 0), giving 2. The backward loop stops at index 0, giving 3-0-1 = 2.
     */
    fun findBreakOffset(count: Int, forward: Boolean, width: Float): Int {
        var width = width
        val widths = widths
        val chars = chars

        if (widths == null || chars == null)
            return 0

        if (forward) {
            var i: Int
            var ti = count
            i = 0
            while (i < ti) {
                width -= widths[i]
                if (width < 0)
                    break
                i++
            }

            // Trailing spaces of the fitting prefix are dropped; "ab " fitting fully gives 2, not
            // 3.
            while (i > 0 && chars[i-1] == ' ')
                i--

            return i
        } else {
            var index = count -1
            while (index >= 0) {
                width -= widths[index]
                if (width < 0)
                    break
                index--
            }

            // Leading spaces of the fitting suffix are dropped, which shrinks the returned count.
            while (index < count-1 && chars[index+1] == ' ')
                index++

            return count - index - 1
        }
    }

    fun sumWidths(from: Int, to: Int): Float {
        val widths = widths
        // Sums array indices from through to-1; to is exclusive.
        return if (widths == null) 0f else widths.slice(from..to - 1).sum();
    }

    companion object {
        /**
         * Zero-length array used only as the monitor for the pool.
         */
        private val lock = arrayOfNulls<Any>(0)
        private val pool = arrayOfNulls<TextMeasure>(3)

        fun obtain(): TextMeasure {
            synchronized (lock) {
                // Takes from the highest filled slot; if all three slots are empty, a new instance
                // is created.
                for (i in pool.indices.reversed()) {
                    val mt = pool[i]

                    if (mt != null) {
                        pool[i] = null
                        return mt
                    }
                }
            }
            return TextMeasure()
        }

        /**
         * The copy is made only when the first empty span is found, with all earlier spans copied
         * in. With [A, empty B, C] the result is [A, C]; with no empty span the same array is
         * returned.
         */
        fun <T> removeEmptySpans(spans: Array<T>, spanned: Spanned, klass: Class<T>): Array<T> {
            var copy: Array<T>? = null
            var count = 0

            for (i in 0..spans.size - 1) {
                val span = spans[i]

                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)

                if (start == end) {
                    if (copy == null) {
                        @Suppress("UNCHECKED_CAST")
                        copy = java.lang.reflect.Array.newInstance(klass, spans.size - 1) as Array<T>

                        System.arraycopy(spans, 0, copy, 0, i)

                        count = i
                    }
                } else {
                    if (copy != null) {
                        copy[count] = span
                        count++
                    }
                }
            }

            if (copy != null) {
                @Suppress("UNCHECKED_CAST")
                val newcopy
                        = java.lang.reflect.Array.newInstance(klass, count) as Array<T>

                System.arraycopy(copy, 0, newcopy, 0, count)
                return newcopy
            } else
                return spans
        }

        /**
         * Releases the instance and puts it in the first free slot; if the pool is full it is just
         * dropped. The return value is always null.
         */
        fun recycle(mt: TextMeasure): TextMeasure? {
            mt.release()

            synchronized (lock) {
                for (i in 0..pool.size - 1) {
                    if (pool[i] == null) {
                        pool[i] = mt
                        mt.text = null
                        break
                    }
                }

                return null
            }
        }

        /**
         * Plain text is measured in one pass. Spanned text is measured run by run between
         * MetricAffectingSpan transitions; for a span over 3..6 of a range of 10, the runs are
         * 0-3, 3-6 and 6-10.
         */
        fun measureText(mt: TextMeasure, paint: TextPaint, text: CharSequence, start: Int, end: Int): Float {
            mt.prepare(text, start, end)

            val spanned = text as? Spanned

            val width: Float
            val length = end - start

            if (spanned == null) {
                width = mt.measureChars(paint, length, null)
            } else {
                var w = 0f

                var pos: Int
                var next = 0

                while (next < length) {
                    pos = next

                    val spans: Array<MetricAffectingSpan>
                    spans = spanned.getSpans(start + pos, spanned.nextSpanTransition(start + pos, end,
                            MetricAffectingSpan::class.java),
                            MetricAffectingSpan::class.java)

                    next = spanned.nextSpanTransition(start + pos, end,
                            MetricAffectingSpan::class.java) - start

                    // Each run's length is next minus pos; measureWithSpans moves the cursor by
                    // that many characters.
                    w += mt.measureWithSpans(paint, removeEmptySpans(spans, spanned, MetricAffectingSpan::class.java), next - pos, null)
                }

                width = w
            }
            return width
        }
    }
}
