/*
 * Lets a ScrollView's first child be dragged past its top or bottom edge by a fraction of the
 * finger's travel, then animates it back when the touch ends. onFinishInflate picks the child and
 * onLayout records its resting bounds. dispatchTouchEvent then shifts that child by laying it out
 * again, while always passing the event on to normal ScrollView handling.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    /**
     * Fraction of the drag applied to the child: a 100 px pull moves it 30 px.
     */
    public static final float bounceRatio = 0.3f;
    public static final int animDuration = 200;

    public View contentView;
    /**
     * Resting bounds of the child, refreshed on every layout; both the drag offset and the
     * snap-back are measured from it.
     */
    public Rect originalRect = new Rect();
    public int touchSlop;

    public boolean atTop = false;
    public boolean atBottom = false;
    public float downY;
    public boolean bounced = false;

    public BounceScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked; with no children contentView stays null and touches
        // fall through to plain ScrollView handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    private boolean isAtTop() {
        return getScrollY() == 0 || (contentView.getHeight() < getHeight() + getScrollY());//scrollY==0是顶部，scrollY==contentView.getHeight()-height为底部
    }

    private boolean isAtBottom() {

        // For example, content 1000 px tall, view 400 px and scrollY 600 give 1000 <= 1000, so the
        // view counts as at its bottom.
        return (contentView.getHeight() <= getHeight() + getScrollY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                atTop = isAtTop();
                atBottom = isAtBottom();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!atTop && !atBottom) {
                    // 如果当前既不在底部，也不在顶部，则跟down的时候是一样的渠道
                    downY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                } else {
                    // downY was reset on every move while the view was between edges, so the
                    // offset counts from where an edge was first reached, not from the original
                    // touch.
                    int actionY = (int) (ev.getY() - downY);
                    boolean willMove = false;
                    if (atTop && actionY > 0) {
                        // 如果在TOP并且move的方向向下，则位移
                        willMove = true;
                    } else if (atBottom && actionY < 0) {
                        // 如果在底部并且move的距离向上，则位移
                        willMove = true;
                    } else if (atBottom && atTop) {
                        // 既在顶部，也在底部，则是内容小于高度的情况，即不需要滚动，则应该也是位移
                        willMove = true;
                    }
                    // Moves within touchSlop are ignored. Beyond it the child is shifted by
                    // actionY * 0.3; for example, actionY 50 gives a 15 px shift.
                    if (willMove && Math.abs(actionY) > touchSlop) {
                        int top = (int) (actionY * bounceRatio);
                        contentView.layout(originalRect.left, originalRect.top + top, originalRect.right, originalRect.bottom + top);
                        bounced = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (bounced) {
                    // The animation runs from the current offset to zero while the layout is reset
                    // at once, so the child is drawn sliding back to its resting place over 200
                    // ms.
                    TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
                    ta.setDuration(animDuration);
                    contentView.startAnimation(ta);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    atTop = false;
                    atBottom = false;
                    bounced = false;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
