/*
 * Builds the button strip of one row's swipe menu: a horizontal LinearLayout with one vertical
 * cell per SwipeMenuItem, in the menu's order. Each cell's view id is its item index, which
 * onClick passes to OnSwipeItemClickListener so the click maps back to its item. setLayout must be
 * called before any cell is clicked, because onClick reads layout. mPosition is the row this strip
 * belongs to, and SwipeMenuListView reports it to its menu click listener.
 */
package com.yy.mobile.ui.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	public SwipeMenuListView listView;

	public SwipeMenu menu;

	public OnSwipeItemClickListener itemClickListener;

	public int mPosition;

	public SwipeMenuView(SwipeMenu menu0, SwipeMenuListView listView0) {
		super(menu0.getContext());
		listView = listView0;
		menu = menu0;
		int index = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addItemView(item, index++);
		}
	}

	private void addItemView(SwipeMenuItem item, int id) {
		// Each cell takes the item's width and the strip's full height. The icon goes above the
		// title, and either is left out when it is null or empty.
		LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		if (item.getIcon() != null) {
			parent.addView(createIconView(item));
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitleView(item));
		}

	}

	private ImageView createIconView(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	private TextView createTitleView(SwipeMenuItem item) {
		TextView tv = new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped unless layout.isOpen() is true; v.getId() is the index set in
		// addItemView.
		if (itemClickListener != null && layout.isOpen()) {
			itemClickListener.onItemClick(this, menu, v.getId());
		}
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return itemClickListener;
	}

	public void setLayout(SwipeMenuLayout mLayout) {
		layout = mLayout;
	}

	public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
		itemClickListener = onItemClickListener;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * 点击item接口
	 */
	public static interface OnSwipeItemClickListener {

		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	public SwipeMenuLayout layout;
}
