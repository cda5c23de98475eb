/*
 * Shows the weekly contribution ranking and, for a logged-in user, their own gift list for the
 * current channel, with a footer button that leads the user to send gifts. onCreate fetches the
 * cores, and onCreateView builds the list from the core's cached data and then calls requestData.
 * Results arrive asynchronously through the handlers bound in onEventBind; each result is applied
 * only if it belongs to the current channel. The first ranking result after a reset starts
 * treasure and noble lookups, whose replies collect in a static list shared by all instances.
 * Tapping a row records selectedUid and shows a profile card at once, or after the requested
 * profile arrives.
 */
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopGift_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.live.template.BackupTemplateHelperKt;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTopComponent extends BaseLinkFragment {
    public static final String TAG = "RichTopComponent";
    public static final String SHOW_GIFT_BROADCAST_KEY = "show_gift_broadcase";
    /**
     * Paging values: the weekly ranking asks for 10 entries from offset 0, and the user's own gift
     * query asks for 50, but only when logged in.
     */
    public static final int pageStart = 0;
    public static final int pageSize = 10;
    public static final int loginPageSize = 50;
    public PullToRefreshListView listView;
    public View footerView;
    public View headerView;
    public View emptyView;
    public RichTopListAdapter listAdapter;
    public ArrayList<Uint32> uidList = new ArrayList<>();
    public EventBinder eventBinder;
    /**
     * Static, so it is shared across instances. While it is true, the next current-channel ranking
     * result triggers queryTreasureAndNobleInfo and clears it. resetState sets it again, as does
     * onDestroyView when no noble info was collected.
     */
    public static boolean pendingQuery = true;
    /**
     * Static cache that onQueryNobleInfoByUids appends to without removing duplicates. It grows
     * until resetState clears it.
     */
    public static List<Map<String, String>> nobleInfoList = new ArrayList<>();
    public ChannelApi channelApi;
    /**
     * Uid whose profile card is waiting to be shown; 0 means none. showPersonalInfoCard only opens
     * a card for a matching uid, and then resets this to 0.
     */
    public long selectedUid;
    /**
     * Footer button handler. When offline it shows a network toast. When not logged in it shows
     * the login dialog, if that API is available. When logged in, Free_Mode and ADMIN_Mode
     * channels each get their own error toast; in any other mode it posts a hide-fragment event on
     * the plugin bus and ShowGiftCompoentEventArgs(false) on the default bus.
     */
    public View.OnClickListener reachTopClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MLog.info(TAG, "click reachTop");
            if (isNetworkAvailable()) {
                if (!LoginUtil.isLogined()) {
                    if (CoreApiManager.getInstance() != null &&
                            CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                    }
                } else {
                    if (ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode) {
                        toast(R.string.channel_contribution_type_error);
                    }
                    else if (ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.ADMIN_Mode) {
                        toast(R.string.channel_contribution_type_error1);
                    }
                    else {
                        PluginBus.INSTANCE.get().post(new IRichTopClient_onHideRichTopFragment_EventArgs());
                        RxBus.getDefault().post(new ShowGiftCompoentEventArgs(false));
                    }
                }
            } else {
                checkNetToast();
            }

        }
    };
    public IRichTopCore richTopCore;

    public static RichTopComponent newInstance() {
        return new RichTopComponent();
    }

    public static RichTopComponent newInstanceWithTitle(boolean showTitle) {
        RichTopComponent fragment = new RichTopComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitle", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void resetState() {
        pendingQuery = true;
        nobleInfoList.clear();
    }

    /**
     * The footer ends up attached only when both lists are empty, mobile live is not connected and
     * no backup template is available. For example, 0 ranking rows and 3 gift rows leave the
     * footer removed.
     */
    private void updateFooterVisibility() {
        if (listView == null ||
                listAdapter == null ||
                footerView == null) {
            return;
        }

        // Removing before the conditional add means repeated calls never stack two copies of the
        // footer.
        listView.getRefreshableView().removeFooterView(footerView);

        if (
                listAdapter.getTopInfos().size() == 0 &&
                        listAdapter.getGiftInfos().size() == 0 &&
                        !CoreFactory.getCore(IMobileLiveCore.class).isConnected() &&
                        !BackupTemplateHelperKt.isBackupTemplateAvailable()) {
            listView.getRefreshableView().addFooterView(footerView);
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info("RichTopComponent", "onCreate");
        super.onCreate(savedInstanceState);
        // onCreateView uses richTopCore, so this assignment must happen before the view is built.
        richTopCore = CoreFactory.getCore(IRichTopCore.class);
        channelApi = ChannelApi.Factory.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_richtop_component, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_contribution);
        // The adapter is seeded with the core's current lists, so data already held there shows
        // before the new query returns.
        listAdapter = new RichTopListAdapter(getActivity(), richTopCore.getRichTopInfos(), richTopCore.getRichTopGiftInfos(), false);
        // The shared static list is passed, so noble information gathered by an earlier instance
        // is shown at once.
        listAdapter.setHonourCapMaps(nobleInfoList);

        listView.setScrollingWhileRefreshingEnabled(true);
        listView.getRefreshableView().setDividerHeight((int) ResolutionUtils.convertDpToPixel(0.0F, getActivity()));
        listView.setOnScrollListener(new PauseOnScrollListener(true, true));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(RichTopComponent.this);
            }
        });
        listView.setHeaderBackgroundColor(getResources().getColor(R.color.color_white));
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter because the ListView wraps its
                // adapter once header or footer views are added. The footer was added with no
                // data, so it yields a non-RichTopInfo and falls through to the reset below.
                Object o = parent.getAdapter().getItem(position);
                MLog.info(RichTopComponent.TAG, "onItemClick:" + o);
                if (o instanceof RichTopInfo) {
                    RichTopInfo item = (RichTopInfo) o;
                    if (item.uid > 0) {
                        // Rows with nobleHide "1" open a card only for the logged-in user's own
                        // uid. Such a tap skips the duplicate-tap check, so repeated taps request
                        // again.
                        if ("1".equals(item.nobleHide)) {
                            if (item.uid == LoginUtil.getCurrentUid()) {
                                setSelectedUid(RichTopComponent.this, item.uid);
                                if (CoreFactory.getCore(IProfileCore.class).getUserInfo(item.uid) != null) {
                                    showPersonalInfoCard(CoreFactory.getCore(IProfileCore.class).getUserInfo(item.uid));
                                } else {
                                    // When the profile is not cached, it is requested instead.
                                    // onRequestProfile later passes the reply to
                                    // showPersonalInfoCard, which shows it only if selectedUid
                                    // still matches.
                                    CoreFactory.getCore(IProfileCore.class).requestUserInfo(item.uid);
                                }
                            }
                        } else {
                            // A repeat tap on a uid whose card is still pending is ignored. Once
                            // the card is shown, selectedUid returns to 0, and the same row can be
                            // tapped again.
                            if (getSelectedUid(RichTopComponent.this) != item.uid) {
                                setSelectedUid(RichTopComponent.this, item.uid);
                                if (CoreFactory.getCore(IProfileCore.class).getUserInfo(item.uid) != null) {
                                    showPersonalInfoCard(CoreFactory.getCore(IProfileCore.class).getUserInfo(item.uid));
                                } else {
                                    CoreFactory.getCore(IProfileCore.class).requestUserInfo(item.uid);
                                }
                            }
                        }
                        // The statistic is sent for every row with a positive uid, even when no
                        // card opens. The return skips the selection reset below.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51052", "0005");
                        return;
                    }
                }
                // Tapping any other row clears the pending selection, so a late profile reply for
                // an earlier tap opens no card.
                setSelectedUid(RichTopComponent.this, 0);
            }
        });
        if (getArguments() != null) {
            getArguments().getBoolean("showTitle", true);
        }

        footerView = inflater.inflate(R.layout.layout_richtop_list_foot, null);
        footerView.findViewById(R.id.btn_reach_top).setOnClickListener(reachTopClickListener);
        // Android's ListView before API 19 only accepts footers added before setAdapter. The
        // footer is added here first, and updateFooterVisibility then removes it when it is not
        // needed.
        listView.getRefreshableView().addFooterView(footerView);
        listView.setAdapter(listAdapter);

        showEmptyView();
        updateFooterVisibility();
        requestData();

        return view;
    }

    public static void refreshData(RichTopComponent component) {
        component.requestData();
    }

    /**
     * The ranking query always runs, but the own-gift query runs only when logged in. Replies
     * arrive later through onQueryRichTop and onQueryRichTopGift.
     */
    private void requestData() {
        richTopCore.queryWeekRank(pageStart, pageSize);
        if (LoginUtil.isLogined()) {
            richTopCore.queryMyGift(pageStart, loginPageSize);
        }
    }

    @Override
    public void onDestroyView() {
        // If no noble info arrived, pendingQuery is set again so the next view repeats the lookup.
        // Otherwise the cache is kept and not queried again.
        if (nobleInfoList.size() <= 0) {
            pendingQuery = true;
        }

        if (channelApi != null) {
            // Pairs with onResume, which turns the rule popup off while this fragment is showing.
            channelApi.setShowRulePoP(true);
        }
        super.onDestroyView();
    }

    /**
     * Both lists are cleared before the new channel's queries, so the previous channel's rows are
     * not shown meanwhile. Nothing happens if the view was never created.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        if (listAdapter != null) {
            listAdapter.setGiftInfos(null);
            listAdapter.setTopInfos(null);
            requestData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (channelApi != null) {
            channelApi.setShowRulePoP(false);
        }

    }

    public void showPersonalInfoCard(EntUserInfo userInfo){
        if(getActivity() == null){
            return;
        }
        // selectedUid is cleared before the card is shown, so a second reply for the same uid
        // cannot open a second card. A userType of 1 is passed as anchor.
        if (userInfo != null && selectedUid > 0 && selectedUid == userInfo.uid) {
            this.selectedUid = 0;
            new PersonalInfoCardBuilder(userInfo.uid).setIsAnchor(userInfo.userType == 1).withFragmentManager(getFragmentManager()).showCard();
        }
    }

    public void onQueryRichTop(IRichTopClient_onQueryRichTop_EventArgs args) {
        long sid = args.sid;
        long ssid = args.subSid;
        List<RichTopInfo> topRichTopInfoList = args.richTopInfoList;
        // Results for any other channel are ignored, for example a reply for a channel the user
        // has since left.
        if (isCurrentChannel(sid, ssid)) {
            listView.e();
            listAdapter.setTopInfos(topRichTopInfoList);
            updateFooterVisibility();

            // Because pendingQuery is static, only the first ranking result after a reset queries
            // noble info. Later refreshes reuse nobleInfoList.
            if (pendingQuery) {
                queryTreasureAndNobleInfo(topRichTopInfoList);
                pendingQuery = false;
            }
        }
    }

    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs arg) {
        IEntProtocol request = arg.request;
        MLog.errorWithThrowableTag(TAG, "query richtop error", arg.error, new Object[0]);
        // The list is finished only when the error carries a request and the view exists.
        if (request != null && listView != null) {
            listView.e();
        }
    }

    public void onQueryRichTopGift(IRichTopClient_onQueryRichTopGift_EventArgs args) {
        long sid = args.sid;
        long ssid = args.subSid;
        List<RichTopGiftInfo> giftRichTopInfoList = args.richTopGiftInfoList;
        if (isCurrentChannel(sid, ssid)) {
            listView.e();
            listAdapter.setGiftInfos(giftRichTopInfoList);
            updateFooterVisibility();
        }
    }

    public void onQueryNobleInfoByUids(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs args) {
        long result = args.getUid();
        int optType = args.getCount();
        List<Map<String, String>> list = args.getInfos();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "result = " + result + "optType = " + optType + "list.size = " + list);
        }

        // Only replies whose count value equals 1 are appended to the shared list and redrawn; any
        // other value is only logged.
        if (optType == 1) {
            nobleInfoList.addAll(list);
            listAdapter.setHonourCapMaps(nobleInfoList);
            listAdapter.notifyDataSetChanged();
        }
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs arg) {
        showPersonalInfoCard(arg.getUserInfo());
    }

    /**
     * The queries are sent even when the list is null or empty; uidList is then passed empty.
     */
    private void queryTreasureAndNobleInfo(List<RichTopInfo> list) {
        // A fresh list replaces the previous uids on each call, so an empty or null input sends
        // both queries with an empty list.
        uidList = new ArrayList<>();
        if (list != null && list.size() != 0) {

            for (int i = 0; i < list.size(); i++) {
                uidList.add(new Uint32(list.get(i).uid));
            }

        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "queryTreasureInfoAndNobleInfo uids==" + uidList);
        }
        CoreFactory.getCore(ITrueLoveCore.class).updateUserList(uidList, 0);
        CoreFactory.getCore(IEntIdentityCore.class).notifyNobleUsers(LoginUtil.getCurrentUid(), uidList, 1);
    }

    private boolean isCurrentChannel(long sid, long subSid) {
        // Both ids must match. For example, sid 100 and ssid 200 against a current channel of
        // 100/201 returns false.
        return sid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid &&
                subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused. Because bindEvent uses compareAndSet, binding
        // again while already bound does nothing.
        if (eventBinder == null) {
            eventBinder = new RichTopComponent$$EventBinder();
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
     * Static accessors for selectedUid, used by the anonymous listeners; setSelectedUid returns
     * the uid it stored.
     */
    public static long getSelectedUid(RichTopComponent component) {
        return component.selectedUid;
    }

    public static long setSelectedUid(RichTopComponent component, long uid) {
        component.selectedUid = uid;
        return uid;
    }

}
