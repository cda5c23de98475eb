/*
 * ListView that hosts an optional IndexScroller and forwards drawing, size changes, adapter
 * changes and touches to it. Touches go to the scroller first and reach normal list handling only
 * when it declines them, and a lazily built GestureDetector shows the scroller on each fling. The
 * scroller exists only while fast scroll is enabled through setFastScrollEnabled.
 */
package com.yy.mobile.ui.widget.indexablelist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {


    public boolean fastScrollEnabled = false;
    public IndexScroller indexScroller = null;
    public GestureDetector gestureDetector = null;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void draw(Canvas canvas) {
        // The index overlay is drawn after the list so it sits on top of the items.
        super.draw(canvas);

        if (indexScroller != null) {
            indexScroller.draw(canvas);
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        // Reports this class's own flag, which only setFastScrollEnabled changes.
        return fastScrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 只有当Touch事件有范围干涉的时候，才由自己消费
        if (indexScroller != null && indexScroller.isTouchInside(event.getX(), event.getY())) {
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (indexScroller != null) {
            indexScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // To make sure IndexScroller 可以处理所有事件
        if (indexScroller != null && indexScroller.onTouchEvent(ev)) {
            return true;
        } else {
            if (gestureDetector == null) {
                // Built on the first event the scroller declines and reused afterwards.
                gestureDetector = new GestureDetector(getContext(),
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onFling(
                                    MotionEvent e1,
                                    MotionEvent e2,
                                    float velocityX,
                                    float velocityY) {
                                if (indexScroller != null) {
                                    indexScroller.show();
                                }
                                return super.onFling(e1, e2, velocityX, velocityY);
                            }
                        });
            }
            // 使用GestureDetector做滑动状态监听
            gestureDetector.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (indexScroller == null) {
                // The new scroller starts fading in at once. Disabling hides it and drops the
                // reference, so drawing and touch forwarding stop immediately.
                indexScroller = new IndexScroller(getContext(), this);
                indexScroller.show();
            }
        } else {
            if (indexScroller != null) {
                indexScroller.hide();
                indexScroller = null;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        if (indexScroller != null) {
            // Keeps the scroller's sections in step with the new adapter.
            indexScroller.setAdapter(adapter);
        }
    }
}
