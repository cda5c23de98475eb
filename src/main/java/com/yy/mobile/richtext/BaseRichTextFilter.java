/*
 * Base for rich text filters. It holds one click listener together with the tag it was registered
 * under. Its span helpers skip ranges that cut into existing CharacterStyle spans and clamp the
 * end to the text length. applyFilter delegates to the abstract applyFilterWithData with null
 * data, and applyFilterWithInt does nothing.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.view.View;

import com.yy.mobile.util.FP;

import java.util.List;

public abstract class BaseRichTextFilter implements RichTextFilter {

    public OnSpanClickListener listener;
    public String tag;

    public interface OnSpanClickListener {
        void onSpanClick(View widget, Object span);
    }

    /**
     * 移除对应 tag 的 listener
     */
    public void clearListener(String tag) {
        // The listener is cleared only when the given tag matches the stored one, so one caller
        // cannot drop a listener registered by another.
        if (FP.equalsNullSafe(this.tag,tag)) {
            listener = null;
        }
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {

        // The single-argument form registers under the empty tag.
        setOnSpanClickListener(listener, "");

    }

    public void setOnSpanClickListener(OnSpanClickListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    public void setSpans(List<Object> spans, Spannable spannable, int start, int end, int flag) {
        if (spannable == null) {
            return;
        }
        // The overlap check runs once for the whole group, so either every span in the list is
        // placed or none is.
        if (hasOverlappingSpan(spannable, start, end)) {
            return;
        }

        for (Object span : spans) {
            // 修正越界的 span 范围
            if (start <= end && start <= spannable.length()) {
                if (end > spannable.length()) {
                    end = spannable.length();
                }
                spannable.setSpan(span, start, end, flag);
            }
        }
    }

    public void setSpan(Object span, Spannable spannable, int start, int end, int flag) {
        if (spannable == null) {
            return;
        }
        if (hasOverlappingSpan(spannable, start, end)) {
            return;
        }

        if (start <= end && start <= spannable.length()) {
            if (end > spannable.length()) {
                end = spannable.length();
            }
            spannable.setSpan(span, start, end, flag);
        }
    }

    /**
     * Scans every CharacterStyle span. The first existing span that starts inside [start, end) is
     * removed and the scan stops with false, without looking at the rest. A range that cuts partly
     * into a span returns true. With an existing span over 5 to 10: 3 to 8 removes it and returns
     * false, 6 to 12 returns true, and 0 to 5 touches it at neither test.
     */
    public boolean hasOverlappingSpan(Spannable spannable, int start, int end) {
        CharacterStyle[] spans = spannable.getSpans(0, spannable.length(), CharacterStyle.class);
        for (CharacterStyle span : spans) {
            int startPos = spannable.getSpanStart(span);
            int endPos = spannable.getSpanEnd(span);

            if (start <= startPos && end > startPos) {
                spannable.removeSpan(span);
                return false;
            }

            if ((start > startPos && start < endPos) //
                    || (end > startPos && end < endPos)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int type) {
        applyFilterWithData(context, spannable, type, null);
    }

    @Override
    public abstract void applyFilterWithData(Context context, Spannable spannable, int type, Object data);

    /**
     * Does nothing, so subclasses that do not override it ignore integer data.
     */
    @Override
    public void applyFilterWithInt(Context context, Spannable spannable, int type, int data) {

    }
}
