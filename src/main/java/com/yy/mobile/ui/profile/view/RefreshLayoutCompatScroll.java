/*
 * Refresh layout that answers canScrollVertically for the most recent nested-scrolling child
 * instead of for itself, so callers asking whether it can scroll get that child's answer.
 */
package com.yy.mobile.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshLayoutCompatScroll extends SmartRefreshLayout {

    public RefreshLayoutCompatScroll(Context context) {
        super(context);
    }

    public RefreshLayoutCompatScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayoutCompatScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	/**
	 * Null until the first nested pre-scroll; until then canScrollVertically falls back to the
	 * superclass.
	 */
	public View nestedChildView = null;

	public View getNestedChildTarget() {
		return nestedChildView;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		if (nestedChildView != null) {
			return ViewCompat.canScrollVertically(nestedChildView, direction);
		}
		return super.canScrollVertically(direction);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setNestedScrollingEnabled(true);
		o(false);
	}

	@Override
	public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
		// Recorded before delegating and replaced on each pre-scroll, so it holds the target of
		// the latest one.
		nestedChildView = target;
		super.onNestedPreScroll(target, dx, dy, consumed);
	}
}
