/*
 * Round-cornered pressed image view whose measured size is computed by AutoAdjustHelper from a
 * content size. That size is the custom width and height when both are set, and otherwise the
 * current drawable's intrinsic size. Every constructor assigns the pressed-state selector drawable
 * to the inherited pressedDrawable field, and the two- and three-argument constructors also read
 * XML attributes into the helper. The setters only store values; they take effect on the next
 * measure pass, which they do not trigger.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.mobile.image.RoundConerPressedImageView;
import com.yy.union.builtin.R;

/**
 * 通过{AutoAdjustHelper}设置需要的属性
 */
public class AutoAdjustRoundConerImageView extends RoundConerPressedImageView {

    public AutoAdjustHelper helper = new AutoAdjustHelper();
    /**
     * Custom content width; 0 means unset, and it is used only when custHeight is also non-zero.
     */
    public int custWidth;
    public int custHeight;

    public AutoAdjustRoundConerImageView(Context context) {
        this(context, null);
        pressedDrawable = getContext().getResources().getDrawable(R.drawable.pressed_auto_adjust_round_coner_selector);
    }

    public AutoAdjustRoundConerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        pressedDrawable = getContext().getResources().getDrawable(R.drawable.pressed_auto_adjust_round_coner_selector);
    }

    public AutoAdjustRoundConerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        pressedDrawable = getContext().getResources().getDrawable(R.drawable.pressed_auto_adjust_round_coner_selector);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        helper.obtainAttributes(context, attrs);
    }

    /**
     * 以自定义宽高或图片原始宽高计算View大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        // Both values must be non-zero. For example, custWidth 200 with custHeight 0 falls back to
        // the drawable, so a 100x50 image gives a content size of 100x50. With no drawable the
        // content stays 0x0, and a drawable with no intrinsic size passes -1 through to the
        // helper.
        if (custHeight != 0 && custWidth != 0) {
            h = custHeight;
            w = custWidth;
        } else {
            Drawable d = getDrawable();
            if (d != null) {
                w = d.getIntrinsicWidth();
                h = d.getIntrinsicHeight();
            }
        }
        helper.setContentHeight(h);
        helper.setContentWidth(w);
        helper.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(helper.getWidthMeasureSpec(), helper.getHeightMeasureSpec());
    }

    public void setAdjustType(int adjustType) {
        helper.setAdjustType(adjustType);
    }

    public void setScaleRate(float rate) {
        helper.setScaleRate(rate);
    }

    public void setCustHeight(int custHeight) {
        this.custHeight = custHeight;
    }

    public void setCustWidth(int custWidth) {
        this.custWidth = custWidth;
    }

    @Override
    public boolean isRecyclable() {
        return true;
    }
}
