/*
 * Collects character ranges and one shared set of styles, then build applies every chosen style to
 * every range of the text. Styles are read only at build time, so setters and addSpan may be
 * called in any order. A clickable range reports its index in addSpan order to the SpanPresenter
 * that is set when the click happens.
 */
package com.garvato.core.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一下SpannableString的Span操作
 */
public class SpanUtil {

    /**
     * Parallel lists: the entries at the same index form one range.
     */
    public List<Integer> starts = new ArrayList<>(4);
    public List<Integer> ends = new ArrayList<>(4);
    public CharSequence text;
    // -1 means no foreground color
    public int color = -1;
    public boolean italic;
    public boolean clickable;
    public boolean underlined;
    public boolean bold;
    public SpanPresenter presenter;
    /**
     * 0 means no size span; other values are treated as dip by the AbsoluteSizeSpan in build.
     */
    public int textSize;

    public SpanUtil(CharSequence text) {
        this.text = text;
    }

    public static SpanUtil of(CharSequence text) {
        return new SpanUtil(text);
    }

    public SpanUtil setColor(int color) {
        this.color = color;
        return this;
    }

    public SpanUtil setItalic() {
        italic = true;
        return this;
    }

    public SpanUtil setBold() {
        bold = true;
        return this;
    }

    public SpanUtil setClickable() {
        clickable = true;
        return this;
    }

    public SpanUtil setUnderline() {
        underlined = true;
        return this;
    }

    public SpanUtil setTextSize(int size) {
        this.textSize = size;
        return this;
    }

    public SpanUtil addSpan(int start, int end) {
        // Only end is clamped to the text length; for example, with text of length 5, addSpan(2,
        // 10) stores 2 to 5. Start is stored unchanged.
        if (end > text.length()) {
            end = text.length();
        }
        starts.add(start);
        ends.add(end);
        return this;
    }

    public SpanUtil setPresenter(SpanPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public SpannableStringBuilder build() {
        // Null or empty text gives null and ignores all ranges.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < starts.size(); i++) {
            Integer start = starts.get(i);
            Integer end = ends.get(i);
            if (color != -1) {
                // SPAN_INCLUSIVE_INCLUSIVE means text later inserted at either edge of a range
                // also takes the style.
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (clickable) {
                builder.setSpan(new SimpleClickableSpan(i), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // Bold and italic together use a single BOLD_ITALIC StyleSpan instead of two spans.
            if (bold && italic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (italic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (textSize != 0) {
                builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (underlined) {
                builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    public static SpanPresenter getPresenter(SpanUtil util) {
        return util.presenter;
    }


    /**
     * Holds the index of its range in addSpan order, which is passed to the presenter on click.
     */
    private class SimpleClickableSpan extends ClickableSpan{

        public int position;

        public SimpleClickableSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // The presenter is read at click time, so one set after build still receives clicks;
            // with no presenter the click is ignored.
            if (getPresenter(SpanUtil.this) != null) {
                getPresenter(SpanUtil.this).onSpanClick(widget, position);
            }
        }

        /**
         * Left empty, so clickable text keeps its normal look instead of ClickableSpan's default
         * link color and underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    public interface SpanPresenter {
        void onSpanClick(View view, int position);
    }
}
