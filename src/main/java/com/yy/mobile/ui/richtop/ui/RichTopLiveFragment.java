/*
 * Shows the rich-top ranking of the current channel in a pull-to-refresh list and opens a user
 * card when a ranked user is tapped. onCreateView builds the list and footer, then calls
 * requestData. Results come back as bus events bound in onEventBind. onQueryRichTopLive fills the
 * adapter for the matching channel, onQueryRichTopError ends the refresh, and
 * onQueryNobleInfoByUids appends identity maps to cachedRanks, which the adapter was given.
 * needInitialFetch and cachedRanks are static, so every instance shares them and they outlive one
 * view. targetUid links a tap to a later onRequestProfile reply.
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
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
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
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.live.template.BackupTemplateHelperKt;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTopLiveFragment extends BaseLinkFragment {
    public static final String SHOW_GIFT_BROADCAST_KEY = "show_gift_broadcase";
    public RichTopListAdapter adapter;
    public PullToRefreshListView pullListView;
    public IRichTopCore richTopCore;
    public ChannelApi channelApi;

    public static final int INITIAL_OFFSET = 0;
    public static final int PAGE_SIZE = 10;

    public static final int MAX_ITEM_COUNT = 50;
    // 视图底部条目
    public View footerView;
    public View emptyView;
    public static final String TAG = "RichTopLiveFragment";
    //是否需要查询
    public static boolean needInitialFetch = true;
    /**
     * Appended to by onQueryNobleInfoByUids when the reply count is 1. Nothing here clears it, so
     * entries survive across views and instances.
     */
    public static List<Map<String, String>> cachedRanks = new ArrayList<>();
    // 尊贵用户ids 用于请求
    public ArrayList<Uint32> uidList = new ArrayList<>();
    public EventBinder eventBinder;

    /**
     * 返回 RichTopLiveFragment 实例。
     */
    public static RichTopLiveFragment newInstance() {
        return new RichTopLiveFragment();
    }

    public static long getTargetUid(RichTopLiveFragment fragment) {
        return fragment.targetUid;
    }

    public static long setTargetUid(RichTopLiveFragment fragment, long uid) {
        fragment.targetUid = uid;
        return uid;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // The retry click shows loading and then goes through the same requestData condition as
        // pull-to-refresh.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                requestData();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("myf", "RichTopLiveFragment onCreate");
        }
        super.onCreate(savedInstanceState);
        // requestData uses channelApi, so it must not run before onCreate.
        richTopCore = CoreFactory.getCore(IRichTopCore.class);
        channelApi = ChannelApi.Factory.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("myf", "RichTopLiveFragment onCreateView");
        }
        final View view = inflater.inflate(R.layout.layout_richtop_component, container, false);

        // setHonourCapMaps receives the static cachedRanks list, which onQueryNobleInfoByUids
        // later appends to before calling notifyDataSetChanged.
        adapter = new RichTopListAdapter(getActivity(), null, null, false);
        adapter.setHonourCapMaps(cachedRanks);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.list_contribution);
        pullListView.setScrollingWhileRefreshingEnabled(true);
        pullListView.getRefreshableView().setDividerHeight((int) ResolutionUtils.convertDpToPixel(0.5F, getActivity()));
        pullListView.setOnScrollListener(new PauseOnScrollListener(true, true));
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        pullListView.setHeaderBackgroundColor(getResources().getColor(R.color.color_white));
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own adapter also covers the footer row, so the item may not be a
                // RichTopInfo.
                final Object item = parent.getAdapter().getItem(position);

                if (item instanceof RichTopInfo) {
                    long uid = ((RichTopInfo) item).uid;
                    // Example: targetUid is 0 and the user taps uid 42, so targetUid becomes 42.
                    // If the profile is cached, the card opens now and showUserInfoCard resets
                    // targetUid to 0. Otherwise requestUserInfo is sent and the card opens when
                    // onRequestProfile delivers uid 42. A second tap on 42 while the request is
                    // pending does nothing.
                    if (uid > 0) {
                        if (getTargetUid(RichTopLiveFragment.this) != uid) {
                            setTargetUid(RichTopLiveFragment.this, uid);
                            if (CoreFactory.getCore(IProfileCore.class).getUserInfo(uid) != null) {
                                showUserInfoCard(CoreFactory.getCore(IProfileCore.class).getUserInfo(uid));
                            } else {
                                CoreFactory.getCore(IProfileCore.class).requestUserInfo(uid);
                            }
                        }
                        return;
                    }
                }

                // Tapping the footer or a row without a positive uid clears targetUid, so a late
                // profile reply for an earlier tap opens no card.
                setTargetUid(RichTopLiveFragment.this, 0);
            }
        });

        footerView = inflater.inflate(R.layout.layout_richtop_list_foot, null);
        View reachTopBtn = footerView.findViewById(R.id.btn_reach_top);
        reachTopBtn.setOnClickListener(mReachTopOnClickListener);
        // The footer is added before setAdapter; refreshFooterView then removes it and adds it
        // back only when the list has nothing to show.
        pullListView.getRefreshableView().addFooterView(footerView);
        pullListView.setAdapter(adapter);

        refreshFooterView();

        // The first request is made only after pullListView and adapter exist, because the result
        // handlers use both without null checks.
        requestData();
        return view;
    }

    /**
     * Uid whose card is awaited; 0 means none. showUserInfoCard acts only when the profile's uid
     * equals it.
     */
    public long targetUid;

    @Override
    public void onDestroy() {
        MLog.info("myf", "RichTopLiveFragment onDestroyView");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        MLog.info("myf", "RichTopLiveFragment onDestroyView");
        // 没有缓存数据时，下次需要重新查询
        if (cachedRanks.size() <= 0) {
            needInitialFetch = true;
        }
        super.onDestroyView();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        // This event can arrive before any view exists, hence the null check. Clearing both lists
        // drops the previous channel's ranking.
        if (adapter != null) {
            adapter.setGiftInfos(null);
            adapter.setTopInfos(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info("myf", "RichTopLiveFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info("myf", "RichTopLiveFragment onResume");
    }

    public void requestData() {
        // Acts only when in a channel and the rich-top core's pending flag is set; otherwise it
        // only logs an error.
        if (channelApi.getChannelState() == ChannelState.In_Channel && CoreFactory.getCore(IRichTopCore.class).isPendingFlag()) {
            ChannelApi.Factory.get().getCurrentChannelInfo();
        } else {
            MLog.error("myf", "RichTopLiveFragment current not in channel or current channel has not live rich top");
        }
    }

    public void refreshFooterView() {
        if (pullListView != null && adapter != null && footerView != null) {
            // Removing first keeps the footer from being added twice. It returns only when the top
            // and gift lists are both empty, there is no mobile-live connection and no backup
            // template is available.
            pullListView.getRefreshableView().removeFooterView(footerView);
            if (adapter.getTopInfos().size() == 0
                    && adapter.getGiftInfos().size() == 0
                    && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()
                    && !BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                pullListView.getRefreshableView().addFooterView(footerView);
            }
        }
    }

    public View.OnClickListener mReachTopOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MLog.isDebuggable()) {
                MLog.debug(TAG, "mReachTopOnClickListener onClick()");
            }
            // Checks run in order: network, then login, then channel mode; a failed check shows a
            // toast or the login dialog and stops.
            if (isNetworkAvailable()) {
                if (!LoginUtil.isLogined()) {
                    if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                    }
                } else {
                    // Free and admin modes each get their own toast. Any other mode posts the
                    // show-gift event and then the hide-fragment event on the plugin bus.
                    if (ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode) {
                        toast(R.string.channel_contribution_type_error);
                    } else if (ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.ADMIN_Mode) {
                        toast(R.string.channel_contribution_type_error1);
                    } else {
                        PluginBus.INSTANCE.get().post(new IRichTopClient_showGift_EventArgs());
                        PluginBus.INSTANCE.get().post(new IRichTopClient_onHideRichTopFragment_EventArgs());
                    }
                }
            } else {
                checkNetToast();
            }
        }
    };

    /**
     * 显示用户卡片。
     */
    public void showUserInfoCard(EntUserInfo item) {
        if (getActivity() == null) {
            return;
        }
        // Example: with targetUid 42, a profile for uid 7 is ignored. A profile for 42 resets
        // targetUid to 0 and shows the card, so a repeated reply for 42 is then ignored. userType
        // 1 marks the user as anchor.
        if (item != null && targetUid > 0 && targetUid == item.uid) {
            targetUid = 0;
            new PersonalInfoCardBuilder(item.uid)
                    .setIsAnchor(item.userType == 1)
                    .withFragmentManager(getFragmentManager())
                    .showCard();
        }
    }

    /**
     * 请求尊贵用户身份信息
     */
    public void requestUserIdentity(List<RichTopInfo> richTopInfoList) {
        // A null or empty list adds nothing, but the current uidList is still sent to both cores.
        if (richTopInfoList != null && richTopInfoList.size() != 0) {
            for (int i = 0; i < richTopInfoList.size(); i++) {
                Uint32 uid = new Uint32(richTopInfoList.get(i).uid);
                uidList.add(uid);
            }
        }
        if (MLog.isDebuggable()) {
            MLog.debug("myf", "uids==" + uidList);
        }
        CoreFactory.getCore(ITrueLoveCore.class).updateUserList(uidList, 0);
        // Passes 1 here; onQueryNobleInfoByUids stores only replies whose count is 1.
        CoreFactory.getCore(IEntIdentityCore.class).notifyNobleUsers(LoginUtil.getCurrentUid(), uidList, 1);
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs event) {
        EntUserInfo userInfo = event.getUserInfo();
        showUserInfoCard(userInfo);
    }

    /**
     * 处理返回的尊贵用户信息
     */
    public void onQueryNobleInfoByUids(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs arg) {
        // The uid is used only in the debug log.
        long result = arg.getUid();
        int optType = arg.getCount();
        List<Map<String, String>> list = arg.getInfos();

        if (MLog.isDebuggable()) {
            MLog.debug(TAG, "result======" + result + "optType=====" + optType + "list.size=====" + list.size());
        }

        // Replies with any other count are dropped without touching the adapter.
        if (optType == 1) {
            cachedRanks.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isCurrentChannel(long topSid, long subSid) {
        // Both the top and sub channel ids must match, so a result for another sub-channel under
        // the same top channel is ignored.
        return topSid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid && subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
    }

    public void onQueryRichTopLive(IRichTopClient_onQueryRichTopLive_EventArgs arg) {
        long topSid = arg.sid;
        long subSid = arg.subSid;
        List<RichTopInfo> richTopInfoList = arg.richTopInfoList;

        // Results for other channels leave the list, footer and refresh state unchanged.
        if (isCurrentChannel(topSid, subSid)) {
            pullListView.onRefreshComplete();

            adapter.setTopInfos(richTopInfoList);
            // The gift list is cleared so only the new top list shows. The footer is refreshed
            // after both are set so it reflects the new content.
            adapter.setGiftInfos(null);
            refreshFooterView();

            // Identities are requested only on the first result after needInitialFetch was set.
            if (needInitialFetch) {
                requestUserIdentity(richTopInfoList);
                needInitialFetch = false;
            }
        }
    }

    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs args) {
        IEntProtocol request = args.request;
        EntError e = args.error;
        // Only an error that carries its request ends the refresh. pullListView may still be null
        // if the error arrives before the view is created.
        if (request != null) {
            if (pullListView != null) {
                //尝试让列表结束刷新状态
                pullListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; bindEvent's guard means repeated calls on a bound
        // binder add no subscriptions.
        if (eventBinder == null) {
            eventBinder = new RichTopLiveFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers unbinding before any bind has happened.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
