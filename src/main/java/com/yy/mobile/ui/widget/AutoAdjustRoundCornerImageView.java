/*
 * Image view built on RoundCornerPressedImageView that measures itself through AutoAdjustHelper.
 * Each pass feeds the helper a content size, taken from the custom width and height when both are
 * non-zero and otherwise from the drawable's intrinsic size. The helper's specs then go to the
 * parent's measure. Every constructor assigns the pressed selector drawable, and the two- and
 * three-argument constructors also read XML attributes into the helper.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.mobile.image.RoundCornerPressedImageView;
import com.yy.union.builtin.R;

/**
 * 通过{AutoAdjustHelper}设置需要的属性
 */
public class AutoAdjustRoundCornerImageView extends RoundCornerPressedImageView {

	public AutoAdjustHelper helper = new AutoAdjustHelper();
    /**
     * Zero means unset; the custom size is used only when custWidth and custHeight are both
     * non-zero, and otherwise the drawable decides.
     */
    public int custWidth;
    public int custHeight;
	
	public AutoAdjustRoundCornerImageView(Context context) {
		this(context, null);
        pressedDrawable = getContext().getResources().getDrawable(R.drawable.pressed_auto_adjust_round_coner_selector);
	}

	public AutoAdjustRoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
        pressedDrawable = getContext().getResources().getDrawable(R.drawable.pressed_auto_adjust_round_coner_selector);
	}

	public AutoAdjustRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // If either custom value is 0, the drawable's intrinsic size is used. A 120x80 drawable
        // with custWidth 300 and custHeight 0 gives content 120x80. With no drawable, 0x0 is
        // passed, and a drawable with no intrinsic size gives -1.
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

    /**
     * Only stored, so the change shows on the next measure pass, which this setter does not
     * request.
     */
    public void setCustHeight(int custHeight) {
        this.custHeight = custHeight;
    }

    public void setCustWidth(int custWidth) {
        this.custWidth = custWidth;
    }
	
}
