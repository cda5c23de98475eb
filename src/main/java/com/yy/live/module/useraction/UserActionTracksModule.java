package com.yy.live.module.useraction;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.memoryrecycle.views.YYFrameLayout;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.useraction.IUserAction_OnBlockTouch_EventArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计手势的模块
 */
public class UserActionTracksModule extends ELBasicModule implements EventCompat {

	/**
	 * Touch statistics module: every ACTION_DOWN on the overlay is mapped to one cell of a 10 x 10
	 * grid and posted as a block event.
	 */
	public static final String TAG = "UserActionTracksModule";
	private static final int GRID_LINES = 10;

	public List<Rect> gridRects = new ArrayList<>();
	public FrameLayout touchLayer;

	@Override public void init(ELModuleContext context, String activityTag) {
		super.init(context, activityTag);
		ViewGroup allocateLayout = context.allocateLayout(this);
		touchLayer = new YYFrameLayout(getContext());
		// The overlay covers the whole allocated layout and sees every touch.
		allocateLayout.addView(touchLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		touchLayer.setOnTouchListener(new View.OnTouchListener() {
			/**
			 * 记录按下的位置，不消费事件
			 *
			 * @param view  The view the touch event has been dispatched to.
			 * @param event The MotionEvent object containing full information about
			 *              the event.
			 * @return always false, the event is not consumed
			 */
			@Override public boolean onTouch(final View view, final MotionEvent event) {
				handleMotionEvent(event, view.getWidth(), view.getHeight());
				// Returning false leaves the gesture to the views below. Only ACTION_DOWN is
				// recorded, so missing the rest of the gesture does not matter.
				return false;
			}
		});
		addLayoutListener();
	}

	/**
	 * 添加layout监听,计算布局的宽高
	 */
	private void addLayoutListener() {
		touchLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int lastWidth = -1;
			private int lastHeight = -1;

			@Override public void onGlobalLayout() {
				// The listener stays registered, so the grid is rebuilt whenever the overlay's size changes.
				int width = touchLayer.getWidth();
				int height = touchLayer.getHeight();
				if (width != lastWidth || height != lastHeight) {
					lastWidth = width;
					lastHeight = height;
					buildGrid(width, height);
				}
			}
		});
		// Forces a layout pass so the listener above fires.
		touchLayer.requestLayout();
	}

	/**
	 * 处理手势事件，统计touch的区域
	 * @param event  the MotionEvent to record
	 * @param width  parent's width
	 * @param height parent's height
	 */
	private void handleMotionEvent(MotionEvent event, int width, int height) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			MLog.debug(TAG, "onHandleMotionEvent :" + event + " width:" + width + " height:" + height);
			int x = (int) event.getX();
			int y = (int) event.getY();
			int blockId = findBlockIndex(x, y);
			// Id 0 means the point lies in no cell, so nothing is posted.
			if (blockId > 0) {
				PluginBus.INSTANCE.get().post(new IUserAction_OnBlockTouch_EventArgs(String.valueOf(blockId), x, y));
			}
		}
	}

	/**
	 * 找到被点中的矩形
	 *
	 * @return 区块id，未点中时为0
	 */
	private int findBlockIndex(int x, int y) {
		for (int i = 0; i < gridRects.size(); i++) {
			if (gridRects.get(i).contains(x, y)) {
				return i + 1;//区块id从1开始
			}
		}
		return 0;
	}

	private void buildGrid(int width, int height) {
		gridRects.clear();
		int w = width / GRID_LINES;
		int h = height / GRID_LINES;
		// If either side is under 10 px, the grid stays empty and every touch gives id 0.
		if (w > 0 && h > 0) {
			int pos = 0;
			for (int i = 0; i < GRID_LINES; i++) {
				for (int j = 0; j < GRID_LINES; j++, pos++) {
					// Cells are row-major, so pos = i * 10 + j. For example, at 1085 x 1920 a cell
					// is 108 x 192, and a tap at (250, 400) gives i = 2, j = 2, pos 22 and id 23.
					// The strip from x 1080 to 1084 is in no cell.
					gridRects.add(pos, new Rect(j * w, i * h, j * w + w, i * h + h));
				}
			}
		}
	}

	@Override public void onOrientationChanged(boolean fullScreen) {

	}


}
