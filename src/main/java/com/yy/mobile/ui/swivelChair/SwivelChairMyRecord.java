/*
 * Shows the current user's swivel-chair records in a pull-to-refresh list with paging. bindViews
 * sets up the list, adapter and scroll listener and requests page 1. Each request arms a
 * ten-second timeout and queries the core with pageIndex and pageSize. The reply arrives through
 * onTurnChairMyRecord, which cancels the timeout and fills the adapter. Pulling down reloads page
 * 1 and scrolling near the end loads the next page, while a timeout or failed reply rolls
 * pageIndex back so the same page is asked for again.
 */
package com.yy.mobile.ui.swivelChair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMyRecord_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.turnchair.ITurnChairCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwivelChairMyRecord extends BasePopupComponent implements EventCompat {

    public SimpleTitleBar titleBar;
    public PullToRefreshListView refreshListView;
    public EndlessListScrollListener scrollListener;
    public View listContainer;
    public View emptyView;
    /**
     * Pages start at 1. loadNextPage increments before requesting, so a failed request must
     * decrement it to retry the same page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Set when a later page comes back short or any reply after the first rows comes back empty.
     * It blocks further next-page loads and is cleared at the start of each successful reply.
     */
    public boolean isLastPage = false;
    public EventBinder eventBinder;

    public SwivelChairMyRecordAdapter adapter;

    /**
     * Fires when no reply came within ten seconds of requestRecords.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            getHandler().removeCallbacks(timeoutTask);
            stopRefreshing();
            // With rows already shown, a network toast is tried and a failed next page is rolled
            // back, while page 1 stays 1. With no rows, the network-error state is shown.
            if (adapter != null && adapter.getCount() > 0) {
                checkNetToast();
                if (pageIndex > 1)
                    pageIndex--;
            } else {
                showNetworkErr();
            }
        }
    };

    public View.OnClickListener loadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reached from the error state: shows loading and starts over from page 1.
            showLoading();
            reloadFirstPage();
        }
    };

    @Override
    public View.OnClickListener getLoadListener() {
        return loadListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.translucent_micgragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.swivelchair_myrecord_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        // Keeps a pending timeout from touching views after the component is destroyed.
        getHandler().removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(final View view) {
        listContainer = view.findViewById(R.id.turnchair_myrecord_title);
        emptyView = view.findViewById(R.id.turnchair_nodata_lay);

        titleBar = (SimpleTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitlte("\u4e2d\u5956\u8bb0\u5f55");
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the popup only while the activity is still valid.
                if (checkActivityValid()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        view.findViewById(R.id.no_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityValid()) {
                    dismissAllowingStateLoss();
                }
            }
        });

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.turnchair_myrecord_listview);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFirstPage();
            }
        });

        adapter = new SwivelChairMyRecordAdapter(getActivity());
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setSelector(R.drawable.transparent);

        /** 上拉刷新 start */
        scrollListener = new EndlessListScrollListener((StatusLayout) view.findViewById(R.id.
                status_layout));
        scrollListener.setThreshold(3);
        scrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                // If the network check fails, the pull-up indicator is stopped instead of loading.
                // shouldLoadData below applies the same two checks.
                if (checkNetToast()) {
                    if (!isLastPage) {
                        loadNextPage();
                    }
                } else {
                    stopRefreshing();
                }
            }

            @Override
            public boolean shouldLoadData() {
                return checkNetToast() && !isLastPage;
            }
        });
        refreshListView.setOnScrollListener(scrollListener);
        /** 上拉刷新 end */

        showLoading();
        // The first request runs as soon as the views are bound, behind the loading state.
        requestRecords();
    }

    private void stopRefreshing() {
        if (refreshListView != null) {
            refreshListView.e();
        }
        if (scrollListener != null) {
            scrollListener.completeLoadingWithStatus();
        }
    }

    private void requestRecords() {
        // Removing before posting keeps a single timeout pending, counted from the latest request.
        getHandler().removeCallbacks(timeoutTask);
        getHandler().postDelayed(timeoutTask, 10000);
        CoreFactory.getCore(ITurnChairCore.class).queryTurnChairMyRecord(LoginUtil.getCurrentUid(),
                pageIndex, pageSize);
    }

    private void loadNextPage() {
        ++pageIndex;
        requestRecords();
    }

    private void reloadFirstPage() {
        pageIndex = 1;
        requestRecords();
    }

    public void onTurnChairMyRecord(ITurnChairClient_onTurnChairMyRecord_EventArgs event) {
        int resultCode = event.resultCode;
        ArrayList records = event.records;

        getHandler().removeCallbacks(timeoutTask);
        // The timeout is cancelled before this check, so a late reply never leaves it armed even
        // when the reply is ignored.
        if (!checkActivityValid() || adapter == null) {
            return;
        }

        stopRefreshing();
        hideStatus();

        // 1表示失败
        if (resultCode == 1) {
            if (pageIndex == 1) {
                showNetworkErr();
            } else {
                pageIndex -= 1;
            }
        } else {
            isLastPage = false;

            // An empty reply with an empty adapter shows the no-data view. After earlier rows it
            // instead appends one marker row {"isLastPage": "1"}. Page 1 never sets isLastPage, so
            // a first page of 12 rows is followed by a page-2 request that comes back empty and
            // adds the marker.
            if (records == null || records.size() == 0) {
                if (adapter.getCount() == 0) {
                    if (emptyView != null && listContainer != null) {
                        emptyView.setVisibility(View.VISIBLE);
                        listContainer.setVisibility(View.GONE);
                    }
                } else {
                    isLastPage = true;
                    Map<String, Object> lastPageMarker = new HashMap<>();
                    lastPageMarker.put("isLastPage", "1");
                    ArrayList list = new ArrayList<>();
                    list.add(lastPageMarker);
                    adapter.refreshItems(list, false);
                }
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (listContainer != null) {
                    listContainer.setVisibility(View.VISIBLE);
                }

                // Page 1 replaces the list (true); later pages are passed with false.
                if (pageIndex == 1) {
                    adapter.refreshItems(records, true);
                } else {
                    // A short later page ends paging. With pageSize 20, a page-3 reply of 7 rows
                    // gets the marker added, so 8 items go to the adapter.
                    if (records.size() < pageSize) {
                        isLastPage = true;
                        Map<String, Object> lastPageMarker = new HashMap<>();
                        lastPageMarker.put("isLastPage", "1");
                        records.add(lastPageMarker);
                    }
                    adapter.refreshItems(records, false);
                }
            }
        }
    }

    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs event) {
        event.getUids();
        final List<UserInfo> userInfos = event.getUserInfos();
        event.getSuccess();
        event.getError();
        event.getTag();

        // The user infos go to the adapter's icon cache. Nothing happens before bindViews has
        // created the adapter.
        if (adapter != null) {
            adapter.cacheUserIcons(userInfos);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused; the binder's own guard makes repeat binds do nothing.
        if (eventBinder == null)
            eventBinder = new SwivelChairMyRecord$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }
}
