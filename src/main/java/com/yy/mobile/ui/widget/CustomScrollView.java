/*
 * A ScrollView that reports every scroll change to a single registered listener. It first says
 * whether the vertical offset has reached 240 dp, then passes the current offset. Both callbacks
 * fire on each change, in that order, and nothing is reported when no listener is set.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.yy.mobile.ui.utils.DensityUtil;

public class CustomScrollView extends ScrollView {

    public static final String TAG = "CustomScrollView";
    /**
     * Last offset handed to the listener. It is updated only while a listener exists.
     */
    public int lastScrollY;

    public static final int SCROLL_THRESHOLD_DP = 240;
    public ChannelInfoOnlistener channelInfoListener;


    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScollX, oldScrollY);
        if (channelInfoListener != null) {
            // The threshold is converted to pixels on each call. At density 3 it is 720 px, so
            // scrollY 720 reports true and 719 reports false.
            if (scrollY >= DensityUtil.dip2px(getContext(), SCROLL_THRESHOLD_DP)) {
                channelInfoListener.onScrollThresholdReached(true);
            } else {
                channelInfoListener.onScrollThresholdReached(false);
            }
        }

        if (channelInfoListener != null) {
            lastScrollY = getScrollY();
            channelInfoListener.onScrollPositionChanged(lastScrollY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void setChannelInfoOnlistener(
            ChannelInfoOnlistener channelInfoListener) {
        this.channelInfoListener = channelInfoListener;
    }

    public interface ChannelInfoOnlistener {
        /**
         * ScrollView滚动时回调：滚动位置达到240dp阈值时为true，否则为false。
         */
        public void onScrollThresholdReached(boolean show);
        /**
         * Receives the vertical scroll offset in pixels after every scroll change.
         */
        void onScrollPositionChanged(int lastScrollY);
    }

}
