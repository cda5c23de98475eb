/*
 * A SpannableStringBuilder that attaches several spans over one shared range and one set of flags
 * in a single call.
 */
package com.yy.mobile.ui.widget.iconfont.span;

import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * 为多个Span设置相同范围的SpannableStringBuilder
 */
public class MultiSpannableString extends SpannableStringBuilder {

    public MultiSpannableString() {
        super();
    }

    public MultiSpannableString(CharSequence text) {
        super(text);
    }

    /**
     * Spans are set in list order. If the same span object appears twice, it ends up at that range
     * once, because setSpan moves a span that is already attached.
     */
    public void setSpans(List<Object> spans, int start, int end, int flags) {
        for (Object span : spans) {
            setSpan(span, start, end, flags);
        }
    }

    public void setSpans(int start, int end, int flags, Object... spans) {
        for (Object span : spans) {
            setSpan(span, start, end, flags);
        }
    }

}
