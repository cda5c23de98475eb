/*
 * Groups one or more spans with the range and flags they share, in the form
 * MultiSpannableString.setSpans takes.
 */
package com.yy.mobile.ui.widget.iconfont.span;

import java.util.ArrayList;
import java.util.List;

public class SpanContainer {

    public List<Object> spans;
    public int start;
    public int end;
    public int flags;

    public SpanContainer(List<Object> spans, int start, int end, int flags) {
        // Keeps the caller's list itself, so later changes to that list are seen here.
        this.spans = spans;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public SpanContainer(Object span, int start, int end, int flags) {
        this.spans = new ArrayList<>();
        this.spans.add(span);
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

}
