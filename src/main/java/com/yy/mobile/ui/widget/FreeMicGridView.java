/*
 * GridView that takes the full height of all its rows and ignores down and move touches. onMeasure
 * passes a huge AT_MOST height, so GridView sizes itself to its content.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class FreeMicGridView extends GridView{

    public static final String TAG = "FreeMicGridView";

    public FreeMicGridView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    public FreeMicGridView(Context context) {
        super(context);
    }

    public FreeMicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST );
        super.onMeasure( widthMeasureSpec, expandSpec );
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev ) {

        // Returning false leaves down and move unconsumed, so the grid does not track the gesture;
        // ACTION_UP is reported as handled.
        switch(ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                return false;

            case MotionEvent.ACTION_MOVE:

                return false;

            case MotionEvent.ACTION_UP:

                return true;

            default:

                return super.onTouchEvent( ev );
        }
    }
}
