/*
 * Base popup that shows a paged list of the audience online in the current channel. requestData
 * reads the current channel ids, stores them and asks IAudienceCore for the page in the page
 * counter, which it then increments. The answer arrives through the bus as onGetAudienceList. That
 * handler keeps the page only if its ids match the stored pair, then either replaces the adapter's
 * rows (isRefreshing) or appends to them. Loads start when the view is created, on
 * pull-to-refresh, on scrolling to the bottom, on channel join, and 3 s after login.
 */
package com.yy.mobile.ui.mic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore;
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetOnlineUserList_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.mic.uicore.IOnline;
import com.yy.mobile.ui.widget.YYFooterV80;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.mobilelive.MobileLiveOnlineListCostSampling;

import java.util.List;

/**
 * @description:在线界面抽象类
 */
public abstract class AbstractOnLineComponent extends BasePopupComponent implements IOnline {
    public static final String TAG = "AbstractOnLineComponent";

    public PullToRefreshListView refreshListView;
    public ListView listView;
    public OnlineAdapter adapter;
    /**
     * Number of the next page to request; requestData post-increments it, so after the first
     * request it holds 2.
     */
    public int page = 1;
    public int pageSize = 40;
    public boolean isLandscape;// 判断是否为横版直播
    public YYFooterV80 footerView;// 底部刷新的view
    public long topSid;
    public long subSid;

    /**
     * Taken from the last accepted response; while true, scrolling to the bottom does not ask for
     * more.
     */
    public boolean isLastPage = false;

    // 正在刷新
    public boolean isRefreshing = false;
    public EventBinder eventBinder;

    public View contentView;

    /**
     * Rows report themselves as subscribable only while the popup is in landscape.
     */
    public OnlineAdapter.OnSubscribeListener subscribeListener = new OnlineAdapter.OnSubscribeListener() {
        @Override
        public boolean isSubscribable() {
            return isLandscape;
        }
    };


    /**
     * 从第一页重新加载在线列表
     */
    public Runnable loadDataRunnable = new Runnable() {
        // Posted by onLoginSucceed and removed again in onDestroyView, so it cannot run after the
        // view is gone.
        @Override
        public void run() {
            isRefreshing = true;
            isLastPage = false;
            page = 1;
            requestData();
        }
    };


    /**
     * Called from onPause; the matching show call in onResume sets the flag back to true. Both
     * calls skip the update when the core is not available.
     */
    private void audienceComponentHide() {
        MLog.info(TAG, "[audienceComponentHide] onGetAudienceList");
        if (CoreFactory.getCore(IMicAudienceCore.class) != null) {
            CoreFactory.getCore(IMicAudienceCore.class).setMicOpened(false);
        }
    }

    private void audienceComponentShow() {
        MLog.info(TAG, "[audienceComponentShow] onGetAudienceList");
        if (CoreFactory.getCore(IMicAudienceCore.class) != null) {
            CoreFactory.getCore(IMicAudienceCore.class).setMicOpened(true);
        }
    }


    /**
     * The reload button shows the loading state again and restarts from page 1.
     */
    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading(contentView);
                request();
            }
        };
    }

    /**
     * The empty state is shown only when an adapter exists, has zero rows and the subclass reports
     * no other data. In every other case, including a null adapter, the status view is hidden.
     */
    private void handleNoDataView() {
        if (adapter != null && adapter.getCount() == 0 && !hasOtherData()) {
            showNoData();
        } else {
            hideStatus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Timing starts here and is ended in onGetAudienceList each time a matching, non-empty
        // page arrives.
        StatisticService.getInstance().getModel(MobileLiveOnlineListCostSampling.class).begin();
        PerfSDK.getInstance().startTask(50021, "online_viewer_list_load_timecost");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        // Orientation is read once here and picks the dialog style: fullscreen in landscape,
        // translucent otherwise.
        isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }
        long start = System.currentTimeMillis();
        contentView = inflater.inflate(R.layout.fragment_basic_online_layout, container, false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - start));
        refreshListView = contentView.findViewById(R.id.lv_audience);
        refreshListView.setHeaderBackgroundColor(getResources().getColor(R.color.common_f5_color));
        refreshListView.setOnScrollListener(new PauseOnScrollListener(true, true));
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With a network, pull-to-refresh reloads from page 1 and notifies subclasses
                // through onRefreshListener. Without one, no request is made and e is called on
                // the list 100 ms later.
                if (checkNetToast()) {
                    isRefreshing = true;
                    isLastPage = false;
                    page = 1;
                    requestData();
                    onRefreshListener();
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.e();
                        }
                    }, 100);
                }
            }
        });
        // Subclasses may supply their own adapter through getAdapter; a plain OnlineAdapter is
        // used when it returns null.
        OnlineAdapter adapterTemp = getAdapter();
        if (null == adapterTemp) {
            adapterTemp = new OnlineAdapter(getChildFragmentManager(), getActivity());
        }
        adapter = adapterTemp;
        adapter.setOnSubscribeListener(subscribeListener);
        refreshListView.setAdapter(adapter);
        listView = refreshListView.getRefreshableView();
        // The header is optional and is added to the inner ListView, not to the pull-to-refresh
        // wrapper.
        View headerView = getHeaderView(inflater);
        if (null != headerView) {
            listView.addHeaderView(headerView);
        }
        footerView = contentView.findViewById(R.id.footer_loading);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load more only when scrolling has stopped, the list cannot scroll further down
                // and the last page has not been reached. isRefreshing is cleared so the page is
                // appended. For example, after page 1 loaded, page holds 2, and this call requests
                // page 2.
                if (SCROLL_STATE_IDLE == scrollState && !view.canScrollVertically(1) && !isLastPage) {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.onStatusChanged(null, 0, 0);
                    isRefreshing = false;
                    requestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The initial status is loading when online and a reload prompt when offline;
        // onGetAudienceList later hides it or shows the empty state.
        if (isNetworkAvailable()) {
            showLoading(contentView);
        } else {
            showReload(contentView, 0, 0);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != getHandler()) {
            // Drops a pending login reload so it cannot fire against a destroyed view.
            getHandler().removeCallbacks(loadDataRunnable);
        }
    }

    /**
     * 重写该方法，当ViweCreate 之后，直接请求数据
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.info(TAG, "onViewCreated");
        request();
    }

    /**
     * Unlike pull-to-refresh and loadDataRunnable, this does not reset isLastPage.
     */
    public void request() {
        isRefreshing = true;
        page = 1;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy mIsLastPage = " + isLastPage);
        // The adapter is released and the list state reset to page 1, so a later load starts from
        // scratch.
        if (null != adapter) {
            adapter.onDestroy();
            adapter = null;
        }
        if (null != refreshListView) {
            refreshListView.setAdapter(null);
        }
        isLastPage = false;
        isRefreshing = false;
        topSid = 0;
        subSid = 0;
        page = 1;
    }

    /**
     * 当获取在线列表时调用
     * 当前页面展示数据的为当前频道的列表信息
     *
     * @param event 数据
     */
    public void onGetAudienceList(IAudienceClient_onGetOnlineUserList_EventArgs event) {
        long topSidTemp = event.getChannelSid();
        long subSidTemp = event.getTopSid();
        List onlineUserList = event.getOnlineUserList();
        boolean isLast = event.getIsLastPage();
        MLog.info(TAG, "onGetAudienceList : topSid = " + topSidTemp + ", subSid = " + subSidTemp + ", this.topSid = " + this.topSid + ", this.subSid = " + this.subSid + "   System.currentTimeMillis() = " + System.currentTimeMillis());
        // A response is dropped if its ids differ from the pair stored by the last requestData, if
        // its list is null or empty, or if the adapter is gone. Then only the empty-state check
        // runs and isLastPage keeps its old value.
        if (topSidTemp != this.topSid || subSidTemp != this.subSid || FP.isNullOrEmpty(onlineUserList) || adapter == null) {
            handleNoDataView();
        } else {
            MLog.info(TAG, "onGetAudienceList: is the same channel, update data , list.size() = " + onlineUserList.size());
            hideStatus();
            isLastPage = isLast;
            // A refresh clears the old rows first; a load-more appends to them.
            if (isRefreshing) {
                adapter.clearAudienceList();
                adapter.addAudienceList(onlineUserList);
            } else {
                adapter.addAudienceList(onlineUserList);
            }
            StatisticService.getInstance().getModel(MobileLiveOnlineListCostSampling.class).end();
            PerfSDK.getInstance().endTask(50021, "online_viewer_list_load_timecost");
        }
        // Whether the page was accepted or dropped, the pull-to-refresh indicator gets e and the
        // bottom loading footer is completed and hidden.
        if (null != refreshListView) {
            refreshListView.e();
        }
        if (null != footerView) {
            footerView.onLoadComplete(null, true);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * join 频道成功回调，请求在线列表
     *
     * @param event
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        // Requests the page in the current counter without resetting it or isRefreshing, so the
        // result is handled by whatever mode the last trigger left.
        MLog.info(TAG, "onJoinChannelSuccess requestData");
        requestData();
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        // Removing before posting means several logins within 3 s lead to a single reload, 3 s
        // after the last one.
        if (checkActivityValid()) {
            getHandler().removeCallbacks(loadDataRunnable);
            getHandler().postDelayed(loadDataRunnable, 3000L);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }


    /**
     * The channel ids are read fresh on every call and stored for matching in onGetAudienceList. A
     * topSid of 0 sends no request and leaves page unchanged; otherwise page 1 is requested and
     * page becomes 2. The final argument 1 is passed through unchanged.
     */
    private void requestData() {
        MLog.info(TAG, "requestData");
        topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        MLog.info(TAG, "requestData topSid: " + topSid);
        if (0 != topSid) {
            CoreFactory.getCore(IAudienceCore.class).requestAudienceListPage(topSid, subSid, page++, pageSize, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        audienceComponentHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        audienceComponentShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Hook for subclasses that show content besides the list; returning true keeps the empty state
     * hidden when the list has no rows.
     */
    public boolean hasOtherData() {
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for later binds.
        if (eventBinder == null) {
            eventBinder = new AbstractOnLineComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
