/*
 * Shows a paged, pull-to-refresh list of topic items, each opening its URL when tapped. Every
 * request posts a 10-second timeoutRunnable and then calls ILiveCore.selectTab with the current
 * page. The reply arrives asynchronously through onTopicListInfo, bound in onEventBind, which
 * cancels the timeout and hands the rows to the adapter. The fields page, isRefresh and hasMore
 * are shared by both paths. Refresh paths (first view creation, pull-down, scrollToHead, retry,
 * pager arrival on an empty list) restart at page 1, while the endless scroll listener asks for
 * the next page.
 */
package com.yy.mobile.ui.home.navto;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicListInfo_EventArgs;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livecore.SpeItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表Fragment
 */
public class TopicListFragment extends PagerFragment implements IRefreshToHead {

    boolean isLoading;
    /**
     * True when the pending request restarts from page 1. setItems then clears old rows, and a
     * failed request does not roll page back.
     */
    boolean isRefresh;
    private PullToRefreshListView listView;
    private TopicListAdapter adapter;
    /**
     * Page number sent with the next selectTab call. It is incremented before a next-page request
     * and decremented when that request fails or times out.
     */
    private int page = 1;
    private final int firstPage = 1;
    private int lastResult = -1;
    private EndlessListScrollListener scrollListener;
    /**
     * Set from the result's isMore flag, where only the value 1 means true. It also controls
     * whether the adapter appends a footer row.
     */
    boolean hasMore = false;
    /**
     * Shared by the retry button and item taps. Whenever tryProcess returns true, the click is
     * ignored.
     */
    private ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    public TopicListFragment() {
    }

    private EventBinder eventBinder;

    /**
     * Ends both the pull-to-refresh indicator and the endless-scroll loading state. Each is
     * null-checked, so the method does nothing for a view not yet created.
     */
    private void finishRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (scrollListener != null) {
            scrollListener.completeLoadingWithStatus();
        }
    }

    /**
     * Runs 10 seconds after a request unless onTopicListInfo removed it first. It repeats that
     * method's failure branch, so a lost reply and an error reply end the same way.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
            // For example, if scrolling requested page 3 and it timed out, page drops back to 2,
            // so the next scroll asks for 3 again. A refresh already sits at page 1, so nothing is
            // rolled back.
            if (!isRefresh && page > firstPage) {
                page--;
            }
            // With no rows on screen, a full-screen network error is shown. Otherwise the list
            // stays visible and only checkNetToast is called.
            if (adapter == null || adapter.getCount() <= 0) {
                showNetworkErr();
            } else {
                checkNetToast();
            }
        }
    };

    private void requestPage() {
        // The timeout is posted before the request so it is pending when the reply arrives.
        // removeCallbacks in onTopicListInfo cancels every pending copy, including those from
        // overlapping requests.
        getHandler().postDelayed(timeoutRunnable, 10 * 1000);
        CoreFactory.getCore(ILiveCore.class).selectTab(page);
    }

    private void requestNextPage() {
        isRefresh = false;
        page++;
        requestPage();
    }

    private void resetAndRequest() {
        isRefresh = true;
        page = firstPage;
        requestPage();
    }

    /**
     * Attaches an empty arguments bundle.
     */
    public static TopicListFragment newInstance() {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scrollToHead() {
        if (listView != null) {
            // The jump to the first row is queued 10 ms later on the handler, while the page-1
            // reload starts at once.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.getRefreshableView().setSelection(0);
                }
            }, 10L);
            resetAndRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Serves both the load-error and no-data retry actions. When not suppressed by timeslotTool,
     * it shows the loading state and restarts from page 1.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (timeslotTool.tryProcess()) {
                return;
            }
            showLoading();
            resetAndRequest();
        }
    };

    @Override
    public View.OnClickListener getLoadListener() {
        return retryListener;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return retryListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_living_topic_list, container, false);
        listView = (PullToRefreshListView) root.findViewById(R.id.living_topic_list_view);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                resetAndRequest();
            }
        });
        adapter = new TopicListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.getRefreshableView().setSelector(R.drawable.transparent);

        scrollListener = new EndlessListScrollListener((StatusLayout) root.findViewById(R.id.living_topic_container));
        scrollListener.setThreshold(3);

        scrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                // Requests the next page only when the network check passes. Otherwise it just
                // ends both loading indicators.
                if (checkNetToast())
                    requestNextPage();
                else {
                    scrollListener.completeLoadingWithStatus();
                    listView.onRefreshComplete();
                }
            }

            @Override
            public boolean shouldLoadData() {
                return checkNetToast() && !hasMore;
            }
        });

        listView.setOnScrollListener(scrollListener);

        showLoading(root);
        resetAndRequest();
        return root;
    }

    @Override
    public void onPageScrollComplete(int pageIndex) {
        super.onPageScrollComplete(pageIndex);
        if (adapter != null && adapter.getCount() == 0 && isNetworkAvailable()) {
            resetAndRequest();
        }
    }

    /**
     * The local variable page shadows the field, so the rollback below must use this.page.
     */
    public void onTopicListInfo(ILiveCoreClient_onTopicListInfo_EventArgs args) {
        int result = args.getResult();

        List<SpeItemInfo> items = args.getItems();
        int page = args.getPage();
        int isMore = args.getIsMore();
        isLoading = false;
        getHandler().removeCallbacks(timeoutRunnable);
        scrollListener.completeLoadingWithStatus();
        listView.onRefreshComplete();
        hideStatus();
        // A reply counts as a success only with a non-null item list and a result other than -1.
        if (items != null && result != -1) {
            hasMore = (isMore == 1);
            if (items == null || items.size() == 0) {
                // An empty reply for page 1 clears the list and shows the no-data state. An empty
                // later page leaves the existing rows untouched.
                if(page == 1){
                    adapter.clearItems();
                    showNoData(R.drawable.mobile_live_personal_replay_no_data, "暂无专题，请稍后再来");
                }
            } else {
                adapter.setItems(items, isRefresh, hasMore);
            }
        } else {
            // Failure handling matches timeoutRunnable: roll back a next-page request, then show
            // an error screen or only a network toast.
            if (!isRefresh && this.page > firstPage) {
                this.page--;
            }
            if (adapter == null || adapter.getCount() <= 0) {
                showNetworkErr();
            } else {
                checkNetToast();
            }
        }
    }

    private void loadTopicList(boolean isManual, View rootView) {
        if (isManual) {
            showLoading(rootView, 0, 0);
        }
        boolean isAvailable = isNetworkAvailable();
        if (isAvailable) {
            getHandler().postDelayed(timeoutRunnable, 10 * 1000);
            LoginUtil.getCurrentUid();
            page = 1;
            CoreFactory.getCore(ILiveCore.class).selectTab(page);
        }
        if (!isAvailable) {
            showReload(rootView, 0, 0);
        }
    }


    /**
     * Holds the topics in arrival order, followed by a footer entry with viewType TYPE_FOOTER
     * whenever the last reply reported more pages.
     */
    private class TopicListAdapter extends BaseAdapter {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_COUNT = 3;


        private List<SpeItemInfo> items = new ArrayList<SpeItemInfo>();
        private Context context;
        ViewHolder holder;

        public TopicListAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Maps an entry's viewType to the adapter's row types. Any other value returns -1.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItem(position).viewType == TYPE_ITEM) {
                return TYPE_ITEM;
            } else if (getItem(position).viewType == TYPE_FOOTER) {
                return TYPE_FOOTER;
            }
            return -1;
        }

        @Override
        public SpeItemInfo getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Entries with an empty or null url do nothing. Otherwise the parsed URI is routed through
         * ARouter.
         */
        private void navigateTo(SpeItemInfo item) {
            if (!TextUtils.isEmpty(item.url)) {
                ARouter.getInstance().build(Uri.parse(item.url)).navigation(context);
            }
        }

        /**
         * Topic rows reuse convertView through the ViewHolder stored in its tag. Footer rows are
         * inflated fresh on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final SpeItemInfo item = getItem(position);
            switch (getItem(position).viewType) {
                case TYPE_ITEM:
                    if (convertView == null) {
                        v = LayoutInflater.from(context).inflate(R.layout.item_mobile_lvbc_feature_list, parent, false);
                        holder = new ViewHolder();
                        holder.container = v.findViewById(R.id.mob_lvbc_container_l);
                        holder.thumb = (RecycleImageView) v.findViewById(R.id.mob_lvbc_thumb_l);
                        holder.topicName = (TextView) v.findViewById(R.id.mob_lvbc_topicname);
                        holder.topicDesc = (TextView) v.findViewById(R.id.mob_lvbc_topicdesc);
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        // The thumbnail spans the screen width at a 16:9 ratio. For example, 1080
                        // px wide gives 1080 * 9 / 16 = 607 px high after integer division.
                        int height = width * 9 / 16;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumb.getLayoutParams();
                        params.width = dm.widthPixels;
                        params.height = height;
                        holder.thumb.setLayoutParams(params);
                        v.setTag(holder);
                    } else {
                        v = convertView;
                        holder = (ViewHolder) v.getTag();
                    }
                    ImageLoader.loadImageSized(holder.thumb, item.pic, R.drawable.hp_living_default_bg, R.drawable.hp_living_default_bg);
                    holder.topicName.setText(item.name);
                    holder.topicDesc.setText(item.desc);
                    // The listener is set on every bind so a recycled row opens the item it now
                    // shows, not the one it showed before.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (timeslotTool.tryProcess()) {
                                return;
                            }
                            navigateTo(item);
                        }
                    });
                    break;
                case TYPE_FOOTER:
                    v = LayoutInflater.from(context).inflate(R.layout.item_mobile_broadcast_footer, parent, false);
                    break;
                default:
                    break;
            }
            return v;
        }

        /**
         * Null input is ignored. A refresh clears existing rows before appending, and a footer
         * entry is added when more pages exist.
         */
        public void setItems(List<SpeItemInfo> appItems, boolean isRefresh, boolean isHasMore) {
            if (appItems == null) {
                return;
            }
            if (isRefresh) {
                items.clear();
            }
            items.addAll(appItems);
            if (isHasMore) {
                SpeItemInfo footer = new SpeItemInfo();
                footer.viewType = TYPE_FOOTER;
                items.add(footer);
            }
            notifyDataSetChanged();
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public int indexOfItem(SpeItemInfo item) {
            return items.indexOf(item);
        }
    }

    private static class ViewHolder {
        public TextView topicName;
        public TextView topicDesc;
        public RecycleImageView thumb;
        public View container;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new TopicListFragment$$EventBinder();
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
