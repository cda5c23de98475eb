/*
 * Recycler view that auto-plays the barrage of the item whose video area is on screen. A scroll
 * listener pauses the current player while scrolling. Once scrolling stops, it picks the first
 * visible holder whose R.id.video_layout is at least 60% inside the band from this view's top to
 * detectBottom, and a delayed handler message then starts that holder's player. currentPlay is the
 * state shared by the listener, the handler and the public lifecycle methods. setRefreshLayout
 * must be called before any detection can run, and release removes the listener and pending
 * messages.
 */
package com.yy.mobile.ui.profile.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class HolderDetectorRecycleView extends RecyclerView {
    public static final String TAG = "AutoPlaySubtitleRecycleView";

	public static final long DELAY_MILLIS = 1000;

	public int screenHeight = ScreenUtil.getInstance().getDisplayMetrics().heightPixels;
	/**
	 * Initial bottom edge of the detection band; onFinishInflate replaces it with the screen
	 * height less a 25 dp offset.
	 */
	public int detectBottom = screenHeight - 137;

    public RefreshLayout refreshLayout;
    public IBarragePlay currentPlay;
    public SpecialHolderDetector detector = new SpecialHolderDetector();

    public HolderDetectorRecycleView(Context context) {
		super(context);
	}

    public HolderDetectorRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断当前holder所包含的view是否出现在RecycleView的可视范围内
     * 判断条件：[top > top_rv && bottom > bottom_rv 或者 top < top_rv && bottom > bottom_rv 或者 top < top_rv && bottom < bottom_rv]
     *
     */
    class SpecialHolderDetector extends OnScrollListener {
        /**
         * Built with the no-argument constructor, so it posts to the looper of the thread that
         * creates the view. Each message runs one detection, returning early and leaving
         * currentPlay as it was while canDetect fails or when no qualifying holder has a barrage
         * view.
         */
        public Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                //当有Refresh request的时候不允许detect
                if (!canDetectView(HolderDetectorRecycleView.this)){
                    return;
                }
                ReplayViewBinder.ViewHolder viewHolder = findVisibleHolder();
                IBarragePlay barragePlay = null;
                if (viewHolder != null && viewHolder.getBarrageView() != null) {
                    barragePlay = viewHolder.getBarrageView();
                } else {
                    return;
                }
                // Only a different, non-null previous player is stopped; when the same player is
                // found again, startPlay is simply called on it again with the holder's liveId.
                if (barragePlay != currentPlay && currentPlay != null){
					currentPlay.stopPlay();
				}
				currentPlay = barragePlay;
                currentPlay.startPlay(viewHolder.getPageInfo().liveId);
            }
        };

        /**得到R.id.video_layout可见比例不低于60%的第一个holder*/
        private ReplayViewBinder.ViewHolder findVisibleHolder(){
            ReplayViewBinder.ViewHolder result = null;
            int[] range = getVisibleRange();
            int start = range[0]; //start
            int end = range[1]; //end
            MLog.infoTagged(TAG, "detector range: [min = %d, max = %d]", start, end);
            // Positions are scanned top to bottom, so the first holder reaching 60% wins even if a
            // later one is fully visible, and the result is null when none qualifies. With an
            // empty list both bounds are RecyclerView.NO_POSITION (-1), the lookup returns null
            // and its percent is 0.
            for (int i = start; i <= end; i++) {
                RecyclerView.ViewHolder temp = findViewHolderForAdapterPosition(i);

                float isContainsPlayer = computeVisiblePercent(temp);
                MLog.infoTagged(TAG, "i = %d, percent = %f",i, isContainsPlayer);
                if (isContainsPlayer > 0 && isContainsPlayer >= 60) {
                    result = (ReplayViewBinder.ViewHolder) temp;
                    break;
                }
            }
            return result;
        }

        /**
         * Two cases. If the found holder's player is already current, it resumes at once.
         * Otherwise the current one only gets stopAnimation, the new one becomes currentPlay, and
         * the actual start waits DELAY_MILLIS for the handler.
         */
        private void playVisibleHolder() {
            ReplayViewBinder.ViewHolder viewHolder = findVisibleHolder();
            if (viewHolder == null) {
                return;
            }
            IBarragePlay barragePlay = viewHolder.getBarrageView();
            //分2种情况
            if (barragePlay == getCurrentPlay(HolderDetectorRecycleView.this)){ // 1.正在播放的holder变成可视
                MLog.debug(TAG, "continuePlay");
                if (barragePlay != null){
                    barragePlay.resumePlay(); // 继续播放
                }
            }else { // 2.可视的holder变成了另一个holder
                if (getCurrentPlay(HolderDetectorRecycleView.this) != null){ // 停止正在播放的holder
                    MLog.debug(TAG, "is Playing animStopPlay");
					getCurrentPlay(HolderDetectorRecycleView.this).stopAnimation();
                }
				// Because currentPlay is replaced before the handler runs, the handler sees the
				// new player as current and does not call stopPlay on the previous one. A holder
				// without a barrage view sets currentPlay to null here.
				setCurrentPlay(HolderDetectorRecycleView.this, barragePlay);  //handle起播新的holder
                MLog.debug(TAG, "startDetectDelay");
                scheduleDetect(DELAY_MILLIS);
            }
        }

        /**获取第一个可见和最后一个可见Item的位置（从小到大)**/
        private int[] getVisibleRange(){
            // Both calls cast the layout manager, so this view needs a LinearLayoutManager; min
            // and max are reordered so the scan runs in ascending order.
            int min = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            MLog.infoTagged(TAG, "FirstVisibleItemPosition: %d", min);
            int max = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            MLog.infoTagged(TAG, "LastVisibleItemPosition: %d", max);
            return new int[]{Math.min(min, max), Math.max(min, max)};
        }

        /**
         * 计算holder中R.id.video_layout有多大面积可见
         *
         * @param holder 任意给定的holder
         * @return 可见比例
         */
        private float computeVisiblePercent(RecyclerView.ViewHolder holder) {
            if (holder == null || holder.itemView == null) {
                return 0f;
            }

            View playerView = holder.itemView.findViewById(R.id.video_layout);
            if (playerView == null) {
                return 0f;
            }

            // Coordinates are on-screen. The band's top is this view's top, but its bottom is
            // detectBottom, derived from the screen height rather than from this view's bottom.
            int viewPos[] = new int[2];
            playerView.getLocationOnScreen(viewPos);
            int viewHeight = playerView.getHeight();
            int viewTop = viewPos[1];
            int viewBottom = viewPos[1] + viewHeight;

            int rvPos[] = new int[2];
            getLocationOnScreen(rvPos);
            int rvTop = rvPos[1];

            float visiblePercent = 0f;
            if (viewTop >= rvTop && viewBottom <= detectBottom) {
                visiblePercent = 100f;
            } else if (viewTop < rvTop && viewBottom > detectBottom) {
                visiblePercent = 100f;
            } else if (viewTop < rvTop && viewBottom <= detectBottom) {
                // Clipped at the top: a 400 px view whose top is 100 px above rvTop has 300 px
                // showing, giving 75%, which passes the 60% threshold. A view lying wholly above
                // the band gives a negative value, clamped to 0.
                visiblePercent = (viewBottom - rvTop) / (float)viewHeight * 100f;
                if (visiblePercent < 0) {
                    visiblePercent = 0;
                }
            } else if (viewTop >= rvTop && viewBottom > detectBottom) {
                visiblePercent = (detectBottom - viewTop) / (float)viewHeight * 100f;
                if (visiblePercent < 0) {
                    visiblePercent = 0;
                }
            }
            return visiblePercent;
        }

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			MLog.debug(TAG, "onScrollStateChanged newState: " + newState);
			// While the refresh layout is refreshing, scroll changes neither pause nor start
			// anything.
			if (getRefreshLayout(HolderDetectorRecycleView.this) != null
					&& getRefreshLayout(HolderDetectorRecycleView.this).isRefreshing()) {
				MLog.debug(TAG, "Refreshing disallow detect");
				return;
			}
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				playVisibleHolder();
			} else {
				if (getCurrentPlay(HolderDetectorRecycleView.this) != null) {
					getCurrentPlay(HolderDetectorRecycleView.this).pausePlay();
				}
			}
		}

		public void attach() {
        	addOnScrollListener(this);
		}

		public void detach() {
        	removeOnScrollListener(this);
        	handler.removeCallbacksAndMessages(null);
		}

		/**
		 * Clears any pending message first, so only the latest request counts: two idle scrolls
		 * 500 ms apart start one detection, 1000 ms after the second.
		 */
		public void scheduleDetect(long delay) {
        	handler.removeCallbacksAndMessages(null);
        	handler.sendEmptyMessageDelayed(0, delay);
		}

		public void cancelDetect() {
			handler.removeCallbacksAndMessages(null);
		}
	}

    public static boolean canDetectView(HolderDetectorRecycleView recycleView) {
        return recycleView.canDetect();
    }

    public static RefreshLayout getRefreshLayout(HolderDetectorRecycleView recycleView) {
    	return recycleView.refreshLayout;
	}
	
	public static IBarragePlay getCurrentPlay(HolderDetectorRecycleView recycleView){
    	return recycleView.currentPlay;
	}

	public static int getDetectBottom(HolderDetectorRecycleView recycleView) {
		return recycleView.detectBottom;
	}

    public static IBarragePlay setCurrentPlay(HolderDetectorRecycleView recycleView, IBarragePlay current) {
    	recycleView.currentPlay = current;
    	return current;
	}

	/**
	 * Detection requires a refresh layout to have been set, no refresh in progress, and an adapter
	 * with at least one item.
	 */
	private boolean canDetect() {
    	return refreshLayout != null && !refreshLayout.isRefreshing()
				&& getAdapter() != null && getAdapter().getItemCount() > 0;
	}

	private void startDetector() {
        detector.attach();
    }

    /**
     * Unlike release, this keeps the scroll listener attached, so the next idle scroll starts
     * detection again.
     */
    public void stopDetect() {
        detector.cancelDetect();
        if (currentPlay != null) {
            currentPlay.stopPlay();
            currentPlay = null;
		}
	}

	public void resumeDetect() {
    	detector.scheduleDetect(DELAY_MILLIS + 500);
	}

	/**
     * 可见时延迟检测并自动播放
     */
    public void onVisibleChange(boolean visible) {
		// Becoming hidden does nothing here; becoming visible schedules a detection after 1500 ms.
		MLog.info(TAG, "visible change: " + visible);
    	if (visible) {
    		MLog.info(TAG, "startDetectDelay");
    		detector.scheduleDetect(DELAY_MILLIS + 500);//延迟大点
    	}
	}

	public void release() {
        detector.detach();
        if (currentPlay != null)  {
        	currentPlay.stopPlay();
        	currentPlay = null;
		}
    }

    public void setRefreshLayout(RefreshLayout layout) {
        refreshLayout = layout;
    }

    /**
     * onFinishInflate runs only for XML inflation, so an instance built in code never attaches its
     * scroll listener.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
		detectBottom = screenHeight - DimensUtils.dpToPx(getContext(), 25.0F);
		setNestedScrollingEnabled(true);
        startDetector();
    }

}
