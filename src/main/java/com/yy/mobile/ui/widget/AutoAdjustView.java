/*
 * Plain View whose size, while autoAdjust is on, comes from AutoAdjustHelper, fed only the width
 * spec. With autoAdjust off, standard View measuring applies. The two- and three-argument
 * constructors read XML attributes into the helper.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AutoAdjustView extends View {

    public AutoAdjustHelper helper = new AutoAdjustHelper();
    /**
     * Defaults to true. setAutoAdjust only stores the flag, so a change appears on the next
     * measure pass.
     */
    public boolean autoAdjust = true;
    
	public AutoAdjustView(Context context) {
		this(context, null);
	}

	public AutoAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public AutoAdjustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

    private void initAttributes(Context context, AttributeSet attrs) {
        helper.obtainAttributes(context, attrs);
	}
	
	/**
	 * 开启自动调整时，仅用宽度的MeasureSpec计算View大小
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    if (autoAdjust) {
            helper.measure(widthMeasureSpec, widthMeasureSpec);
            super.onMeasure(helper.getWidthMeasureSpec(), helper.getHeightMeasureSpec());
	    } else {
	        // Both original specs are used unchanged, bypassing the helper entirely.
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
    
    public void setAdjustType(int adjustType) {
        helper.setAdjustType(adjustType);
    }

    public void setScaleRate(float rate) {
        helper.setScaleRate(rate);
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

}
