package com.yy.mobile.ui.widget.stickyListHeaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Objects;

/**
 * Wraps a list item together with an optional header view or header shadow
 * drawable, which is placed above the item. The measured height is the height
 * of the header (or shadow) plus the height of the item.
 */
public class WrapperView extends ViewGroup {

	public View item;
	public View header;
	public Drawable headerShadow;
	public int drawableHeight;

	/**
	 * How much the {@link WrapperView#item} is pushed down by the
	 * {@link WrapperView#header}
	 */
	public int itemOffset;

	public WrapperView(Context context) {
		super(context);
	}

	public boolean hasHeader() {
		return header != null;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header == null) {
			if (headerShadow != null) {
				// Before Honeycomb the shadow is clipped to its own height.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					canvas.clipRect(0, 0, getWidth(), drawableHeight);
				}
				// Drawn after the children so the shadow lies over the top of the item.
				headerShadow.draw(canvas);
			}
		}
	}

	/**
	 * @return the wrapped item
	 */
	public View getItem() {
		return item;
	}

	/**
	 * @return The wrapped header
	 */
	public View getHeader() {
		return header;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = getWidth();
		final int height = getHeight();
		// item must have been set through update before layout.
		if (header != null) {
			int headerHeight = header.getMeasuredHeight();
			header.layout(0, 0, width, headerHeight);
			// The item starts below the header, e.g. a 48px header puts the item at 48 to height.
			itemOffset = headerHeight;
			item.layout(0, headerHeight, width, height);
		} else {
			if (headerShadow != null) {
				headerShadow.setBounds(0, 0, width, drawableHeight);
				itemOffset = drawableHeight;
				item.layout(0, itemOffset, width, height);
			} else {
				itemOffset = 0;
				item.layout(0, 0, width, height);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // Ensure that the header height is valid.
            if (lp != null && lp.height > 0) {
                int hspec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                header.measure(childWidthSpec , hspec);
            } else {
                int hspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                header.measure(childWidthSpec, hspec);
            }

			height += header.getMeasuredHeight();
		} else {
			if (headerShadow != null) {
				height += drawableHeight;
			}
		}
		ViewGroup.LayoutParams lp = item.getLayoutParams();
		// A GONE item adds no height.
		if (item.getVisibility() == View.GONE) {
			item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
		} else if (lp != null && lp.height >= 0) {
			item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		} else {
			item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		height += item.getMeasuredHeight();
		// Total is header (or shadow) plus item, e.g. 48 + 100 = 148.
		setMeasuredDimension(width, height);
	}

	/**
	 * Update this wrapper to push {@link WrapperView#item} by the height of
	 * {@link WrapperView#header}.
	 */
	public void update(View item, View header, Drawable headerShadow, int drawableHeight) {
		Objects.requireNonNull(item, "List view item must not be null.");

		if (this.item != item) {
			removeView(this.item);
			this.item = item;
			ViewParent parent = item.getParent();
			// addView throws if the view still has another parent, so it is detached first.
			if (parent != null && parent != this && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(item);
			}
			addView(item);
		}
		if (this.header != header) {
			if (this.header != null) {
				removeView(this.header);
			}
			this.header = header;
			if (header != null) {
				addView(header);
			}
		}
		// drawableHeight is only taken when a different shadow instance is passed.
		if (this.headerShadow != headerShadow) {
			this.headerShadow = headerShadow;
			this.drawableHeight = drawableHeight;
			invalidate();
		}
	}
}
