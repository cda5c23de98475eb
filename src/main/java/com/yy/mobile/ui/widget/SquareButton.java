/*
 * Makes a Button measure as a square, either from its height or from its width, capped by maxSide
 * when that is positive. The two XML flags pick the side, and setting both throws. With neither
 * flag set, it takes the sizes straight from the measure specs.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.yy.union.builtin.R;

public class SquareButton extends Button {

	public boolean squareForWidth = false;
	public boolean squareForHeight = false;
	public int maxSide;

	/**
	 * This constructor reads no attributes, so both flags stay false and the button keeps the
	 * plain spec sizes.
	 */
	public SquareButton(Context context) {
		super(context);
	}

	public SquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public SquareButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareButton);
		this.squareForWidth = a.getBoolean(R.styleable.SquareButton_squareForWidth, false);
		this.squareForHeight = a.getBoolean(R.styleable.SquareButton_squareForHeight, false);
		this.maxSide = a.getDimensionPixelSize(R.styleable.SquareButton_maxSide, 0);  //if zero, unconstrained

		// Throws before recycle, so the TypedArray is left unrecycled when both flags are set.
		if(this.squareForHeight && this.squareForWidth)
			throw new IllegalArgumentException("squareForWidth and SquareButton_squareForHeight cannot be true at the sme widget!");
		a.recycle();
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		// Sizes come from the incoming specs, not from super's result. Example: with
		// squareForWidth, a width spec of 300 px and maxSide 200 px, the button measures 200 by
		// 200.
		int measuredWidth = MeasureSpec.getSize(widthSpec);
		int measuredHeight = MeasureSpec.getSize(heightSpec);

		if(squareForHeight) {
			int side = measuredHeight;
			if(maxSide > 0 && side > maxSide)
				side = maxSide;
			setMeasuredDimension(side, side);
		} else if(squareForWidth){
			int side = measuredWidth;
			if(maxSide > 0 && side > maxSide)
				side = maxSide;
			setMeasuredDimension(side, side);
		} else {
			// Even without squaring, super's measurement is replaced by the spec sizes, so
			// wrap_content takes the largest size the parent allows.
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}
}
