/*
 * Wraps LinearLayout so that its measured size comes from AutoAdjustHelper. Attributes are read
 * into the helper at construction. Each measure pass hands the helper the incoming width spec, and
 * LinearLayout then measures with the specs the helper returns.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 通过{AutoAdjustHelper}设置需要的属性
 */
public class AutoAdjustLinearlayout extends LinearLayout {

    public AutoAdjustHelper helper = new AutoAdjustHelper();

    public AutoAdjustLinearlayout(Context context) {
        this(context, null);
    }

    public AutoAdjustLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoAdjustLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        helper.obtainAttributes(context, attrs);
    }

    /**
     * 仅用宽度的MeasureSpec计算View大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec never reaches the helper or LinearLayout, so a fixed
        // layout_height is replaced by the height spec the helper hands back.
        helper.measure(widthMeasureSpec, widthMeasureSpec);
        super.onMeasure(helper.getWidthMeasureSpec(), helper.getHeightMeasureSpec());
    }

    public void setAdjustType(int adjustType) {
        helper.setAdjustType(adjustType);
    }

    public void setScaleRate(float rate) {
        helper.setScaleRate(rate);
    }
}
