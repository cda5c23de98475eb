/*
 * Shows one topic's live rooms as a pull-to-refresh list: a header row with the topic's title,
 * description and banner, rows of two room cards each, and a footer row once the last page has
 * arrived. Loading is asynchronous: loadData or the endless-scroll listener sets pageNo, arms
 * delayRunnable as a 10-second timeout and asks ILiveCore for that page. onTopicDetailInfo,
 * delivered through the event binder, cancels the timeout and applies the result. Received pages
 * accumulate in topicInfo, ILiveCore.updateHomeItems turns them into lineDataList rows, and these
 * are pushed into TopicDetailAdapter. pageNo, isLastPage, the banner fields and topicInfo are
 * saved to instance state and restored from it.
 */
package com.yy.mobile.ui.home.navto;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicDetailInfo_EventArgs;
import com.yy.mobile.ui.home.IRefreshTitle;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.headerviewpager.AbsListViewDelegate;
import com.yy.mobile.ui.widget.headerviewpager.ScrollableListener;
import com.yy.mobile.ui.widget.headerviewpager.ViewDelegate;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LivingCoreConstant;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipChannelInfo;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.live.livedata.DoubleItemInfo;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.LineData;
import com.garvato.core.live.livedata.TopicDetailInfo;
import com.garvato.core.mobilelive.MobileLiveConstant;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailFragment extends PagerFragment implements ScrollableListener<AbsListView> {
    /**
     * Argument key written by newInstance and read back in onCreateView to fill featureId.
     */
    public static final String KEY_FEATURE_ID = "KEY_FEATURE_ID";
    /**
     * moduleType of the header row that the adapter inserts at position 0; getView inflates the
     * header layout for it.
     */
    public static final int HEADER_TYPE = 1003;
    public static final String KEY_TOPIC_NAME = "KEY_TOPIC_NAME";
    public static final String KEY_TOPIC_DESC = "KEY_TOPIC_DESC";
    public static final String KEY_BANNER_URL = "KEY_BANNER_URL";
    /**
     * Bundle key under which topicInfo is parcelled, so a recreated view can rebuild its rows
     * without a new request.
     */
    public static final String FEATURE_INFO_KEY = "mobile_live_feature_info";
    public static final String KEY_PAGE_NO = "KEY_PAGE_NO";
    public static final String KEY_IS_LAST_PAGE = "KEY_IS_LAST_PAGE";
    public static final String DATA_LIST = "DATA_LIST";

    public PullToRefreshListView listView;
    public TopicDetailAdapter adapter;
    public EndlessListScrollListener endlessListScrollListener;
    public AbsListViewDelegate viewDelegate = new AbsListViewDelegate();

    /**
     * 1-based page of the request in flight or last answered. It is reset to 1 by loadData and
     * incremented before a next-page request. It is rolled back by one when that request fails or
     * times out.
     */
    public int pageNo = 1;
    public int featureId;
    public boolean isLastPage = false;
    /**
     * Keeps the initial request to a single one, made from either onCreateView or
     * onPageScrollComplete, whichever runs first.
     */
    public boolean firstLoad = true;
    /**
     * Cleared after the first successful response, so the banner is pushed to refreshTitle at most
     * once per fragment instance.
     */
    public boolean bannerPending = true;

    /**
     * Holds every page received so far plus the latest title, description and banner URL; the
     * header row reads its title and description from here.
     */
    public TopicDetailInfo topicInfo = new TopicDetailInfo();
    /**
     * Display rows built by ILiveCore.updateHomeItems. The adapter is refilled from this whole
     * list with replace set after each response, so it is what the list shows.
     */
    public List<LineData> lineDataList = new ArrayList<LineData>();
    public FeatureBannerHolder bannerHolder = new FeatureBannerHolder();
    public EventBinder eventBinder;
    /**
     * Receives the banner through applyBanner; it may be null, in which case the banner is skipped
     * but still marked as no longer pending.
     */
    public IRefreshTitle refreshTitle;

    /**
     * Timeout for a request that gets no answer within 10 seconds. It closes both loading
     * indicators and undoes a next-page increment, so pageNo 3 goes back to 2 and the next scroll
     * asks for page 3 again. It shows the empty view if the list has nothing.
     */
    public Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            endlessListScrollListener.completeLoadingWithStatus();
            listView.onRefreshComplete();
            if (pageNo > 1) {
                pageNo--;
            }
            // getCount includes the header row, so this is true only before the first updateItems
            // or after clearItems.
            if (adapter == null || adapter.getCount() == 0) {
                showNoMobileLiveData();
            }
        }
    };

    @Override
    public View.OnClickListener getLoadListener() {
        return loadClickListener;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return loadClickListener;
    }

    @Override
    public ViewDelegate<AbsListView> getViewDelegate() {
        return viewDelegate;
    }

    /**
     * Used by both the load-retry view and the empty-data view; each click restarts from page 1
     * with the loading view shown.
     */
    public View.OnClickListener loadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadData(true, getView());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments featureId keeps its previous value, 0 on a new instance.
        if (bundle != null) {
            featureId = bundle.getInt(KEY_FEATURE_ID);
        }
        View v = inflater.inflate(R.layout.fragment_lvbc_hot, container, false);
        listView = (PullToRefreshListView) v
                .findViewById(R.id.lvbc_listview_h);

        // Pull-to-refresh reloads page 1 without the full loading view, since the list's own
        // refresh indicator is already visible.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false, getView());
            }
        });
        adapter = new TopicDetailAdapter(getActivity());
        adapter.setFeatureId(featureId);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setSelector(R.drawable.transparent);

        StatusLayout statusLayout = (StatusLayout) v
                .findViewById(R.id.lvbc_container_h);
        // Drives paging: near the end of the list it asks shouldLoadData and, on true, calls
        // onLoadData.
        endlessListScrollListener = new EndlessListScrollListener(statusLayout);
        endlessListScrollListener
                .setThreshold(3);
        endlessListScrollListener
                .setEndlessListener(new EndlessListScrollListener.EndlessListener() {

                    @Override
                    public void onLoadData() {
                        // Without network the footer and refresh indicator are closed at once so
                        // they do not stay in the loading state; otherwise the next page is
                        // requested with the same timeout as loadData.
                        if (checkNetToast()) {
                            pageNo++;
                            getHandler().postDelayed(delayRunnable, 10000);
                            CoreFactory.getCore(ILiveCore.class).setTabPosition(pageNo, featureId);
                        } else {
                            endlessListScrollListener.completeLoadingWithStatus();
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public boolean shouldLoadData() {
                        // Paging stops once a response has set isLastPage; every check also runs
                        // checkNetToast.
                        if (checkNetToast() && !isLastPage) {
                            return true;
                        }
                        return false;
                    }
                });
        endlessListScrollListener
                .setScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                    }
                });

        // The endless listener is passed into PauseOnScrollListener rather than set on the list,
        // because the list holds a single OnScrollListener.
        PauseOnScrollListener scrollListener = new PauseOnScrollListener(false, true, endlessListScrollListener);
        listView.setOnScrollListener(scrollListener);

        // After recreation no request is sent; rows are rebuilt from the saved topicInfo, and
        // firstLoad is cleared so onPageScrollComplete reloads only when the list is empty.
        if (savedInstanceState != null) {
            firstLoad = false;
            pageNo = savedInstanceState.getInt(KEY_PAGE_NO, 1);
            isLastPage = savedInstanceState.getBoolean(KEY_IS_LAST_PAGE, false);
            bannerHolder.bannerUrl = savedInstanceState.getString(KEY_BANNER_URL);
            bannerHolder.topicName = savedInstanceState.getString(KEY_TOPIC_NAME);
            bannerHolder.topicDesc = savedInstanceState.getString(KEY_TOPIC_DESC);
            // getParcelable returns null when nothing was saved under the key; the null checks
            // below cover that case.
            topicInfo = (TopicDetailInfo) savedInstanceState.getParcelable(FEATURE_INFO_KEY);

            // Only tmpInfo.dataList is passed on below. With no saved entries it stays empty, and
            // updateItems then adds just the header row.
            TopicDetailInfo tmpInfo = new TopicDetailInfo();
            if (topicInfo != null && !FP.isNullOrEmpty(topicInfo.dataList)) {
                tmpInfo.dataList.addAll(topicInfo.dataList);
            }
            if (topicInfo != null) {
                tmpInfo.isLastPage = topicInfo.isLastPage;
                tmpInfo.bannerUrl = topicInfo.bannerUrl;
                tmpInfo.topicName = topicInfo.topicName;
                tmpInfo.topicDesc = topicInfo.topicDesc;
            }
            CoreFactory.getCore(ILiveCore.class).updateHomeItems(tmpInfo.dataList, lineDataList);
            // Uses the restored isLastPage, so the footer row reappears when the last page had
            // been reached before.
            adapter.updateItems(lineDataList, true, isLastPage);
        } else {
            if (firstLoad) {
                firstLoad = false;
                loadData(true, v);
            }
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getHandler() != null) {
            // Cancels a pending timeout so it never runs against a view that has been destroyed.
            getHandler().removeCallbacks(delayRunnable);
        }
    }

    /**
     * Runs when the pager settles on this page. It loads if no load has happened yet or the list
     * is empty, but only with network available. firstLoad is cleared either way.
     */
    @Override
    public void onPageScrollComplete(int currentItem) {
        super.onPageScrollComplete(currentItem);
        if (firstLoad || (adapter != null && adapter.getCount() == 0)) {
            if (isNetworkAvailable()) {
                loadData(true, getView());
            }
        }
        firstLoad = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops a pull-to-refresh spinner that would otherwise keep running while the fragment is
        // paused.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_LAST_PAGE, isLastPage);
        outState.putString(KEY_TOPIC_NAME, bannerHolder.topicName);
        outState.putString(KEY_TOPIC_DESC, bannerHolder.topicDesc);
        outState.putString(KEY_BANNER_URL, bannerHolder.bannerUrl);
        outState.putInt(KEY_PAGE_NO, pageNo);
        outState.putParcelable(FEATURE_INFO_KEY, topicInfo);
    }


    /**
     * Creates the fragment with featureId stored in its arguments, where onCreateView reads it.
     */
    public static TopicDetailFragment newInstance(int featureId) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FEATURE_ID, featureId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AbsListView getDelegateView() {
        return listView.getRefreshableView();
    }

    public void setRefreshTitle(IRefreshTitle refreshTitle) {
        this.refreshTitle = refreshTitle;
    }

    /**
     * Always restarts from page 1. The timeout is armed before the request goes out, and the
     * answer arrives later through onTopicDetailInfo.
     */
    private void loadData(boolean showloading, View view) {
        pageNo = 1;
        if (showloading) {
            showLoading(view, 0, 0);
        }
        getHandler().postDelayed(delayRunnable, 10000);
        CoreFactory.getCore(ILiveCore.class).setTabPosition(pageNo, featureId);
    }

    /**
     * Handles the answer to whichever page pageNo currently names. The timeout and both loading
     * indicators are cleared before the result is looked at, so success and failure alike leave no
     * spinner running. A topic id of 0 with a non-null detail counts as success.
     */
    public void onTopicDetailInfo(ILiveCoreClient_onTopicDetailInfo_EventArgs eventArgs) {
        int tag = eventArgs.getTopicId();
        TopicDetailInfo info = eventArgs.getTopicDetail();
        getHandler().removeCallbacks(delayRunnable);
        endlessListScrollListener.completeLoadingWithStatus();
        listView.onRefreshComplete();
        hideStatus();

        // success
        if (tag == 0 && info != null) {

            // Page 1 with entries replaces everything. Page 1 without entries clears the adapter
            // and shows the empty view, leaving topicInfo and lineDataList as they were.
            if (pageNo == 1) {
                getHandler().removeCallbacks(delayRunnable);
                if (FP.isNullOrEmpty(info.dataList) ) {
                    adapter.clearItems();
                    showNoMobileLiveData();

                }else {
                    lineDataList.clear();

                    mergeTopicInfo(info, true);
                    CoreFactory.getCore(ILiveCore.class).updateHomeItems(info.dataList, lineDataList);
                    adapter.updateItems(lineDataList, true, info.isLastPage());
                }
            } else {
                // A later page is appended. For example, with 20 entries held and 10 received,
                // topicInfo holds 30 and the adapter is refilled with header, all rows and a
                // footer when the page is the last.
                mergeTopicInfo(info, false);
                CoreFactory.getCore(ILiveCore.class).updateHomeItems(info.dataList, lineDataList);
                adapter.updateItems(lineDataList, true, info.isLastPage());
            }

            // Set on every success, including an empty page 1, so shouldLoadData stops paging as
            // soon as the server reports the last page.
            isLastPage = info.isLastPage();

            if (bannerPending) {
                if (refreshTitle != null) {
                    bannerHolder.topicName = info.topicName;
                    bannerHolder.topicDesc = info.topicDesc;
                    bannerHolder.bannerSource = "0";
                    bannerHolder.bannerUrl = info.bannerUrl;
                    refreshTitle.applyBanner(bannerHolder);
                }
                bannerPending = false;
            }

        } else {
            // A failed page 1 keeps rows already shown and only runs checkNetToast. With nothing
            // shown, it picks the empty view or the network-error view by connectivity.
            if (pageNo == 1) {

                getHandler().removeCallbacks(delayRunnable);

                if (adapter != null && adapter.getCount() > 0) {
                    checkNetToast();
                } else {
                    if (isNetworkAvailable()) {
                        showNoMobileLiveData();
                    } else {
                        showNetworkErr();
                    }
                }
            } else {
                // A failed next page is undone, so the same page number is requested on the next
                // scroll.
                pageNo--;
                checkNetToast();
            }
        }
    }

    /**
     * Folds a received page into topicInfo. A null or empty dataList returns early and leaves even
     * the title, description and banner unchanged. With reset set, earlier entries are dropped
     * before the new ones are appended.
     */
    private void mergeTopicInfo(TopicDetailInfo info, boolean reset) {
        if (FP.isNullOrEmpty(info.dataList)) {
            return;
        }
        if (reset) {
            topicInfo.dataList.clear();
        }
        topicInfo.isLastPage = info.isLastPage;
        topicInfo.bannerUrl = info.bannerUrl;
        topicInfo.topicName = info.topicName;
        topicInfo.topicDesc = info.topicDesc;
        topicInfo.dataList.addAll(info.dataList);
    }

    /**
     * The binder is created once and reused; its own invoke flag stops a repeated bindEvent from
     * subscribing again.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new TopicDetailFragment$$EventBinder();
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

    /**
     * Backs the list with LineData rows: moduleType 1005 is a two-card row, 109 the footer and
     * HEADER_TYPE the header. slipChannelInfos collects the live rooms of every loaded row for
     * item clicks.
     */
    private class TopicDetailAdapter extends BaseAdapter {

        public static final int VIEW_TYPE_COUNT = 30;
        public Context context;
        public DoubleLiveViewHolder holder;
        /**
         * Live rooms gathered by collectSlipChannels; on a click they are handed with the slip
         * parameters to ISlipChannelCore before joining.
         */
        public List<SlipChannelInfo> slipChannelInfos = new ArrayList<SlipChannelInfo>();
        public List<LineData> items = new ArrayList<LineData>();

        private class DoubleLiveViewHolder {
            public SingleLiveViewHolder left;
            public SingleLiveViewHolder right;

            public DoubleLiveViewHolder() {
                left = new SingleLiveViewHolder();
                right = new SingleLiveViewHolder();
            }
        }

        public class SingleLiveViewHolder {
            public PressedRecycleImageView thumb;
            public TextView viewerCountText;
            public TextView replayTag;
            public TextView tagLabel;

            public CircleImageView avatar;
            public ImageView badge;
            public TextView nameText;
            public TextView descText;

            public View container;
        }

        /**
         * Types 1, 4 and 8 bind with the replay tag hidden, and type 2 shows the replay tag. Any
         * other type binds nothing, so a recycled card keeps the content it last showed.
         */
        private void bindSingleItemByType(SingleLiveViewHolder viewHolder, HomeItemInfo homeItemInfo) {
            if (viewHolder == null || homeItemInfo == null) {
                return;
            }
            switch (homeItemInfo.type) {
                case 1:
                    bindSingleItem(viewHolder, homeItemInfo);
                    viewHolder.replayTag.setVisibility(View.GONE);
                    break;
                case 2:
                    bindSingleItem(viewHolder, homeItemInfo);
                    viewHolder.replayTag.setVisibility(View.VISIBLE);
                    viewHolder.replayTag.setText(getResources().getString(R.string.living_replay));
                    viewHolder.replayTag.setBackgroundResource(R.drawable.living_tag_replay_bg);
                    // Horizontal padding is 8 dp converted to pixels; the vertical 4 and 5 are raw
                    // pixels.
                    viewHolder.replayTag.setPadding(DimenConverter.dpToPx(context, 8.0F), 4, DimenConverter.dpToPx(context, 8.0F), 5);
                    break;
                case 4:
                case 8:
                    bindSingleItem(viewHolder, homeItemInfo);
                    viewHolder.replayTag.setVisibility(View.GONE);
                    break;
            }
        }

        public TopicDetailAdapter(Context context) {
            this.context = context;
        }

        public void setFeatureId(int featureId) {
            // Writes into the enclosing fragment's field; onCreateView passes that same field in,
            // so the value does not change.
            TopicDetailFragment.this.featureId = featureId;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public LineData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The list recycles by type index, which must stay below VIEW_TYPE_COUNT: the row,
            // footer and header module types (1005, 109, 1003) take 0, 1 and 2.
            switch (getItem(position).moduleType) {
                case 1005:
                    return 0;
                case 109:
                    return 1;
                default:
                    return 2;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // Only two-card rows reuse convertView through the holder tag; footer and header rows
            // inflate a new layout on every call.
            int type = getItem(position).moduleType;
            switch (type) {
                case 1005:
                    final DoubleItemInfo info = (DoubleItemInfo) getItem(position).data;

                    // A recycled view for type index 0 was built here, so its tag is a
                    // DoubleLiveViewHolder.
                    if (convertView == null) {
                        v = LayoutInflater.from(context).inflate(R.layout.item_living_topic_detail_style, parent, false);
                        holder = new DoubleLiveViewHolder();
                        holder = createDoubleHolder(v);
                        v.setTag(holder);
                    } else {
                        v = convertView;
                        holder = (DoubleLiveViewHolder) v.getTag();
                    }
                    bindDoubleItem(holder, info);
                    break;
                case 109:
                    v = LayoutInflater.from(context).inflate(R.layout.item_mobile_broadcast_footer, parent, false);
                    break;
                case HEADER_TYPE:
                    v = LayoutInflater.from(context).inflate(R.layout.item_living_topic_detail_header, parent, false);
                    TopicTitleHeader titleHeader = new TopicTitleHeader();

                    titleHeader.titleText = (TextView) v.findViewById(R.id.mobile_feature_title);
                    titleHeader.bannerImage = (RecycleImageView) v.findViewById(R.id.mobile_live_feature_banner);
                    titleHeader.descText = (TextView) v.findViewById(R.id.mobile_feature_description);

                    // Title and description come from topicInfo but the banner URL from
                    // bannerHolder, which the first successful response or restored state fills.
                    // An empty name or description leaves the layout's own text.
                    if (topicInfo != null) {
                        if (!StringUtils.isEmpty(topicInfo.topicName)) {
                            titleHeader.titleText.setText(topicInfo.topicName);
                        }

                        if (!StringUtils.isEmpty(topicInfo.topicDesc)) {
                            titleHeader.descText.setText(topicInfo.topicDesc);
                        }

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleHeader.bannerImage.getLayoutParams();
                        params.width = getResources().getDisplayMetrics().widthPixels;
                        // Gives the banner a 16:9 shape at full screen width; a 1080-pixel width
                        // yields 1080 * 9 / 16 = 607 after integer division.
                        params.height = params.width * 9 / 16;
                        titleHeader.bannerImage.setLayoutParams(params);
                        ImageLoader.displayImage(bannerHolder.bannerUrl, titleHeader.bannerImage, ImageConfig.defaultConfig(),
                                R.drawable.mbl_feature_default);
                    }
                    break;
            }
            return v;
        }

        private class TopicTitleHeader {
            /*** 话题标题 */
            public TextView titleText;
            /*** 话题描述 */
            public TextView descText;
            /*** 话题banner*/
            public RecycleImageView bannerImage;
        }

        /**
         * Null input changes nothing and skips the notify. Otherwise, after an optional clear, a
         * header row is added whenever the list is empty, the new rows are appended and the footer
         * added if isLastPage. For example, replace with 5 rows on the last page gives 7 items:
         * header, 5 rows, footer.
         */
        public void updateItems(List<LineData> items, boolean replace, boolean isLastPage) {
            if (items == null) {
                return;
            }

            if (replace) {
                this.items.clear();
                slipChannelInfos.clear();
            }

            if (this.items.size() == 0) {
                LineData headLine = new LineData();
                headLine.moduleType = HEADER_TYPE;
                this.items.add(headLine);
            }

            this.items.addAll(items);
            collectSlipChannels(items);
            if (isLastPage) {
                LineData li = new LineData();
                li.moduleType = 109;
                this.items.add(li);
            }
            notifyDataSetChanged();
        }

        /**
         * Removes the header too, so getCount becomes 0, which the fragment reads as an empty
         * list; slipChannelInfos is left as it is.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Looks up, for each half of the two-card layout, the six views that bindSingleItem and
         * bindSingleItemByType use.
         */
        private DoubleLiveViewHolder createDoubleHolder(View rootV) {
            DoubleLiveViewHolder tempHolder = new DoubleLiveViewHolder();
            tempHolder.left.container = rootV.findViewById(R.id.topic_detail_container_left);
            tempHolder.left.thumb = (PressedRecycleImageView) rootV.findViewById(R.id.topic_detail_thumb_asl);
            tempHolder.left.replayTag = (TextView) rootV.findViewById(R.id.topic_detail_live_asl);
            tempHolder.left.tagLabel = (TextView) rootV.findViewById(R.id.topic_detail_tag_asl);
            tempHolder.left.descText = (TextView) rootV.findViewById(R.id.topic_detail_livedesc_asl);
            tempHolder.left.viewerCountText = (TextView) rootV.findViewById(R.id.topic_detail_ever_seen_asl);

            tempHolder.right.container = rootV.findViewById(R.id.topic_detail_container_right);
            tempHolder.right.thumb = (PressedRecycleImageView) rootV.findViewById(R.id.topic_detail_thumb_asr);
            tempHolder.right.replayTag = (TextView) rootV.findViewById(R.id.topic_detail_live_asr);
            tempHolder.right.tagLabel = (TextView) rootV.findViewById(R.id.topic_detail_tag_asr);
            tempHolder.right.descText = (TextView) rootV.findViewById(R.id.topic_detail_livedesc_asr);
            tempHolder.right.viewerCountText = (TextView) rootV.findViewById(R.id.topic_detail_ever_seen_asr);
            return tempHolder;
        }

        /**
         * The left card is always bound. A missing second item makes the right container
         * INVISIBLE, which hides it but keeps its space in the layout.
         */
        private void bindDoubleItem(DoubleLiveViewHolder holder,
                                    final DoubleItemInfo info) {

            if ((holder == null) || (info == null)) {
                return;
            }

            bindSingleItemByType(holder.left, info.first);

            if (info.second == null) {
                holder.right.container.setVisibility(View.INVISIBLE);
            } else {
                holder.right.container.setVisibility(View.VISIBLE);
                bindSingleItemByType(holder.right, info.second);
            }
        }

        private void bindSingleItem(SingleLiveViewHolder holder, final HomeItemInfo info) {
            holder.descText.setText(info.desc);
            // tagStyle 0 hides the tag label; any other value shows info.tag on the gray
            // background.
            if (info.tagStyle == 0) {
                holder.tagLabel.setVisibility(View.GONE);
            } else {
                holder.tagLabel.setVisibility(View.VISIBLE);
                holder.tagLabel.setBackgroundResource(R.drawable.live_tag_bg_gray);
                holder.tagLabel.setText(info.tag);
                holder.tagLabel.setPadding(DimenConverter.dpToPx(context, 5.0F), 0, DimenConverter.dpToPx(context, 7.0F),
                        0);
            }
            ImageLoader.displayImage(info.thumb2, holder.thumb, ImageConfig.defaultConfig(),
                    R.drawable.hp_living_default_bg);
            holder.viewerCountText.setText(LivingClientConstant
                    .formatCountCn(info.users));
            // The listener is set again on every bind, so a recycled card opens the item it now
            // shows and not an earlier one.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(info);
                }
            });
        }

        /**
         * Types 1, 4 and 8 send the collected rooms to ISlipChannelCore and join the item's
         * channel; only type 1 also passes the anchor uid and screenshot URL. Type 2 opens the
         * replay, and other types do nothing.
         */
        private void onItemClick(HomeItemInfo info) {
            switch (info.type) {
                case 1: {
                    SlipParam slipParam = CoreFactory.getCore(IHomepageLiveCore.class).getSlipParam();
                    if (slipParam == null) {
                        slipParam = new SlipParam();
                    }
                    slipParam.setSlipChannelInfos(slipChannelInfos);

                    ICoreManagerBase.getCore(ISlipChannelCore.class).requestSlipChannels(15, slipParam);
                    JoinChannelIntent.newBuilder(info.sid, info.ssid).setAnchorUid(info.uid)
                            .setQueryType(1).setTemplateId(info.tpl)
                            .setScreenshotUrl(info.thumb2).setToken(info.token).build2().join(context);
                    break;
                }
                case 2:{
                    NavigationUtils.toMobileLiveReplay(context, info.pid, info.uid, info.url, info.thumb2, info.desc, MobileLiveConstant.LIVE_CODE_2);
                    break;
                }
                case 4:
                case 8:{
                    SlipParam slipParam = CoreFactory.getCore(IHomepageLiveCore.class).getSlipParam();
                    if (slipParam == null) {
                        slipParam = new SlipParam();
                    }
                    slipParam.setSlipChannelInfos(slipChannelInfos);

                    ICoreManagerBase.getCore(ISlipChannelCore.class).requestSlipChannels(15, slipParam);
                    JoinChannelIntent.newBuilder(info.sid, info.ssid)
                            .setQueryType(1).setTemplateId(info.tpl)
                            .setToken(info.token).build2().join(context);
                    break;
                }
            }
        }

        /**
         * Appends to the existing list, so across pages rooms stay in load order. Each side of a
         * two-card row is added when its type passes isLiveTypeSimple. Header and footer rows have
         * no DoubleItemInfo data and are skipped.
         */
        private void collectSlipChannels(List<LineData> items) {
            for (int i = 0; i < items.size(); ++i) {
                LineData lineData = items.get(i);
                if (lineData != null && lineData.data instanceof DoubleItemInfo) {

                    HomeItemInfo home = ((DoubleItemInfo) lineData.data).first;
                    if (home != null && LivingCoreConstant.isLiveTypeSimple(home.type)) {
                        slipChannelInfos.add(new SlipChannelInfo(home));
                    }

                    HomeItemInfo home2 = ((DoubleItemInfo) lineData.data).second;
                    if (home2 != null && LivingCoreConstant.isLiveTypeSimple(home2.type)) {
                        slipChannelInfos.add(new SlipChannelInfo(home2));
                    }
                }
            }
        }
    }

    /**
     * Banner values given to refreshTitle.applyBanner and saved in instance state; the header row
     * also loads its image from bannerUrl.
     */
    public static class FeatureBannerHolder {
        public String topicName;
        public String topicDesc;
        public String bannerSource;
        public String bannerUrl;
    }
}
