/*
 * Shows a paged, pull-to-refresh list of the users that two accounts both follow.
 * requestCommonSubscribeList sends each page request and arms a 10-second timeout.
 * handleCommonSubscribeListRsp records the user ids with their live status and auth type, then
 * asks the user core for basic info and the artist core for fan counts. handleBasicUserInfo fills
 * the adapter from the info reply, and handleFansNumRsp gives it the fan counts. isRefreshing,
 * pageIndex and noMoreData are shared by the pull-down, endless-scroll and response paths; they
 * decide whether a page replaces or extends the list and whether more pages are requested.
 */
package com.yy.mobile.ui.profile.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IArtistClient_onBatchQueryFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.commonsubscribe.CommonsubscribeProtocol;
import com.garvato.core.commonsubscribe.ICommonsubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 共同关注
 */
public class CommonPointFragment extends BaseLinkFragment {
    public static final String TAG = "CommonPointFragment";

    /**
     * Returns the strict network check in every case. The toast shows only when offline, the
     * activity is valid and a context exists.
     */
    @Override
    public boolean checkNetToast() {
        boolean networkAvailable = isNetworkAvailable();
        if (checkActivityValid() && !networkAvailable && getContext() != null) {
            Toast.makeText(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }
        return networkAvailable;
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }

    public SimpleTitleBar titleBar;
    public StatusLayout statusLayout;
    public PullToRefreshListView refreshListView;

    public CommonPointAdapter adapter;

    /**
     * Both ids come from the fragment arguments and must be positive. Incoming responses are
     * matched against them.
     */
    public long uid;
    public long objectUid;
    /**
     * Ids sent to the user core that have not been answered yet. An info reply is used only if all
     * of its ids are in this list. An empty uid is stored as 0.
     */
    public List<Long> pendingUserIds = new ArrayList<>();
    /**
     * Set when a page returns fewer than pageSize entries. It stops endless scroll until a
     * pull-down resets it.
     */
    public boolean noMoreData = false;
    public static final int REQUEST_TIMEOUT_MS = 10000;
    public int pageSize = 20;
    /**
     * Both maps are keyed by user id: userExtraMap holds the auth type and userRankMap the live
     * status of each response entry. They are handed to the adapter by reference and keep entries
     * from earlier pages.
     */
    public Map<Long, Uint32> userExtraMap = new HashMap<>();
    public Map<Long, Integer> userRankMap = new HashMap<>();

    public EventBinder eventBinder;

    /**
     * When isRefreshing is true, the next user info replaces the list; when false, it is appended.
     * pageIndex starts at 1, but onCreateView sets it to 0 before the first request.
     */
    public boolean isRefreshing = false;
    public int pageIndex = 1;
    public EndlessListScrollListener scrollListener;
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    public View rootView;

    /**
     * Runs when no list response arrives within REQUEST_TIMEOUT_MS, or at once after a pull-down
     * while offline. It ends the loading state and shows the reload view only if the list is still
     * empty.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            refreshListView.e();
            scrollListener.completeLoadingWithStatus();
            if (FP.isNullOrEmpty(adapter.getUsers())) {
                showReload(rootView, R.drawable.icon_error_newstyle, R.string.click_screen_reload);
            }
        }
    };

    public static CommonPointFragment newInstance() {
        return new CommonPointFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getLong("uid", 0);
            objectUid = args.getLong("objectUid", 0);
        }
        // Without valid ids in both arguments, the host activity is closed. newInstanceForUids
        // supplies these ids; newInstance does not.
        if (uid <= 0 || objectUid <= 0) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_point, container, false);
        // The first load is treated as a refresh from page 0, so the user info replaces the
        // adapter's list.
        isRefreshing = true;
        pageIndex = 0;
        if (!isNetworkAvailable()) {
            showReload(rootView, R.drawable.icon_error_newstyle, R.string.click_screen_reload);
        } else {
            showLoading(rootView, 0, 0);
        }
        initViews();
        // The request is sent even when offline, and the timeout then clears the loading state.
        requestCommonSubscribeList(uid, objectUid, pageIndex, pageSize);
        return rootView;
    }

    public void initViews() {
        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitlte("共同关注");
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        statusLayout = rootView.findViewById(R.id.status_layout);

        refreshListView = rootView.findViewById(R.id.lv_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        adapter = new CommonPointAdapter(getActivity());
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setOnItemClickListener(itemClickListener);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the refresh spinner is ended through timeoutRunnable instead of
                // sending a request.
                if (!checkNetToast()) {
                    getHandler().post(timeoutRunnable);
                } else {
                    isRefreshing = true;
                    // Resets to page 0 and clears noMoreData so that endless scroll can resume
                    // after the reload.
                    pageIndex = 0;
                    noMoreData = false;
                    requestCommonSubscribeList(uid, objectUid, pageIndex, pageSize);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        scrollListener = new EndlessListScrollListener((StatusLayout) rootView.findViewById(R.id.status_layout));
        scrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                // Pages count up from the last index: after the first load at 0, scrolling
                // requests page 1, then page 2, and so on. Setting isRefreshing to false makes
                // these results append to the list.
                isRefreshing = false;
                ++pageIndex;
                requestCommonSubscribeList(uid, objectUid, pageIndex, pageSize);
            }

            @Override
            public boolean shouldLoadData() {
                // When no load starts, the footer status is completed after 500 ms so the loading
                // indicator does not stay on screen.
                if (noMoreData) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollListener.completeLoadingWithStatus();
                        }
                    }, 500);
                    return false;
                } else if (isNetworkAvailable()) {
                    return true;
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollListener.completeLoadingWithStatus();
                        }
                    }, 500);
                    return false;
                }
            }
        });
        refreshListView.setOnScrollListener(scrollListener);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // When tryProcess returns true, the click is ignored.
            if (timeslotTool.tryProcess()) return;
            if (!MLog.isDebugMode()) {
                MLog.verbose("UserFansListFragment", "position = " + i);
            }
            try {
                // i includes the list view's header rows, so the adapter position is i minus the
                // header count. i must be above 0 and the result must not be negative. With one
                // header, i = 3 opens adapter item 2.
                if (adapter != null &&
                        refreshListView != null &&
                        adapter.getCount() > 0 &&
                        i > 0 &&
                        (i - refreshListView.getRefreshableView().getHeaderViewsCount() >= 0)) {
                    openUserProfile(i - refreshListView.getRefreshableView().getHeaderViewsCount(), "正在处理");
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
    };

    /**
     * Navigates only when online and the activity is valid. toastText is not used.
     */
    public void openUserProfile(final int position, final String toastText) {
        if (checkNetToast() && checkActivityValid()) {
            final UserInfo item = adapter.getItem(position);
            if (item == null) return;
            NavigationUtils.toUserView(getActivity(), item.userId);
        }
    }

    public void handleCommonSubscribeListRsp(ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs args) {
        int resultCode = args.getResultCode();
        long uid = args.getUid();
        long channelId = args.getChannelId();
        List<Map<Uint32, String>> subscribeList = args.getSubscribeList();
        if (MLog.isDebuggable3()) {
            MLog.debug("jsmith", "onQueryCommonSubscribeListRsp");
        }
        // Only replies for this fragment's pair are handled: the event's uid must equal uid and
        // its channelId must equal objectUid. Any such reply ends the loading state and cancels
        // the pending timeout.
        if (uid == this.uid && channelId == this.objectUid) {
            hideStatus();
            refreshListView.e();
            scrollListener.completeLoadingWithStatus();
            getHandler().removeCallbacks(timeoutRunnable);
            // On error, the reload view is shown only when the list is still empty; a list already
            // on screen stays.
            if (resultCode != 0) {
                //错误
                if (adapter == null || adapter.getCount() <= 0) {
                    showReload(R.drawable.icon_error_newstyle, R.string.click_screen_reload);
                }
            } else {
                //成功返回
                if (BlankUtil.isEmpty(subscribeList)) {
                    //登录用户或者自己没有共同关注
                    if (adapter.getUsers().size() == 0) {
                        showNoData(R.drawable.icon_no_anchors_newstyle, "你们没有共同关注,,\u053e\u2038\u053e,,");
                    }
                } else {
                    // A short page marks the end of the data. With pageSize 20, a page of 15
                    // entries sets noMoreData.
                    if (subscribeList.size() < pageSize) {
                        noMoreData = true;
                    }
                    List<Long> userIdList = new ArrayList<>();
                    List<Uint32> uidList = new ArrayList<>();
                    // Each entry is a map keyed by protocol field types: TYPE_ONE gives the user
                    // id, TYPE_THIRTEEN the auth type and TYPE_SIX the live status, which is
                    // parsed as an int. Parse exceptions are not caught here; they reach the event
                    // binder, which reports them.
                    for (int i = 0; i < subscribeList.size(); i++) {
                        String uid1 = subscribeList.get(i).get(CommonsubscribeProtocol.PCommonSubscribeRsp.TYPE_ONE);
                        String authVType = subscribeList.get(i).get(CommonsubscribeProtocol.PCommonSubscribeRsp.TYPE_THIRTEEN);
                        Integer liveStatus = Integer.parseInt(subscribeList.get(i).get(CommonsubscribeProtocol.PCommonSubscribeRsp.TYPE_SIX));
                        if (StringUtils.isEmpty(uid1)) {
                            //uid 为空时用 0 占位
                            pendingUserIds.add(0L);
                            userIdList.add(0L);
                            userRankMap.put(0L, liveStatus);
                            uidList.add(new Uint32(0));
                        } else {
                            pendingUserIds.add(Long.parseLong(uid1));
                            userIdList.add(Long.parseLong(uid1));
                            userRankMap.put(Long.parseLong(uid1), liveStatus);
                            uidList.add(new Uint32(uid1));
                        }
                        if (!StringUtils.isEmpty(authVType)) {
                            userExtraMap.put(StringUtils.isEmpty(uid1) ? 0L : Long.parseLong(uid1), new Uint32(authVType));
                        }
                    }
                    // Both lookups answer asynchronously, through handleBasicUserInfo and
                    // handleFansNumRsp.
                    ICoreManagerBase.getCore(IUserCore.class).buildUserIdsParam(userIdList, false);
                    ICoreManagerBase.getCore(IArtistCore.class).batchQueryFansNum(this.uid, uidList);
                }
            }
        }
    }

    public void handleBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs args) {
        List<Long> userIdList = args.getUids();
        List<UserInfo> userInfoList = args.getUserInfos();
        boolean result = args.getSuccess();
        CoreError error = args.getError();
        Object tag = args.getTag();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onRequestBasicUserInfo userIdList = " + userIdList.size() + " userInfoList = " + userInfoList.size());
        }
        // Replies that carry an error, or that arrive while the fragment is not resumed, are
        // dropped, and their ids stay in pendingUserIds.
        if (error == null && isResumed()) {
            //只处理本页面请求过的用户
            if (pendingUserIds.containsAll(userIdList)) {
                pendingUserIds.removeAll(userIdList);
                updateUserList(userInfoList);
            }
        }

    }

    public void handleFansNumRsp(IArtistClient_onBatchQueryFansNumRsp_EventArgs args) {
        int resultCode = args.getResultCode();
        long uid = args.getUid();
        Map<Uint32, Uint32> fansnumlist = args.getFansNumMap();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onBatchQueryFansNumRsp" + " uid = " + uid + " fansnumlist = " + fansnumlist.toString());
        }
        // Fan counts are matched only on uid and a zero result code. The new map replaces the
        // adapter's previous map instead of merging with it, and the list is then redrawn.
        if (this.uid == uid && resultCode == 0) {
            adapter.fansCountMap = fansnumlist;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the adapter the shared maps, then replaces the users on a refresh or appends them on a
     * scroll load, and ends both loading indicators.
     */
    private synchronized void updateUserList(List<UserInfo> userInfoList) {
        adapter.liveStatusMap = userRankMap;
        adapter.authVTypeMap = userExtraMap;
        if (isRefreshing) {
            adapter.setUsers(userInfoList);
        } else {
            adapter.addUsers(userInfoList);
        }

        refreshListView.e();
        scrollListener.completeLoadingWithStatus();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across each bind and unbind cycle.
        if (eventBinder == null) {
            eventBinder = new CommonPointFragment$$EventBinder();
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

    public static CommonPointFragment newInstanceForUids(long uid, long objectUid) {
        CommonPointFragment fragment = new CommonPointFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putLong("objectUid", objectUid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removing before posting keeps one timeout per fragment, timed from the latest request.
     * Because replies carry no page index, a late reply to an earlier request still cancels it.
     */
    private void requestCommonSubscribeList(long uid, long objectUid, int pageIndex, int pageSize) {
        ICoreManagerBase.getCore(ICommonsubscribeCore.class).queryCommonSubscribeList(uid, objectUid, pageIndex, pageSize);
        getHandler().removeCallbacks(timeoutRunnable);
        getHandler().postDelayed(timeoutRunnable, REQUEST_TIMEOUT_MS);
    }
}
