/*
 * An ExpandableListView that draws a header view from a PinnedHeaderListener over its top edge and
 * keeps it matched to the first visible group. The list registers itself as its own scroll
 * listener. Each scroll calls refreshHeader, which places the header, sliding it up as the next
 * group's row arrives, and has the listener configure it for that group; the callback is then
 * forwarded to any external listener. onMeasure and onLayout size and place the header,
 * dispatchDraw paints it over the rows, and dispatchTouchEvent takes all touches in the header
 * band.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.yy.mobile.util.log.MLog;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	public static final String TAG = "PinnedHeaderExpandableListView";

	/**
	 * Never added as a child. It is measured, laid out and drawn by hand, and headerWidth and
	 * headerHeight stay 0 until onMeasure sees it.
	 */
	public View headerView;
	public int headerWidth;
	public int headerHeight;

	public PinnedHeaderListener pinnedHeaderListener;

	public OnScrollListener externalScrollListener;
	
	/**
	 * The header child hit on ACTION_DOWN; an ACTION_UP clicks only if it lands on this same
	 * child. headerPressed records that the gesture started inside the header band.
	 */
	public View pressedView;
	public boolean headerPressed = false;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Returns the topmost clickable direct child of key that contains (x, y), scanning from the
	 * last child, which draws on top. If nothing matches, or key is not a ViewGroup, key itself is
	 * returned.
	 */
	private View findTouchedChild(View key, int x, int y) {
		if (key instanceof ViewGroup) {
			ViewGroup p = (ViewGroup) key;
			View ret = p;
			View tmp = null;
			int childrenCount = p.getChildCount();
			boolean customOrder = isChildrenDrawingOrderEnabled();
			for (int i = childrenCount - 1; i >= 0; i--) {
				final int childIndex = customOrder ? getChildDrawingOrder(childrenCount, i) : i;
				final View child = p.getChildAt(childIndex);
				if (isTouchInView(child, x, y)) {
					tmp = child;
					break;
				}
			}

			if (tmp != null) {
				ret = tmp;
			}
			return ret;
		}

		return key;
	}

	/**
	 * Edges count as inside. A view that is not clickable never matches, whatever its bounds.
	 */
	private boolean isTouchInView(View target, int x, int y) {
		boolean ret = false;
		if (!target.isClickable()) {
			return ret;
		}
		// check whether the position is in the range of the desired child view
		if (y >= target.getTop() && y <= target.getBottom() && x >= target.getLeft() && x <= target.getRight()) {
			ret = true;
		}
		return ret;
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * setOnScrollListener(this) goes through the override below, which leaves
	 * externalScrollListener unchanged because the argument is this.
	 */
	private void initView() {
		setFadingEdgeLength(0);
		setOnScrollListener(this);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null) {
			// Drawn after the rows so that it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// The row under the touch point, used only on ACTION_UP to find which group the header
		// stands for.
		int itemnum = pointToPosition(x, y);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pressedView = null;
			headerPressed = false;
		}

		// Only y is tested, so the band spans the full width. Every event in it is consumed here
		// and never reaches the rows underneath.
		if (headerView != null && y >= headerView.getTop() && y <= headerView.getBottom()) {
			if(ev.getAction() == MotionEvent.ACTION_DOWN) {
				pressedView = findTouchedChild(headerView, x, y);
				headerPressed = true;
			} else if(ev.getAction() == MotionEvent.ACTION_UP) {
				View touchedView = findTouchedChild(headerView, x, y);
				// A click needs DOWN and UP on the same clickable child. Only the header's
				// rectangle is invalidated afterwards.
				if(touchedView == pressedView && touchedView.isClickable()) {
					pressedView.performClick();
					invalidate(new Rect(0, 0, headerWidth, headerHeight));
				} else {
					// Otherwise the row under the finger gives the group. With no listener the
					// group toggles open or closed; with one, the listener decides. headerPressed
					// requires that the DOWN also started in the band.
					int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(itemnum));
					if(groupPosition != -1 && headerPressed) {
						if(pinnedHeaderListener == null) {
							if(isGroupExpanded(groupPosition)) {
								collapseGroup(groupPosition);
							} else {
								expandGroup(groupPosition);
							}
						} else {
							pinnedHeaderListener.onHeaderClick(groupPosition);
						}
					}
				}
				headerPressed = false;
			}
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	public PinnedHeaderListener getPinnedHeaderListener() {
		return pinnedHeaderListener;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView == null)
			return;
		int top = headerView.getTop();
		// The header's current top is kept, which refreshHeader may have made negative, while the
		// freshly measured size is applied.
		headerView.layout(0, top, headerWidth, top + headerHeight);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (headerView == null)
			return;
		// Measured with the list's own specs, and the size is cached for layout, drawing and the
		// invalidation rectangles.
		measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();

	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Skipped for an empty list, since refreshHeader reads the groups at the first two
		// positions.
		if (totalItemCount > 0) {
			refreshHeader();
		}
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(listView, scrollState);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// This list always stays the real listener. The caller's listener, or null to clear it, is
		// kept only for forwarding.
		if (listener != this) {
			externalScrollListener = listener;
		}
		super.setOnScrollListener(this);
	}

	/**
	 * Null removes the header and zeroes its size. Otherwise the header is fetched once and
	 * configured for the first visible group, and requestLayout makes onMeasure size it.
	 */
	public void setPinnedHeaderListener(PinnedHeaderListener pinnedHeaderListener) {
		this.pinnedHeaderListener = pinnedHeaderListener;
		if(pinnedHeaderListener == null) {
			headerView = null;
			headerHeight = 0;
			headerWidth = 0;
			return;
		}
		headerView = pinnedHeaderListener.getPinnedHeader();
		int position = getFirstVisiblePosition();
		long packedPosition = getExpandableListPosition(position);
		int group = ExpandableListView.getPackedPositionGroup(packedPosition);
		pinnedHeaderListener.configureHeader(headerView, group);
		this.requestLayout();
		this.postInvalidate();
	}
	
	public void refreshAndInvalidate() {
		refreshHeader();
		// Only the header's area is redrawn.
		invalidate(new Rect(0, 0, headerWidth, headerHeight));
	}
	
	public void refreshHeader() {
		if (headerView == null)
			return;
		int firstVisiblePos = getFirstVisiblePosition();
		// The next position after the first visible one. If its group is one past the first row's
		// group, the next group's row is coming up under the header.
		int pos = firstVisiblePos + 1;

		int firstVisibleGroupPos = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		int group = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(pos));
		
		if (MLog.isDebuggable3()) {
			MLog.debug(TAG, "refreshHeader firstVisiblePos = "+firstVisiblePos+", pos = "+pos+", firstVisibleGroupPos = " +firstVisibleGroupPos + ", group = "+group);
		}
		
		// The header is pushed up so its bottom meets that row's top. Example: headerHeight 60 and
		// the second child's top at 40 give offset 20, and the header is laid out from -20 to 40.
		// getChildAt(1) is the second visible child, the same row as pos.
		if (group == (firstVisibleGroupPos + 1)) {
			View view = getChildAt(1);
			if (view == null) {
				MLog.warn(TAG, "Warning : refreshHeader getChildAt(1)=null");
				return;
			}
			if (MLog.isDebuggable3()) {
				MLog.debug(TAG, "refreshHeader view.getTop() = " + view.getTop() + ", mHeaderHeight = "
						+headerHeight );
			}
			if (view.getTop() <= headerHeight) {
				int offset = headerHeight - view.getTop();
				headerView.layout(0, -offset, headerWidth, headerHeight - offset);
			} else {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
		} else {
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		if(pinnedHeaderListener != null) {
			// Called on every refresh, even when the group has not changed.
			pinnedHeaderListener.configureHeader(headerView, firstVisibleGroupPos);
		}
	}

	/**
	 * getPinnedHeader is called once per setPinnedHeaderListener. configureHeader runs then and on
	 * each refresh, and onHeaderClick replaces the default expand and collapse toggle.
	 */
	public static interface PinnedHeaderListener {
		View getPinnedHeader();

		void configureHeader(View header, int groupPosition);
		
		void onHeaderClick(int groupPosition);
	}
}
