/*
 * Turns list scroll states into image-loader pause and resume calls. A touch drag or a fling
 * pauses requests when its flag is set, and idle always resumes them. Both callbacks are then
 * handed to the optional wrapped listener, so a list keeps its own scroll handling alongside this
 * one.
 */
package com.yy.mobile.image;

import android.widget.AbsListView;

import com.yy.mobile.imageloader.ImageLoader;

/**
 * View滑动事件监听器。 在滑动过程中暂停加载
 *
 * 配合ImageLoader使用
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

	public final boolean pauseOnScroll;
	public final boolean pauseOnFling;
	public final AbsListView.OnScrollListener scrollListener;

	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		this(pauseOnScroll, pauseOnFling, null);
	}

	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		this.scrollListener = customListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			// Idle resumes whatever the flags are, so a pause from either a drag or a fling lasts
			// only until scrolling stops.
			case SCROLL_STATE_IDLE:
				ImageLoader.resumeRequests2();
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				if (pauseOnScroll) {
					ImageLoader.pauseRequests2();
				}
				break;
			case SCROLL_STATE_FLING:
				if (pauseOnFling) {
					ImageLoader.pauseRequests2();
				}
				break;
			default:
				break;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

}
