/*
 * RelativeLayout that can hold itself to bounds and measure specs it recorded earlier. onMeasure,
 * onSizeChanged and onLayout each save values on the first call and replace them as a set when a
 * larger value arrives. When canFreedomResize is false, the saved values are passed to the
 * RelativeLayout methods in place of the current ones. onConfigurationChanged clears every saved
 * value so the next passes record afresh.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class FullScreenLinkLayout extends RelativeLayout {

    public static final String TAG = "FullScreenLinkLayout";

    public int savedWidth;
    public int savedHeight;
    public int savedLeft;
    public int savedTop;
    public int savedRight;
    public int savedBottom;
    public int savedMeasuredWidth;
    public int savedMeasuredHeight;

    /**
     * Read from layout_link_can_freedom_resize with default true; setCanFreedomResize changes it
     * without requesting layout, so it applies from the next measure and layout pass.
     */
    public boolean canFreedomResize = true;   //横竖屏切换时，不重新定义其大小

    public FullScreenLinkLayout(Context context) {
        super(context);

        readAttributes(context, null, 0, 0);
    }

    /**
     * With null attrs, as from the one-argument constructor, nothing is read and canFreedomResize
     * stays true; a missing resource is logged rather than thrown, and the array is recycled in
     * finally.
     */
    private void readAttributes( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        TypedArray a = null;
        try {
            if(attrs == null) {

                return;
            }

            a = context.obtainStyledAttributes( attrs, R.styleable.MobileLiveFullScreenLinkLayout, defStyle, defStyleRes );
            if (a == null) {

                return;
            }

            canFreedomResize = a.getBoolean( R.styleable.MobileLiveFullScreenLinkLayout_layout_link_can_freedom_resize, true );
        } catch(Resources.NotFoundException e) {

            MLog.errorWithThrowableTag(TAG, "printStackTrace", e);
        }
        finally {

            if( a != null ) {

                a.recycle();
            }
        }
    }

    /*
        取是否可以自由改变尺寸
     */
    public boolean getCanFreedomResize() {

        return canFreedomResize;
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        // Each saved check treats 0 as not yet recorded, so clearing here lets the first measure,
        // size and layout after the change record new values.
        savedWidth = 0;
        savedHeight = 0;

        savedLeft    = 0;
        savedTop     = 0;
        savedRight   = 0;
        savedBottom  = 0;

        savedMeasuredWidth = 0;
        savedMeasuredHeight = 0;
    }

    @Override
    public void onLayout( boolean changed, int l, int t, int r, int b ) {

        // The bounds are recorded when none are saved or when the new right or bottom edge lies
        // past the saved one; any smaller box keeps the saved bounds.
        if(( savedLeft == 0 && savedBottom == 0 && savedTop == 0 && savedRight == 0 ) ||
                r > savedRight || b > savedBottom) {

            savedBottom = b;
            savedRight = r;

            savedLeft = l;
            savedTop = t;
        }

        if(canFreedomResize) {

            super.onLayout( changed, l, t, r, b );
        } else {

            super.onLayout( changed, savedLeft, savedTop, savedRight, savedBottom );
        }
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

        // The raw MeasureSpec ints, mode bits included, are compared and saved. The width spec
        // goes into savedMeasuredHeight and the height spec into savedMeasuredWidth, and they are
        // passed back in that order, so RelativeLayout still receives width first.
        if( savedMeasuredHeight == 0 || widthMeasureSpec > savedMeasuredHeight
                || heightMeasureSpec > savedMeasuredWidth) {

            savedMeasuredHeight = widthMeasureSpec;
            savedMeasuredWidth = heightMeasureSpec;
        }

        if( canFreedomResize ) {

            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        } else {

            super.onMeasure( savedMeasuredHeight, savedMeasuredWidth );
        }
    }

    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {

        // The size is recorded when none is saved or either side grows. When resizing is locked
        // RelativeLayout is told the saved size, while getWidth and getHeight still report the
        // real one.
        if( savedWidth == 0 || h > savedHeight || w > savedWidth ) {

            savedWidth = w;
            savedHeight = h;
        }

        if( canFreedomResize ) {

            super.onSizeChanged( w, h, oldw, oldh );
        } else {

            super.onSizeChanged( savedWidth, savedHeight, oldw, oldh );
        }
    }

    /**
     * 设置为可自由调整大小
     * @param yes
     */
    public void setCanFreedomResize(boolean yes) {

        canFreedomResize = yes;
    }


    public FullScreenLinkLayout( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super( context, attrs, defStyle, defStyleRes );

        readAttributes(context, attrs, defStyle, defStyleRes);
    }

    public FullScreenLinkLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );

        readAttributes( context, attrs, 0, 0 );
    }

    public FullScreenLinkLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );

        readAttributes( context, attrs, defStyle, 0 );
    }
}
