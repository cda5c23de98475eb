/*
 * Row container that places every non-GONE child side by side along the top, stretches each to the
 * container's height, and spreads the leftover width as equal gaps between them. onMeasure gives
 * each child the container's full height exactly and a width taken from its layout params.
 * onLayout then sums the measured widths, derives the gap, and uses gravity only to offset the
 * whole row.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;

public class AutoSpaceLayout extends ViewGroup {
	public static final String TAG = "AutoSpaceLayout";
	public int gravity;
	/**
	 * Rebuilt on every layout pass with the non-GONE children, in child order.
	 */
	public ArrayList<View> childViews;
	
	public AutoSpaceLayout(Context context) {
		this(context, null);
	}

	public AutoSpaceLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoSpaceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gravity = Gravity.LEFT;
		childViews = new ArrayList<View>();
		if(null != attrs){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSpaceLayout);
			gravity = a.getInt(R.styleable.AutoSpaceLayout_asl_gravity, Gravity.LEFT);
			a.recycle();
		}
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = getWidth();
        final int count = getChildCount();
        int childWidth = 0;
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
        	View child = getChildAt(i);
        	if(child.getVisibility() != View.GONE){
        		childWidth += child.getMeasuredWidth();
        		visibleCount++;
        	}
        }
        
        // 子View之间的平均间距
        int perSpace = visibleCount > 1 ? (width - childWidth) / (visibleCount - 1) : 0;
        if(MLog.isDebugEnabled()){
        	MLog.debug(TAG, "count=%d,childWidth=%d,width=%d,perSpace=%d", count, childWidth, width, perSpace);
        }
        
        childViews.clear();
        for(int i = 0; i < count; i++){
        	View child = getChildAt(i);
        	if(child.getVisibility() != View.GONE){
        		childViews.add(child);
        	}
        }
        
        int childLeft;
        int realWidth = 0;
        for(View child : childViews){
        	realWidth += child.getMeasuredWidth() + perSpace;
        }
        // realWidth ends as childWidth plus (n-1) gaps, so gravity only shifts the row by the
        // division remainder, or when a single child leaves perSpace at 0. For example, width 301
        // with three 50px children gives perSpace 151/2=75 and realWidth 300, so CENTER starts at
        // 0 and RIGHT at 1. One 100px child in a 300px container under CENTER starts at 100.
        realWidth -= perSpace;
        // Only the exact LEFT, CENTER and RIGHT constants match; combined flags such as LEFT|TOP
        // fall to the default start of 0.
        switch(gravity){
        case Gravity.LEFT:
        	childLeft = 0;
        	break;
        case Gravity.CENTER:
        	childLeft = (width - realWidth) / 2;
        	break;
        case Gravity.RIGHT:
        	childLeft = width - realWidth;
        	break;
    	default:
    		childLeft = 0;
        	break;
        }
        
        for(View child : childViews){
        	final int childW = child.getMeasuredWidth();
        	if(MLog.isDebugEnabled()){
	        	MLog.debug(TAG, "childW=%d,childLeft=%d", childW, childLeft);
        	}
        	child.layout(childLeft, 0, childLeft + childW, getHeight());
        	// When children are wider than the container, perSpace is negative and neighbours
        	// overlap.
        	childLeft += childW + perSpace;
        }
        
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		for(int i = 0; i < count; i++){
			View child = getChildAt(i);
			android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
			int newWidthSpec;
			// MATCH_PARENT, WRAP_CONTENT and 0 all take the container width as an upper bound; a
			// positive width is enforced exactly.
			if(lp.width <= 0){
				newWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
			}else{
				newWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(lp.width), MeasureSpec.EXACTLY);
			}
			child.measure(newWidthSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	
}
