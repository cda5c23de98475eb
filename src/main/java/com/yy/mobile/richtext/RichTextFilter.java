/*
 * Contract for filters that add spans to a Spannable in place within a view-line limit, with
 * variants taking a width or an extra data object.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;

public interface RichTextFilter {
    public void applyFilter(Context context, Spannable text, int viewLines);
    /**
     * @param width 展示 自定义大小的时候
     */
    public void applyFilterWithInt(Context context, Spannable text, int viewLines, int width);
    public void applyFilterWithData(Context context, Spannable text, int viewLines, Object data);
}
