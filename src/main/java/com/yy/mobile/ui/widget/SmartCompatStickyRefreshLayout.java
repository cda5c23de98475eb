/*
 * Extends SmartRefreshLayout to remember the child that last sent a nested pre-scroll.
 * canNestedChildScroll asks whether that child can still scroll vertically, and checks the layout
 * itself when no child has scrolled yet. Nested scrolling is turned on once inflation finishes.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartCompatStickyRefreshLayout extends SmartRefreshLayout {

    public SmartCompatStickyRefreshLayout(Context context) {
        super(context);
    }

    public SmartCompatStickyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCompatStickyRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View nestedChildTarget = null;

    public View getNestedChildTarget() {
        return nestedChildTarget;
    }

    /**
     * 优先判断最近一次嵌套滚动的子 View 能否纵向滚动。
     */
    public boolean canNestedChildScroll(int direction) {
        if (nestedChildTarget != null) {
            // direction follows ViewCompat: a negative value asks about scrolling up, a positive
            // value about scrolling down.
            return ViewCompat.canScrollVertically(nestedChildTarget, direction);
        }
        return canScrollVertically(direction);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setNestedScrollingEnabled(true);
        o(false);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The target is recorded before delegating, so checks made during this scroll already see
        // it. It stays set after the scroll ends, until another child scrolls.
        nestedChildTarget = target;
        super.onNestedPreScroll(target, dx, dy, consumed);
    }
}
