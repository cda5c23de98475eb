/*
 * Reports a tap through SlipClickListener when a touch ends within 20 pixels of where it began on
 * both axes, and ignores larger movements as slides. The down position is stored on ACTION_DOWN
 * and compared on ACTION_UP.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.yy.mobile.util.log.MLog;

public class SlipLinearLayout extends LinearLayout {

	public static final String logTag = "SlipLinearLayout";

	public SlipLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlipLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlipLinearLayout(Context context) {
		super(context);
	}

	public float downX;
	public float downY;

	public SlipClickListener slipClickListener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float xPos = event.getX();
				float yPos = event.getY();
				float absOffsetX = xPos - downX;
				float absOffsetY = yPos - downY;
				MLog.debug(logTag, "#onTouchEvent actionUp offsetX = %f, offsetY = %f", absOffsetX, absOffsetY);
				// 移动距离很小时视为点击
				if (Math.abs(absOffsetX) <= 20 && Math.abs(absOffsetY) <= 20) {
					if (slipClickListener != null) {
						slipClickListener.onClick();
					}
				}
				break;
		}
		// With a listener set, every event is consumed, so ACTION_UP still reaches this view after
		// ACTION_DOWN. Without one, the LinearLayout default decides.
		if (slipClickListener != null) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface SlipClickListener {
		void onClick();
	}

	public void setSlipClickListener(SlipClickListener slipClickListener) {
		this.slipClickListener = slipClickListener;
	}
}
