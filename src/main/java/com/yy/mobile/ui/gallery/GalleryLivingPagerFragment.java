/*
 * Shows a pull-to-refresh staggered grid of photos: the hot list when galleryType is 101, the
 * recent list when it is 102. onActivityCreated finds the views, builds the scroll listener and
 * adapter, requests page 1, then wires the refresh, endless-scroll and click listeners. Results
 * come back as bus events through the event binder into handleHotPhotoList or
 * handleRecentPhotoList. These set pageNumber and hasMore and replace or extend the adapter. A
 * ten-second timeout runnable ends the loading state if no response arrives.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.handmark.pulltorefresh.library.extras_view.StaggeredGridView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchHotPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchRecentPhotoList_EventArgs;
import com.yy.mobile.ui.common.IBaseMethod;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.TimeUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.IPhotoWatchCountCore;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.List;

/**
 * 图片流分页，galleryType 为 101 时显示热门，为 102 时显示最新
 */
public class GalleryLivingPagerFragment extends PagerFragment implements IBaseMethod {
    public PullToRefreshStaggeredGridView pullToRefreshView;
    public StaggeredGridView gridView;
    public StatusLayout statusLayout;
    public StaggeredGridAdapter adapter;
    public EventBinder eventBinder;
    public EndlessListScrollListener endlessListener;
    /**
     * Set by the requests and then overwritten by each response. Page 1 replaces the grid; higher
     * pages are appended.
     */
    public int pageNumber = 1;
    /**
     * Any value other than 101 or 102 makes every request and both handlers do nothing.
     */
    public int galleryType;
    /**
     * Taken from the response's isLastPage value. While it is true, endless loading is refused and
     * the end-of-list toast may show.
     */
    public boolean hasMore = false;

    public View rootView;
    /**
     * Limits the end-of-list toast to once per load cycle. The toast clears it; startLoading or a
     * pull refresh sets it again.
     */
    public boolean canLoadMore = true;
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();
    /**
     * Posted ten seconds after startLoading or a pull refresh. Data arriving does not cancel it,
     * so it still runs; the reload view appears only if the adapter is empty at that moment.
     */
    public Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // 时间片停止
            hideStatus();
            pullToRefreshView.e();
            if (adapter.getCount() == 0) {
                showReload();
            }
        }
    };

    /**
     * Advances before requesting, so after page 2 the request is for page 3.
     */
    private void loadNextPage() {
        pageNumber += 1;
        if (galleryType == 101) {
            requestHotPhotos(pageNumber);
        }
        if (galleryType == 102) {
            requestRecentPhotos(pageNumber);
        }
    }

    private void resetPage() {
        pageNumber = 1;
        if (galleryType == 101) {
            requestHotPhotos(pageNumber);
        }
        if (galleryType == 102) {
            requestRecentPhotos(pageNumber);
        }
    }

    /**
     * Posted when the network check fails, to end both loading indicators without sending a
     * request.
     */
    public Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (pullToRefreshView != null) {
                pullToRefreshView.e();
            }

            if (endlessListener != null) {
                endlessListener.completeLoadingWithStatus();
            }
        }
    };

    @Override
    public void refreshData() {
        // Only looks up views. The pause listener set here is later replaced by endlessListener in
        // clearData.
        pullToRefreshView = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.gallery_living_list_stagger);
        pullToRefreshView.setOnScrollListener(new PauseOnScrollListener(true, true));
        statusLayout = (StatusLayout) rootView.findViewById(R.id.gallery_living_status_container_stagger);
    }

    @Override
    public void clearData() {
        // Without a network, a refresh only schedules refreshRunnable; removing the pending one
        // first keeps at most one queued. With a network, it reloads page 1 and restarts the
        // timeout.
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                if (!checkNetToast()) {
                    getHandler().removeCallbacks(refreshRunnable);
                    getHandler().postDelayed(refreshRunnable, 300);
                } else {
                    canLoadMore = true;
                    resetPage();
                    /**时间片开始计时**/
                    getHandler().removeCallbacks(timeoutRunnable);
                    getHandler().postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
                }
            }
        });
        endlessListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {

            @Override
            public void onLoadData() {
                if (!checkNetToast()) {
                    getHandler().removeCallbacks(refreshRunnable);
                    getHandler().postDelayed(refreshRunnable, 300);
                } else {
                    loadNextPage();
                }
            }

            @Override
            public boolean shouldLoadData() {
                // Because hasMore holds isLastPage, a true value refuses loading. The spinner is
                // then completed after one second on a new Handler, which needs a Looper on the
                // calling thread.
                if (hasMore) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            endlessListener.completeLoadingWithStatus();
                        }
                    }, 1000);
                    return false;
                } else {
                    return true;
                }
            }
        });
        endlessListener.setScrollListener(new AbsListView.OnScrollListener() {
            private final AbsListView.OnScrollListener pauseListener = new PauseOnScrollListener(true, true);

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                pauseListener.onScrollStateChanged(view, scrollState);
                // Example: 20 items, scrolling stops with last visible position 19, hasMore is
                // true and canLoadMore is still true; the toast shows once.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view != null) {
                        int last = view.getLastVisiblePosition();
                        if (last == view.getCount() - 1) {
                            if (hasMore && canLoadMore) {
                                canLoadMore = false;
                                Toast.makeText(BasicConfig.getInstance().getAppContext(), "已是最后一页", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                pauseListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // Replaces the pause listener from refreshData with endlessListener, which was given the
        // scroll listener above.
        pullToRefreshView.setOnScrollListener(endlessListener);
        gridView = pullToRefreshView.getRefreshableView();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (timeslotTool.tryProcess()) {
                    return;
                }
                PhotoInfo photoInfo = adapter.getItem(position);
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1003", "0003");
                // Passes pageNumber + 1 (3 when page 2 was last loaded), along with hasMore and
                // galleryType. The watch count is added after navigating.
                NavigationUtils.toGalleryAnchorDetailWithPhoto(getContext(), photoInfo.photoAnchorId, photoInfo.photoAlumId, photoInfo, pageNumber + 1, hasMore, 1, galleryType);
                // add watch count
                ICoreManagerBase.getCore(IPhotoWatchCountCore.class).addWatchCount(photoInfo.photoAnchorId, (int) photoInfo.photoId, 1);
            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * Removing the old timeout before posting keeps only one pending.
     */
    public void startLoading() {
        showLoading();
        canLoadMore = true;
        resetPage();
        /**时间片开始计时**/
        getHandler().removeCallbacks(timeoutRunnable);
        getHandler().postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Unlike startLoading, this reload neither resets canLoadMore nor starts the timeout.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                resetPage();
            }
        };
    }

    @Override
    public void init() {
        endlessListener = new EndlessListScrollListener(statusLayout);
        adapter = new StaggeredGridAdapter(getActivity(), pullToRefreshView.getRefreshableView(), true);
        startLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: init needs the views found here, and clearData needs endlessListener
        // and adapter from init.
        refreshData();
        init();
        clearData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gallery_living_pager, parent, false);
        Bundle bundle = getArguments();
        // Requires arguments that contain galleryType, read before onActivityCreated sends the
        // first request.
        galleryType = bundle.getInt("galleryType");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flushes the watch-count core, which receives an addWatchCount call on each accepted item
        // click.
        ICoreManagerBase.getCore(IPhotoWatchCountCore.class).flushCounts();
    }

    public void requestHotPhotos(int number) {
        ICoreManagerBase.getCore(IGalleryCore.class).deletePhoto(number, 0L);
    }

    public void replacePhotosList(List<PhotoInfo> list) {
        // Null or empty lists are ignored, so an empty page 1 leaves the previous items in place.
        if (list != null && list.size() > 0) {
            adapter.replacePhotos(list);
        }
    }

    public void appendPhotosList(List<PhotoInfo> list) {
        if (list != null && list.size() > 0) {
            adapter.addPhotos(list);
        }
    }

    /**
     * 请求最新信息流数据
     *
     * @param pageNumber 页码
     */
    public void requestRecentPhotos(int pageNumber) {
        ICoreManagerBase.getCore(IGalleryCore.class).setMaxUploadCount(pageNumber);
    }


    /**
     * 处理热门信息流数据
     */
    public void handleHotPhotoList(IGalleryClient_onBatchHotPhotoList_EventArgs args) {
        // Every instance receives both event types, so an instance not showing the hot list
        // returns here.
        List<PhotoInfo> photosList = args.getPhotoList();
        int page = args.getPage();
        boolean hasMore = args.isLastPage();
        if (galleryType != 101) {
            return;
        }
        hideStatus();
        if (pullToRefreshView != null) {
            pullToRefreshView.e();
        }
        if (endlessListener != null) {
            endlessListener.completeLoadingWithStatus();
        }
        this.hasMore = hasMore;
        // The page comes from the response. Page 1 replaces the grid, and page 3, for example, is
        // appended.
        this.pageNumber = page;
        if (photosList != null) {
            // 如果页码是1刷新
            if (page == 1) {
                replacePhotosList(photosList);
            } else {
                appendPhotosList(photosList);
            }
        } else {
            // A null list means failure: the reload view is shown and the network is checked. An
            // empty list changes nothing.
            showReload();
            checkNetToast();
        }
    }

    /**
     * 处理最新信息流数据
     */
    public void handleRecentPhotoList(IGalleryClient_onBatchRecentPhotoList_EventArgs args) {
        List<PhotoInfo> photosList = args.getPhotoList();
        int page = args.getPage();
        boolean hasMore = args.isLastPage();
        // Same flow as handleHotPhotoList, but for galleryType 102. The type test repeated below
        // is always true here.
        if (galleryType != 102) {
            return;
        }
        hideStatus();
        if (pullToRefreshView != null) {
            pullToRefreshView.e();
        }
        if (endlessListener != null) {
            endlessListener.completeLoadingWithStatus();
        }
        this.hasMore = hasMore;
        this.pageNumber = page;
        if (photosList != null && galleryType == 102) {
            // 如果页码是1刷新
            if (page == 1) {
                replacePhotosList(photosList);
            } else {
                appendPhotosList(photosList);
            }
        } else {
            showReload();
            checkNetToast();
        }
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new GalleryLivingPagerFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Null when onEventBind never ran, so there is nothing to unbind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
