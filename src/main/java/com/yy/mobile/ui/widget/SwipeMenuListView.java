/*
 * Makes list rows slide sideways to reveal a per-row menu. setAdapter wraps the given adapter so
 * menus come from menuCreator and menu clicks reach menuItemClickListener. onTouchEvent sorts each
 * gesture into idle, scrolling or swiping and forwards swipe events to the row's SwipeMenuLayout
 * kept in touchView. touchView and touchPosition carry over between gestures, so a new DOWN can
 * tell whether it hit the row whose menu is already open. setParentScrollView must be called
 * before touches arrive, because every event uses parentScrollView.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;

import com.yy.mobile.util.ResolutionUtils;

public class SwipeMenuListView extends ListView {

	public static final int STATE_IDLE = 0;

	public static final int STATE_SWIPING = 1;

	public static final int STATE_SCROLLING = 2;

	public Interpolator closeInterpolator;

	public Interpolator openInterpolator;

	public OnMenuItemClickListener menuItemClickListener;

	public OnSwipeListener swipeListener;

	public SwipeMenuCreator menuCreator;

	public int touchState;

	public float downX;

	public float downY;

	public SwipeMenuLayout touchView;

	public ViewGroup parentScrollView;

	public int verticalSlop;

	public int horizontalSlop;

	public int touchPosition;

	public float clickSlop;

	public Boolean clickEnabled;

	/**
	 * 控制父容器是否可以拦截触摸事件（为true时允许父容器拦截并滚动，false时禁止父容器拦截）
	 */
	private void setParentScrollAble(boolean flag) {
		// Every touch event starts with false here, and UP and CANCEL pass false again, so the
		// parent may intercept only after ACTION_MOVE passes true for a vertical drag.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	public SwipeMenuListView(Context context) {
		super(context);
		clickSlop = ResolutionUtils.convertDpToPixel(4.0f, getContext());
		clickEnabled = true;
		initView();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		clickSlop = ResolutionUtils.convertDpToPixel(4.0f, getContext());
		clickEnabled = true;
		initView();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clickSlop = ResolutionUtils.convertDpToPixel(4.0f, getContext());
		clickEnabled = true;
		initView();
	}

	private void initView() {
		verticalSlop = 5;
		horizontalSlop = 3;
		// The slops are given in dp and the float from applyDimension is truncated: at density
		// 1.5, 5dp becomes 7px and 3dp becomes 4px.
		horizontalSlop = dpToPx(horizontalSlop);
		verticalSlop = dpToPx(verticalSlop);
		touchState = STATE_IDLE;
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
				.getDisplayMetrics());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// menuCreator is read when the wrapper asks for a menu rather than captured here, so a
		// creator set later still applies.
		super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {

			@Override
			public void createMenu(SwipeMenu menu) {
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
			}

			@Override
			public void onMenuItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
				// A listener that returns true keeps the menu open; with no listener or a false
				// result, the tracked row's menu slides shut.
				boolean flag = false;
				if (menuItemClickListener != null) {
					flag = menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
				}
				if (touchView != null && !flag) {
					touchView.smoothCloseMenu();
				}
			}
		});
	}

	public void setCloseInterpolator(Interpolator interpolator) {
		closeInterpolator = interpolator;
	}

	public Interpolator getCloseInterpolator() {
		return closeInterpolator;
	}

	public void setOpenInterpolator(Interpolator interpolator) {
		openInterpolator = interpolator;
	}

	public Interpolator getOpenInterpolator() {
		return openInterpolator;
	}

	/**
	 * 打开菜单
	 *
	 * @param position 菜单所在位置
	 */
	public void openMenu(int position) {
		// Only on-screen rows can be opened, since the view is looked up among the visible
		// children; other positions are ignored.
		if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
			View view = getChildAt(position - getFirstVisiblePosition());
			if (view instanceof SwipeMenuLayout) {
				touchPosition = position;
				if (touchView != null && touchView.isOpen()) {
					touchView.smoothCloseMenu();
				}
				touchView = (SwipeMenuLayout) view;
				touchView.smoothOpenMenu();
			}
		}
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	/**
	 * 左右滑动菜单项的监听
	 */
	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		menuItemClickListener = onMenuItemClickListener;
	}

	/**
	 * 左右滑动开始/结束事件的监听
	 */
	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		swipeListener = onSwipeListener;
	}

	/**
	 * 设置父容器，用来控制父容器的滚动事件（屏闭、放开）
	 */
	public void setParentScrollView(ViewGroup view) {
		parentScrollView = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		setParentScrollAble(false);
		// With no row being tracked, events other than DOWN get plain ListView handling.
		if ((ev.getAction() != MotionEvent.ACTION_DOWN) && (touchView == null))
			return super.onTouchEvent(ev);

		MotionEventCompat.getActionMasked(ev) ;

		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			clickEnabled = true;
			int oldPos = touchPosition;
			downX = ev.getX();
			downY = ev.getY();
			touchState = STATE_IDLE;

			touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

			// A DOWN on the row whose menu is already open keeps swiping that row and consumes the
			// event, skipping ListView's press handling.
			if (touchPosition == oldPos && (touchView != null) && touchView.isOpen()) {
				touchState = STATE_SWIPING;
				touchView.onSwipe(ev);
				return true;
			}

			View view = getChildAt(touchPosition - getFirstVisiblePosition());

			// A DOWN elsewhere while a menu is open only closes that menu; nothing is tracked, so
			// the rest of this gesture cannot swipe.
			if (touchView != null && touchView.isOpen()) {
				touchView.smoothCloseMenu();
				touchView = null;
				return super.onTouchEvent(ev);
			}

			if (view instanceof SwipeMenuLayout) {
				touchView = (SwipeMenuLayout) view;
			}
			if (touchView != null) {
				touchView.onSwipe(ev);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float dy = Math.abs((ev.getY() - downY));
			float dx = Math.abs((ev.getX() - downX));
			// Example at density 2, where clickSlop is 8px: a move of dx 3 and dy 12 lets the
			// parent intercept, but once dx passes 8 that stays off until UP or CANCEL.
			if (dx > clickSlop) {
				clickEnabled = false;
			}
			if (dy > clickSlop && clickEnabled) {
				setParentScrollAble(true);
			}
			if (touchState == STATE_SWIPING) {
				if (touchView != null) {
					touchView.onSwipe(ev);
				}
				// ListView gets CANCEL in place of the move, and the selector state is cleared, so
				// the row neither stays pressed nor fires an item click.
				getSelector().setState(new int[] { 0 });
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			} else if (touchState == STATE_IDLE) {
				// The vertical test runs first, so a diagonal move past both slops scrolls; the
				// state then stays SCROLLING until the next DOWN.
				if (Math.abs(dy) > verticalSlop) {
					touchState = STATE_SCROLLING;
				} else if (dx > horizontalSlop) {
					touchState = STATE_SWIPING;
					if (swipeListener != null) {
						swipeListener.onSwipeStart(touchPosition);
					}
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			setParentScrollAble(false);
			clickEnabled = true;
			if (touchState == STATE_SWIPING) {
				if (touchView != null) {
					touchView.onSwipe(ev);
					// If the release leaves the menu shut, tracking is dropped, so onSwipeEnd
					// receives INVALID_POSITION.
					if (!touchView.isOpen()) {
						touchPosition = ListView.INVALID_POSITION;
						touchView = null;
					}
				}
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(touchPosition);
				}
				// CANCEL replaces UP for the same reason as in MOVE: ending a swipe must not count
				// as an item click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			setParentScrollAble(false);
			clickEnabled = true;
			break;
		}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Swipe Listener
	 */
	public interface OnSwipeListener {

		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	/**
	 * Menu Click Listener
	 */
	public interface OnMenuItemClickListener {

		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

}
