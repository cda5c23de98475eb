// Stand-in for the vlayout library (not served by a registry): how a section of rows is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }
}
