/*
 * Shows a pull-to-refresh, endlessly paged list of upcoming preview items, where tapping an item
 * expands its details and each row has follow and share actions. Requests go out through
 * ILiveCore, and answers come back as bus events that the generated binder, bound in onEventBind,
 * routes to the on* handlers. State shared across methods includes page, hasMore, bookedEventIds
 * and the adapter's items. Each list request posts timeoutTask, which onPreviewInfo cancels; if it
 * fires instead, it rolls page back and shows an error. A follow click disables its button and
 * keeps it as pendingButton until the reservation result re-enables it.
 */
package com.yy.mobile.ui.home.navto;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.calender.CalenderUtils;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onPreviewInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onReservationProgramReq_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onReservationProgramResult_EventArgs;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.mobilelive.BaseShareComponentConfig;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.subscribeNotify.SubscribedNotify;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UriProvider;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livecore.ILiveCoreProtocol;
import com.garvato.core.live.livecore.SpeItemInfo;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IRefreshToHead lets the host call scrollToHead to jump to the top and reload page one.
 */
public class PreviewFragment extends PagerFragment implements IRefreshToHead {

    public static final String TAG = "PreviewFragment";
    /**
     * Used as the whole share text whenever the item has no title, even if the share core supplies
     * a template.
     */
    public static String defaultShareText = "这个YY直播有点意思！千万别点错！";
    /**
     * Fallback template for shareItem when the share core returns empty text; the three ${...}
     * placeholders are replaced by the title, the formatted start time and the share word.
     */
    public static String shareTemplate = "《${objectTitle}》将在${startTime}准时开播！${shareWord}";
    public static final String KEY_EXPAND_ID = "key_expand_id";
    /**
     * Pages count from 1, and the rollbacks in timeoutTask and onPreviewInfo never take page below
     * this value.
     */
    public static final int FIRST_PAGE = 1;
    public PullToRefreshListView listView;
    public EndlessListScrollListener scrollListener;
    public PreviewAdapter adapter;
    /**
     * Stays true from onCreate until the first non-empty result arrives; that result opens item
     * expandId, and later results open item 0.
     */
    public boolean firstLoad;
    public int page = FIRST_PAGE;
    /**
     * Event ids of every loaded item, in load order; it is cleared on a refresh result and passed
     * to setSubscribedIds after loading and on login.
     */
    public List<Integer> bookedEventIds = new ArrayList<>();
    /**
     * Set from the result's more flag, true only when that flag is 1.
     */
    public boolean hasMore = false;
    /**
     * Read from the arguments in onCreate; the value -100 also turns on isSpecialMode.
     */
    public int expandId = -1;
    /**
     * Starting value only; updateThumbHeight replaces it before any row holder is created.
     */
    public int thumbHeight = 405;
    /**
     * Formats info.timeStart as month, day, hour and minute for the ${startTime} placeholder in
     * share text.
     */
    public SimpleDateFormat dateFormat = CommonUtils.getSimpleDateFormat("MM月dd日 H:mm");
    public boolean isSpecialMode = false;

    /**
     * True between onPause and onResume; it suppresses the booking success dialog while the
     * fragment is not resumed.
     */
    public boolean paused = false;

    /**
     * Stops both the pull-to-refresh and the endless-scroll loading indicators; the null checks
     * keep it harmless if the views were never created.
     */
    private void finishLoading() {
        if (listView != null) {
            listView.e();
        }
        if (scrollListener != null) {
            scrollListener.completeLoadingWithStatus();
        }
    }

    /**
     * Two-digit channel code written by the copy listener or the customize callback and read again
     * in onComplete, so the success report uses the channel chosen for that share; "00" is the
     * default.
     */
    public String shareChannel = "00";

    /**
     * Shared by the retry and follow buttons; a true return from tryProcess means the click is
     * dropped.
     */
    public ObjectTimeslotTool clickThrottle = new ObjectTimeslotTool();

    /**
     * Fires 10 s after a request unless onPreviewInfo removes it first, and repeats that method's
     * failure branch. For example, if loading page 3 times out, page goes back to 2, so the next
     * scroll asks for page 3 again.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finishLoading();
            if (page > FIRST_PAGE) {
                page--;
            }
            // When rows are already visible, only the network toast check runs; with an empty list
            // the full network-error status replaces it.
            if (adapter != null && adapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
        }
    };

    private void updateThumbHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Thumbnails keep a 16:9 ratio to the screen width; a 1080 px wide screen gives 9720 / 16
        // = 607 after integer division.
        thumbHeight = (dm.widthPixels * 9) / 16;
    }

    private void requestPreviewList() {
        // The timeout is armed before the request. Handler.removeCallbacks in onPreviewInfo clears
        // every pending post of this Runnable, so one answer cancels the timeouts of all
        // overlapping requests.
        getHandler().postDelayed(timeoutTask, 10 * 1000);
        // In special mode the core cache is cleared; otherwise removeTab is called with the
        // current page number.
        if (isSpecialMode) {
            CoreFactory.getCore(ILiveCore.class).clearCache();
        } else {
            CoreFactory.getCore(ILiveCore.class).removeTab(page);
        }
    }

    /**
     * The page is incremented before the request and rolled back if the request fails or times
     * out.
     */
    private void loadNextPage() {
        // The increment happens first because requestPreviewList reads page.
        page++;
        requestPreviewList();
    }


    private void resetAndRequest() {
        // Resets paging; whether existing rows are dropped is decided later by the refresh flag in
        // the result.
        page = FIRST_PAGE;
        requestPreviewList();
    }

    @Override
    public void scrollToHead() {
        if (listView != null) {
            // The jump to row 0 is posted 10 ms later, so it runs after the reload request has
            // been issued.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.getRefreshableView().setSelection(0);
                }
            }, 10);
            resetAndRequest();
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // The empty-data state and the load-error state both retry through the same listener.
        return retryListener;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return retryListener;
    }

    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeated taps inside the throttle window are ignored, so they cannot fire duplicate
            // reloads.
            if (clickThrottle.tryProcess()) {
                return;
            }
            // Puts the loading status up before reloading page one.
            showLoading();
            resetAndRequest();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, so a recreated fragment opens expandId again on its first result.
        firstLoad = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            expandId = bundle.getInt(KEY_EXPAND_ID, -1);
            // -100 is the only expandId that selects special mode, which changes how
            // requestPreviewList issues its request.
            isSpecialMode = expandId == -100;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_living_preview, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.living_pre_list_view);
        listView.setHeaderBackgroundColor(getResources().getColor(R.color.color_white));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh always reloads from page one.
                resetAndRequest();
            }
        });
        // Must run before the adapter is created, because createHolder sizes every thumbnail from
        // thumbHeight.
        updateThumbHeight();
        adapter = new PreviewAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        StatusLayout statusLayout = (StatusLayout) v.findViewById(R.id.living_pre_container);
        scrollListener = new EndlessListScrollListener(statusLayout);
        scrollListener.setThreshold(3);
        scrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                // With the network check passing, the next page is requested; otherwise both
                // loading indicators are stopped at once, so no spinner is left waiting for a
                // request that was never sent.
                if(checkNetToast()){
                    loadNextPage();
                }else {
                    scrollListener.completeLoadingWithStatus();
                    listView.e();
                }
            }

            @Override
            public boolean shouldLoadData() {
                return checkNetToast() && !hasMore;
            }
        });
        listView.setOnScrollListener(scrollListener);
        // Shows the loading status and issues the first page request as soon as the view exists.
        showLoading(v);
        resetAndRequest();
        return v;
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // After login, the ids already loaded are sent again so their follow state can be
        // refreshed; nothing is sent if no items have loaded.
        if (!FP.empty(this.bookedEventIds)) {
            ICoreManagerBase.getCore(ILiveCore.class).setSubscribedIds(this.bookedEventIds);
        }
    }

    @Override
    public void onPageScrollComplete(int state) {
        super.onPageScrollComplete(state);
        // When the user swipes onto this page and the list is empty while the network is
        // available, the first page is fetched again.
        if (adapter != null && adapter.getCount() == 0 && isNetworkAvailable()) {
            resetAndRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    private void keepItemVisible(final int position) {
        if (listView == null || listView.getRefreshableView() == null) {
            return;
        }
        // first is the row's distance from the top visible row and last its distance from the
        // bottom one. For example, with rows 10 to 16 visible, position 11 gives first 1 and last
        // 5, so the list scrolls up one row; position 15 gives 5 and 1, so it scrolls down. Equal
        // distances never scroll.
        int first = position - listView.getRefreshableView().getFirstVisiblePosition();
        int last = listView.getRefreshableView().getLastVisiblePosition() - position;
        if (first < last) {
            if (first < 2) {
                listView.getRefreshableView().smoothScrollByOffset(-1);
            }
        } else if (first > last) {
            if (last < 2) {
                listView.getRefreshableView().smoothScrollByOffset(1);
            }
        }
    }

    /**
     * expandId travels in the arguments so onCreate can read it back after the fragment is
     * recreated.
     */
    public static PreviewFragment newInstance(int expandId) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EXPAND_ID, expandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void shareItem(final SpeItemInfo info) {
        // Without a ShareApi, nothing is built and the share is abandoned after logging.
        final ShareApi api = CoreApiManager.getInstance().getApi(ShareApi.class);
        if (api == null) {
            MLog.error("share", "shareapi is null");
            return;
        }
        // The same URL serves as the link, the title link and the copied text.
        String shareUrl = UriProvider.previewShare + info.id + ".html?u=" +info.uid;
        ShareRequest sr = new ShareRequest();

        String objectTitle = info.title;
        // Title template from the share core; when it is empty, the bare placeholder is used, so
        // the title becomes just the item title.
        String shareTitle1 = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 2);
        if (FP.empty(shareTitle1)) {
            shareTitle1 = "${objectTitle}";
        }
        // An untitled item gets a fixed title string instead of the template.
        if (FP.empty(objectTitle)) {
            sr.title = "YY直播";
        } else {
            sr.title = shareTitle1.replace("${objectTitle}", objectTitle);
        }

        String shareText = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 4);
        if (FP.empty(shareText)) {
            shareText = shareTemplate;
        }

        if (FP.empty(objectTitle)) {
            shareText = defaultShareText;
        } else {
            String shareWord = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 0);
            if (FP.empty(shareWord)) {
                shareWord = "明明有才华，偏要靠颜值！";
            }

            String startTime;
            try {
                // A formatting failure leaves startTime empty; the other placeholders are still
                // filled in.
                startTime = dateFormat.format(info.timeStart);
            } catch (Throwable e) {
                MLog.error(TAG, "convert to date error e=" + e);
                startTime = "";
            }

            // Each placeholder is replaced in turn. Placeholders the template does not contain are
            // left alone, and String.replace swaps every occurrence.
            shareText = shareText.replace("${objectTitle}", objectTitle).replace("${shareWord}", shareWord).replace("${startTime}", startTime);
        }
        sr.text = shareText;
        sr.context = getContext();
        sr.showText = true;
        sr.imageUrl = info.thumb;
        sr.notificationIcon = R.drawable.ic_launcher_yy;
        sr.url = shareUrl;
        sr.titleUrl = shareUrl;

        // Final copy of the text for the customize callback below.
        final String content = shareText;
        if (FP.empty(sr.imageUrl)) {
            MLog.info(TAG, "no imageurl, use default.");
            // Items without a thumbnail URL share a bundled bitmap instead.
            sr.imageData = BitmapFactory.decodeResource(this.getResources(), R.drawable.mn_yy_bear_logo);
        }
        // The copy action copies shareUrl and reports channel "06".
        sr.copyClickListener = new BaseCopyClickListener() {
            @Override
            public String getText() {
                return shareUrl;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                shareChannel = "06";
                BaseShareComponentConfig.reportShareType(shareChannel, 11);
            }
        };

        // Picks shareChannel by comparing the platform name with three values from the ShareApi
        // and the literals "QZone" and "QQ". It also rewrites the text or the title for two
        // platforms, then reports the share type.
        BaseShareContentCustomizeCallback cb = new BaseShareContentCustomizeCallback() {
            @Override
            public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams paramsToShare) {
                // A null platform name becomes "", so the equals calls below cannot throw.
                String platformName = platform.getPlatformName() == null ? "" : platform.getPlatformName();
                MLog.info(TAG, "platformName=" + platformName);
                if (platformName.equals(api.getAppSecret())) {
                    String hashText = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 1);
                    if (FP.empty(hashText)) {
                        hashText = "#YY直播#";
                    }
                    // This platform gets hashtag text, then the content, then a fixed mention
                    // suffix.
                    paramsToShare.setText(hashText + content + " @YY直播");
                    shareChannel = "00";
                } else if (platformName.equals(api.getPackageName())) {
                    paramsToShare.setTitle(content);
                    shareChannel = "02";
                } else if ("QZone".equals(platformName)) {
                    shareChannel = "05";
                } else if ("QQ".equals(platformName)) {
                    shareChannel = "04";
                } else if (platformName.equals(api.getUserAgent())) {
                    shareChannel = "01";
                }
                // Runs for every platform; an unmatched platform keeps whatever shareChannel
                // already held.
                BaseShareComponentConfig.reportShareType(shareChannel, 11);
                return false;
            }
        };

        BasePlatformActionListener pactListener = new BasePlatformActionListener() {
            @Override
            public void onComplete(BasePlatform platform, int i, HashMap<String, Object> hashMap) {
                // Success is reported with the channel picked for this share. Errors and
                // cancellations report nothing.
                BaseShareComponentConfig.reportShareSuccess(shareChannel, 11);
            }

            @Override
            public void onError(BasePlatform basePlatform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(BasePlatform basePlatform, int i) {

            }
        };

        api.shareContentWithListener(getContext(), sr, cb, pactListener);
    }


    /**
     * Cached child views of an item row, stored as the convertView tag so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        public RelativeLayout topLayout;
        public RelativeLayout shareLayout;
        public View container;
        public TextView followButton;
        public TextView infoText;
        public TextView titleText;
        public TextView titleTag;
        public RelativeLayout thumbLayout;
        public RecycleImageView thumbImage;
        public RecycleImageView playIcon;
        public TextView descText;
        public TextView cycleTipsText;
        public RecycleImageView shareIcon;

        private ViewHolder() {}
    }

    class PreviewAdapter extends BaseAdapter {
        public static final int VIEW_TYPE_COUNT = 3;
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_FOOTER = 1;

        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_ALT = 1;

        public Context context;
        /**
         * Follow button currently disabled while waiting for a reservation result;
         * applyFollowState re-enables it.
         */
        public TextView pendingButton;
        public List<SpeItemInfo> items = new ArrayList<>();

        public PreviewAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SpeItemInfo getItem(int position) {
            return items.get(position);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            SpeItemInfo item = getItem(position);
            // The row type comes directly from the item, so footers built in addItems report
            // TYPE_FOOTER.
            return item.viewType;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        /**
         * Updates only the first item with this event id. Following adds one fan; unfollowing
         * removes one but never goes below zero, so 0 stays 0. With an empty list, nothing
         * happens, not even re-enabling pendingButton.
         */
        private void applyFollowState(int id, boolean isFollow) {
            if (!FP.empty(items)) {
                for (SpeItemInfo item : items) {
                    if (item.eventId == id) {
                        item.isFollow = isFollow;
                        if (isFollow) {
                            item.fans++;
                        } else {
                            if (item.fans > 0) {
                                item.fans--;
                            }
                        }
                        break;
                    }
                }
                if (pendingButton != null) {
                    pendingButton.setEnabled(true);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Items whose ids are missing from the map keep their current state; the list is redrawn
         * even when the map is empty, as long as there are items.
         */
        private void applyFollowStates(Map<Integer, Boolean> reservations) {
            if (!FP.empty(items)) {
                if (!FP.empty(reservations)) {
                    for (SpeItemInfo item : items) {
                        if (reservations.containsKey(item.eventId)) {
                            item.isFollow = reservations.get(item.eventId);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Adds rows without redrawing; the caller calls notifyDataSetChanged. A null list changes
         * nothing, a refresh clears the old rows first, and hasMore appends one footer row after
         * the new items.
         */
        public void addItems(List<SpeItemInfo> items, boolean refresh, boolean hasMore) {
            if (items == null) {
                return;
            }
            if (refresh) {
                clearItems();
            }
            this.items.addAll(items);
            if (hasMore) {
                SpeItemInfo footer = new SpeItemInfo();
                footer.viewType = TYPE_FOOTER;
                this.items.add(footer);
            }
        }

        /**
         * Used on logout and kick-off; only the follow flags reset, and fan counts stay as they
         * were.
         */
        public void clearFollowState() {
            if (!FP.empty(items)) {
                for (SpeItemInfo item : items) {
                    item.isFollow = false;
                }
                notifyDataSetChanged();
            }
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Two visual states: the followed label with its unsubscribed background, or the follow
         * label with its selector background.
         */
        public void bindFollowButton(ViewHolder holder, SpeItemInfo item){
            if (item.isFollow) {
                holder.followButton.setText(getResources().getString(R.string.living_previewed));
                holder.followButton.setTextColor(getResources().getColor(R.color.hp_sub_tips));
                holder.followButton.setBackgroundResource(R.drawable.bg_preview_btn_unsubcribed);
            } else {
                holder.followButton.setText(getResources().getString(R.string.living_preview));
                holder.followButton.setTextColor(getResources().getColor(R.color.txt_color_two));
                holder.followButton.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            }

        }

        public ViewHolder createHolder(View v){
            ViewHolder holder = new ViewHolder();
            holder.container = v.findViewById(R.id.pre_container_d);
            holder.topLayout = (RelativeLayout) v.findViewById(R.id.rl_pre_top);
            holder.followButton = (TextView) v.findViewById(R.id.pre_follow_btn_d);
            holder.infoText = (TextView) v.findViewById(R.id.pre_info_d);
            holder.titleText = (TextView) v.findViewById(R.id.pre_title_d);
            holder.titleTag = (TextView) v.findViewById(R.id.pre_title_tag_d);
            holder.thumbLayout = (RelativeLayout) v.findViewById(R.id.rl_pre_thumnb_d);
            holder.thumbImage = (RecycleImageView) v.findViewById(R.id.pre_thumb_d);
            // Thumbnail height is fixed when the holder is created, from the thumbHeight computed
            // in onCreateView.
            holder.thumbImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, thumbHeight));
            holder.playIcon = (RecycleImageView) v.findViewById(R.id.pre_play_d);
            holder.descText = (TextView) v.findViewById(R.id.pre_desc_d);
            holder.cycleTipsText = (TextView)v.findViewById(R.id.pre_cycle_tips_d);
            holder.shareLayout = (RelativeLayout) v.findViewById(R.id.rl_pre_share_d);
            holder.shareIcon = (RecycleImageView) v.findViewById(R.id.pre_share_d);
            return holder;
        }

        public void bindItem(final ViewHolder holder, boolean selected, final SpeItemInfo info){
            // The start time and the fan count share one line, so a fan count change needs a
            // redraw to show.
            holder.infoText.setText(LivingClientConstant.formatStartTime(info.timeStart) + "      " + info.fans + "人预定");
            holder.titleText.setText(info.title);
            String category = LivingClientConstant.getCategoryName(info.biz);
            holder.titleTag.setText(category);
            // A fresh listener is set on every bind, so a recycled row always acts on the item it
            // now shows.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                private SpeItemInfo item = info;

                // Follows only after the calendar helper reports success. It sends actionNone,
                // which onReservationProgramResult treats as a follow.
                private void addCalendarEvent(){
                    android.content.Context context=getContext();
                    CalenderUtils.addEventIfPermitted(context, item.calendarTitle, item.calendarUrl, item.timeStart, new CalenderUtils.CalenderPermissionCallBack() {
                        @Override
                        public void onResult(boolean result) {
                            if(result){
                                holder.followButton.setEnabled(false);
                                pendingButton = holder.followButton;
                                CoreFactory.getCore(ILiveCore.class).sendPredictionAction(item.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionNone);
                            }
                        }
                    });
                }

                // Deletes the calendar entry first; the unfollow dialog appears only if that
                // succeeds.
                private void removeCalendarEvent(){
                    CalenderUtils.deleteEventByTitleIfPermitted(
                            getContext(), item.calendarTitle, new CalenderUtils.CalenderPermissionCallBack() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        cancelSubscription();
                                    }
                                }
                            }
                    );
                }

                // The unfollow request with actionSet is sent only after the user confirms in the
                // cancel dialog.
                private void cancelSubscription(){
                    SubscribedNotify.getInstance().showCancelDialog(context, SubscribedNotify.TYPE.Booking, new SubscribedNotify.CancelSubcribedCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if(result){
                                holder.followButton.setEnabled(false);
                                pendingButton = holder.followButton;
                                CoreFactory.getCore(ILiveCore.class).sendPredictionAction(item.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionSet);
                            }
                        }
                    });
                }

                // Logged-out users are sent to login. The item's own host gets a tip instead.
                // Otherwise the action toggles on isFollow, going through the calendar steps when
                // calendarStatus is 1.
                private void handleClick(){
                    if(!LoginUtil.isLogined()){
                        NavigationUtils.toLoginWithFlags(getActivity(), true, false);
                    }else {
                        long loginUid = LoginUtil.getCurrentUid();
                        if(loginUid == item.uid){
                            Toast.makeText(getContext(), context.getResources().getString(R.string.xianchang_follow_tips), Toast.LENGTH_SHORT).show();
                        }else {
                            if(item.isFollow){
                                // 正在关注 取消
                                if(item.calendarStatus == 1){
                                    // 先删除正常日历 再取消关注
                                    removeCalendarEvent();
                                }else {
                                    cancelSubscription();
                                }
                            }else{
                                // 未关注 新增
                                if(item.calendarStatus ==1){
                                    // 先增加正常日历 再关注
                                    addCalendarEvent();
                                }else {
                                    holder.followButton.setEnabled(false);
                                    pendingButton = holder.followButton;
                                    CoreFactory.getCore(ILiveCore.class).sendPredictionAction(item.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionNone);
                                }

                            }
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    // Shares the fragment-wide throttle with the retry button.
                    if (clickThrottle.tryProcess()) {
                        return;
                    }
                    handleClick();
                }
            });

            bindFollowButton(holder, info);

            // Only the selected row shows the thumbnail, description, cycle tips, share icon and
            // the play icon when it applies.
            if (selected) {
                holder.topLayout.setBackgroundColor(getResources().getColor(R.color.common_f8_color));
                holder.thumbLayout.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.VISIBLE);

                if(FP.empty(info.cycleTips)){
                    holder.cycleTipsText.setVisibility(View.GONE);
                }else {
                    holder.cycleTipsText.setVisibility(View.VISIBLE);
                    holder.cycleTipsText.setText(info.cycleTips);
                }

                if (FP.empty(info.desc)) {
                    holder.descText.setVisibility(View.GONE);
                } else {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(info.desc);
                }

                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareItem(info);
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0013");
                    }
                });
                // The same drawable is passed twice, for the placeholder and the error image.
                ImageLoader.loadImageSized(holder.thumbImage, info.thumb, R.drawable.hp_living_default_bg, R.drawable.hp_living_default_bg);

                // previewType 1 is the only value that shows the play icon; its clicks pass
                // info.video to NavigationUtils.noOp.
                if (info.previewType == 1) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    RxViewExt.safelyClicks(holder.playIcon, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The cast works because the adapter is constructed with
                            // getActivity().
                            NavigationUtils.noOp((Activity) context, info.video);
                        }
                    });
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                }
            } else {
                holder.topLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
                holder.thumbLayout.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
                holder.cycleTipsText.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SpeItemInfo item = getItem(position);
            // Which row is expanded is held by ILiveCore's current tab index, not by the adapter.
            boolean selected = CoreFactory.getCore(ILiveCore.class).getCurrentTabIndex() == position;
            switch (item.viewType) {
                case TYPE_ITEM:
                    final ViewHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_live_preview_detail, parent, false);
                        holder = createHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    bindItem(holder, selected, item);

                    // The listener captures this bind's selected flag and position. Tapping an
                    // already expanded row does nothing; a collapsed row is opened through
                    // setItemOpenState, redrawn, counted and scrolled toward view.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        final boolean tmp = selected;
                        final int p = position;

                        @Override
                        public void onClick(View v) {
                            if (!tmp) {
                                CoreFactory.getCore(ILiveCore.class).setItemOpenState(p, false);
                                notifyDataSetChanged();
                                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1913", "0003");
                                // Uses p + 1, the same offset applied to the current tab index
                                // when setSelection is called in onPreviewInfo.
                                keepItemVisible(p + 1);
                            }
                        }
                    });
                    break;
                case TYPE_FOOTER:
                    // Footer rows are inflated fresh on every call and never reuse convertView.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_broadcast_footer, parent, false);
                    break;
            }
            return convertView;
        }
    }


    /**
     * Answer to a list request: cancels the timeout, stops the loading indicators and hides the
     * status view before handling success, an empty result or a failure.
     */
    public void onPreviewInfo(ILiveCoreClient_onPreviewInfo_EventArgs args) {
        int retCode = args.getRetCode();
        ArrayList<SpeItemInfo> itemList = args.getItemList();
        int refresh = args.getRefreshFlag();
        int more = args.getMoreFlag();
        getHandler().removeCallbacks(timeoutTask);
        scrollListener.completeLoadingWithStatus();
        listView.e();
        hideStatus();

        // A result counts as success only with a non-null list and a retCode other than -1;
        // anything else takes the same rollback path as timeoutTask.
        if (itemList != null && retCode != -1) {
            this.hasMore = more == 1 ? true : false;
            if (itemList.size() != 0) {
                adapter.addItems(itemList, refresh == 1, hasMore);
                // The first successful load opens the item requested by expandId; every later load
                // opens item 0.
                if (firstLoad) {
                    CoreFactory.getCore(ILiveCore.class).setItemOpenState(expandId, true);
                    firstLoad = false;
                } else {
                    CoreFactory.getCore(ILiveCore.class).setItemOpenState(0, false);
                }
                // On refresh, the old ids are dropped so the list holds only the ids from this
                // result onward.
                if (refresh == 1) {
                    this.bookedEventIds.clear();
                }
                for (SpeItemInfo tmp : itemList) {
                    this.bookedEventIds.add(tmp.eventId);
                }
                // Without login or ids, the list is redrawn and scrolled to the open row here.
                // Otherwise the ids go to the core, and the scroll happens in
                // onReservationProgramReq.
                if (!LoginUtil.isLogined() || FP.empty(this.bookedEventIds)) {
                    adapter.notifyDataSetChanged();
                    listView.getRefreshableView().setSelection(CoreFactory.getCore(ILiveCore.class).getCurrentTabIndex() + 1);
                } else {
                    ICoreManagerBase.getCore(ILiveCore.class).setSubscribedIds(this.bookedEventIds);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty refresh shows the no-data status; an empty later page leaves the list
                // as it was.
                if (refresh == 1) {
                    adapter.clearItems();
                    showNoData(R.drawable.mobile_live_personal_replay_no_data, "暂无预告，请稍后再来");
                }
            }
        } else {
            // Rolls back the page that loadNextPage incremented, so the same page is requested
            // again next time.
            if (page > FIRST_PAGE) {
                page--;
            }
            if (adapter != null && adapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
        }
    }

    /**
     * Applies the followed states for the loaded items, then scrolls the list to the open row.
     */
    public void onReservationProgramReq(ILiveCoreClient_onReservationProgramReq_EventArgs event) {
        Map<Integer, Boolean> reservations = event.getReservations();
        adapter.applyFollowStates(reservations);
        listView.getRefreshableView().setSelection(CoreFactory.getCore(ILiveCore.class).getCurrentTabIndex() + 1);
    }

    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        // Logging out or being kicked off clears every follow mark, so no row shows as followed
        // without a login.
        adapter.clearFollowState();
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        adapter.clearFollowState();
    }

    /**
     * The result's code is used as the event id and its request id as the action. Nothing changes
     * unless the request succeeded and the id belongs to a loaded item.
     */
    public void onReservationProgramResult(ILiveCoreClient_onReservationProgramResult_EventArgs event) {
        boolean success = event.getSuccess();
        int eventId = event.getResultCode();
        Uint32 action = event.getRequestId();
        if (success) {
            if (!FP.empty(bookedEventIds) && bookedEventIds.contains(eventId)) {
                // actionNone means a follow, matching what the follow paths send. Any other action
                // is treated as an unfollow.
                boolean isFollow = action.equals(ILiveCoreProtocol.UpdatePredictionStateReq.actionNone);
                adapter.applyFollowState(eventId, isFollow);
                if (isFollow) {
                    // The success dialog appears only for follows, and only while the fragment is
                    // resumed.
                    if (!paused) {
                        SubscribedNotify.getInstance().showSuccessDialog(getContext(), SubscribedNotify.TYPE.Booking);
                    }

                }
            }
        }
    }

    /**
     * Created once, on the first onEventBind, and reused for every later bind.
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new PreviewFragment$$EventBinder();
        }
        // bindEvent ignores the call if this binder is already bound.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Unbinding goes through the same binder instance that was bound.
            eventBinder.unBindEvent();
        }
    }

}
