/*
 * Builds a popup tooltip from an inflated layout that holds a text view and four arrow images, one
 * for each side. Each constructor inflates, measures and installs that view, sets up a transparent
 * wrap-content window, and shows only the arrow for the requested direction. The text and
 * arrow-offset setters change the inflated view in place and then re-measure it, so
 * getContentWidth and getContentHeight report the new size. Callers that position the window from
 * those sizes should set the text and offsets first.
 */
package com.yy.mobile.ui.widget.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.union.builtin.R;

public class TipsStyleWindow extends PopupWindow{
	/**
	 * Inflated content view used by every setter. Both constructors assign it before any setter
	 * runs, so the null checks below only matter if a caller later clears this public field.
	 */
	public View rootView;

	/**
	 * Direction codes accepted by setArrowDirection; each one picks the single arrow image that
	 * stays visible.
	 */
	public static final int DIRECTION_DOWN = 0;

	public static final int DIRECTION_RIGHT = 1;
	
	public static final int DIRECTION_UP = 2;
	
	public static final int DIRECTION_LEFT = 3;
	
	public TipsStyleWindow(Context context, boolean isTouchable, boolean isOutside, boolean isFocus, int direction) {

		rootView = LayoutInflater.from(context).inflate(R.layout.tips_sltye_layout, null);

        // Measuring before the window is shown makes getContentWidth and getContentHeight usable
        // right after construction, so they can be used to place the window.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setContentView(rootView);

        // A color drawable with value 0 is fully transparent, so only the inflated layout is
        // drawn.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setTouchable(isTouchable);
        this.setOutsideTouchable(isOutside);
        this.setFocusable(isFocus);
        
		// Must run after the content view is inflated, because it looks up the arrow views inside
		// rootView.
		setArrowDirection(direction);
	}
	
	/**
	 * Returns the height from the most recent unspecified measure, which the constructors and each
	 * content setter perform. Changes made directly on rootView without a re-measure are not
	 * reflected.
	 */
	public int getContentHeight() {
		return rootView.getMeasuredHeight();
	}
	
	public int getContentWidth() {
		return rootView.getMeasuredWidth();
	}
	
	/**
	 * Moves the right-hand arrow down by y pixels through its top margin, then re-measures. The
	 * new LinearLayout params replace whatever the layout file gave the arrow, such as gravity,
	 * weight or other margins, and they assume the arrow's parent is a LinearLayout.
	 */
	public void setArrowRightOffset(int y) {
		if(rootView != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(0, y, 0, 0);
			rootView.findViewById(R.id.iv_arrow_right).setLayoutParams(param);
			rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
	}
	
	public void setArrowLeftOffset(int y) {
		if(rootView != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(0, y, 0, 0);
			rootView.findViewById(R.id.iv_arrow_left).setLayoutParams(param);
			rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
	}
	
	/**
	 * Shifts the bottom arrow horizontally by x pixels through its left margin, replacing its
	 * layout params in the same way, then re-measures.
	 */
	public void setArrowDownOffset(int x) {
		if(rootView != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(x, 0, 0, 0);
			rootView.findViewById(R.id.iv_arrow_down).setLayoutParams(param);
			rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
	}
	
	/**
	 * New text can change the window's natural size, hence the re-measure; getContentWidth called
	 * afterwards returns the new width.
	 */
	public void setTipsText(String str) {
		if(rootView != null) {
			((TextView) rootView.findViewById(R.id.tips_text)).setText(str);
			rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
	}
	
	public void setArrowUpOffset(int x) {
		if(rootView != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(x, 0, 0, 0);
			rootView.findViewById(R.id.iv_arrow_up).setLayoutParams(param);
			rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
	}
	
	/**
	 * For directions 0 to 3, shows exactly one arrow and hides the other three; any other value
	 * leaves all four arrows as they were. For example, DIRECTION_RIGHT (1) leaves only
	 * iv_arrow_right visible.
	 */
	public void setArrowDirection(int direction) {
		if(rootView == null) {
			return;
		}
		if(direction == DIRECTION_DOWN) {
			rootView.findViewById(R.id.iv_arrow_left).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_arrow_up).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_arrow_down).setVisibility(View.VISIBLE);
	        rootView.findViewById(R.id.iv_arrow_right).setVisibility(View.GONE);
		} else if(direction == DIRECTION_LEFT) {
			rootView.findViewById(R.id.iv_arrow_left).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_arrow_up).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_arrow_down).setVisibility(View.GONE);
	        rootView.findViewById(R.id.iv_arrow_right).setVisibility(View.GONE);
		} else if(direction == DIRECTION_UP) {
			rootView.findViewById(R.id.iv_arrow_left).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_arrow_up).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_arrow_down).setVisibility(View.GONE);
	        rootView.findViewById(R.id.iv_arrow_right).setVisibility(View.GONE);
		} else if(direction == DIRECTION_RIGHT) {
			rootView.findViewById(R.id.iv_arrow_left).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_arrow_up).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_arrow_down).setVisibility(View.GONE);
	        rootView.findViewById(R.id.iv_arrow_right).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same setup as the other constructor, except that isNeedBigLayout selects the big tips
	 * layout. Both layouts must contain tips_text and all four arrow ids, or the setters fail on a
	 * null lookup.
	 */
	public TipsStyleWindow(Context context, boolean isTouchable, boolean isOutside, boolean isFocus, int direction, boolean isNeedBigLayout) {
		if (isNeedBigLayout) {
			rootView = LayoutInflater.from(context).inflate(R.layout.tips_sltye_big_layout, null);
		} else {
			rootView = LayoutInflater.from(context).inflate(R.layout.tips_sltye_layout, null);
		}

        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setContentView(rootView);

        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setTouchable(isTouchable);
        this.setOutsideTouchable(isOutside);
        this.setFocusable(isFocus);
        
		setArrowDirection(direction);
	}

}
