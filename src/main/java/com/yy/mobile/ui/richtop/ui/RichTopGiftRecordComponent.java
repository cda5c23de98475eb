/*
 * Shows a pull-to-refresh list that combines sale-commission warnings, a divider and the live gift
 * records of the current channel. On view creation the list is seeded from gift data already held
 * by the rich-top core. A query is sent only when that data is empty, and a repeating one-minute
 * refresh is scheduled. Gift results and commission results arrive through separate bus handlers,
 * and each sets its own loaded flag. The no-data view is adjusted only after both flags are set.
 * Tapping a row opens a personal card, either at once from a cached profile or once the requested
 * profile event arrives.
 */
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionResp_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物贡献榜
 */
public class RichTopGiftRecordComponent extends BaseLinkFragment {

    /**
     * 1 × 60 × 1000 = 60000 ms, the delay between automatic gift refreshes.
     */
    public static final long REFRESH_INTERVAL = 1 * 60 * 1000;

    public EventBinder eventBinder;
    public boolean pendingRefresh = false;
    public PullToRefreshListView listView;
    public RichTopGiftRecordAdapter adapter;
    public RelativeLayout noDataView;
    /**
     * Holds the uid of the last tapped row until its card is shown, then returns to 0. It lets
     * profile events be matched to the tap.
     */
    public long clickedUid;
    /**
     * Raw list mixing DividerEntity, SaleNobelCommissionWarn and RichTopLiveGiftInfo items. The
     * adapter is given this same instance, so every change must be followed by
     * notifyDataSetChanged.
     */
    public List items = new ArrayList();
    /**
     * Kept apart from items so the warnings can be removed from items and put back at the top each
     * time the list is rebuilt.
     */
    public List<EntIdentity.SaleNobelCommissionWarn> commissionWarns = new ArrayList<>();
    public boolean giftLoaded;
    public boolean commissionLoaded;

    public static RichTopGiftRecordComponent newInstance() {
        return new RichTopGiftRecordComponent();
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return loadClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_richtop_gift_record_component, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_contribution);
        noDataView = (RelativeLayout) view.findViewById(R.id.richtop_now_no_data);
        // The divider is always added first, so a list holding only this entry means there is no
        // data.
        items.add(new DividerEntity());

        List<RichTopLiveGiftInfo> giftInfos = CoreFactory.getCore(IRichTopCore.class).getRichTopLiveGiftInfos();
        items.addAll(giftInfos);
        adapter = new RichTopGiftRecordAdapter(items, getActivity());
        listView.setAdapter(adapter);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setOnScrollListener(new PauseOnScrollListener(true, true));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        listView.setHeaderBackgroundColor(getResources().getColor(R.color.color_white));
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getAdapter().getItem(position);
                // Rows of any other type, such as the divider, leave uid at 0, so no card is
                // opened.
                long uid = 0L;
                if (o instanceof RichTopLiveGiftInfo) {
                    uid = ((RichTopLiveGiftInfo) o).uid;
                } else if (o instanceof EntIdentity.SaleNobelCommissionWarn) {
                    uid = ((EntIdentity.SaleNobelCommissionWarn) o).buyUid;
                }
                long previousUid = RichTopGiftRecordComponent.this.clickedUid;
                clickedUid = uid;
                // A second tap on the same uid while its profile is still pending does nothing.
                // For example, after tapping uid 42 twice, previousUid and uid are both 42. Once
                // the card has been shown, clickedUid is reset to 0 and the next tap works again.
                if (previousUid != uid && uid > 0) {
                    if (CoreFactory.getCore(IProfileCore.class).getUserInfo(uid) != null) {
                        showPersonalCard(CoreFactory.getCore(IProfileCore.class).getUserInfo(uid));
                    } else {
                        CoreFactory.getCore(IProfileCore.class).requestUserInfo(uid);
                    }
                }
            }
        });
        // A query is sent only when the core returned no cached gifts, leaving just the divider.
        if (items.size() == 1 && items.get(0) instanceof DividerEntity) {
            // 第一次进来才有数据
            showLoading();
            requestData();
        }
        // The refresh loop starts on every view creation, whether or not cached data existed.
        getHandler().postDelayed(refreshRunnable, REFRESH_INTERVAL);

        long uid = LoginUtil.getCurrentUid();
        CoreFactory.getCore(IEntIdentityCore.class).requestNobleTrueLove(uid); // 礼物警告
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the refresh loop for this view. The lists are cleared so the next onCreateView
        // starts again from a single divider and re-seeds from the core.
        getHandler().removeCallbacks(refreshRunnable);
        commissionWarns.clear();
        items.clear();
        super.onDestroyView();
    }

    public void showPersonalCard(EntUserInfo entUserInfo) {
        if (getActivity() == null) {
            return;
        }
        // Profile events for other users, or arriving after no row is pending, are ignored.
        // Resetting clickedUid keeps later events for the same uid from opening the card again.
        if (entUserInfo != null && clickedUid > 0 && clickedUid == entUserInfo.uid) {
            clickedUid = 0;
            new PersonalInfoCardBuilder(entUserInfo.uid)
                    .setIsAnchor(entUserInfo.userType == 1)
                    .withFragmentManager(getFragmentManager()).showCard();
        }
    }

    private void requestData() {
        CoreFactory.getCore(IRichTopCore.class).queryLiveGift(0, 50);
    }


    public View.OnClickListener loadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            requestData();
        }
    };

    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing queued copies before re-posting keeps only one refresh pending at any time.
            getHandler().removeCallbacks(refreshRunnable);
            requestData();
            getHandler().postDelayed(refreshRunnable, REFRESH_INTERVAL);
        }
    };

    public void onQueryRichTopLiveGift(IRichTopClient_onQueryRichTopLiveGift_EventArgs pListener) {
        long sid = pListener.sid;
        long ssid = pListener.subSid;
        List<RichTopLiveGiftInfo> infos = pListener.richTopLiveGiftInfoList;
        // The status and the loaded flag are updated before the channel check, so results for
        // another channel still clear the loading state.
        hideStatus();
        giftLoaded = true;
        if (isCurrentChannel(sid, ssid)) {
            listView.onRefreshComplete();
            // The list is rebuilt in a fixed order: warnings, then the divider, then the gifts.
            // With 2 warnings and 3 gifts this gives [w1, w2, divider, g1, g2, g3].
            items.clear();
            items.add(new DividerEntity());
            if (infos != null && !infos.isEmpty()) {
                items.addAll(infos);
            }
            if (!commissionWarns.isEmpty()) {
                items.addAll(0, commissionWarns);
            }
            if (adapter != null && checkActivityValid()) {
                adapter.notifyDataSetChanged();
            }
            // A size of 1 means only the divider remains, so the no-data view is shown over the
            // list.
            if (giftLoaded && commissionLoaded) {
                if (items.isEmpty()) {
                    showNoData();
                } else if (items.size() == 1) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onRichTopError(IRichTopClient_onQueryRichTopError_EventArgs pListener) {
        IEntProtocol request = pListener.request;
        EntError e = pListener.error;

        // An error only ends the pull-refresh animation; the list content stays as it was.
        if (request != null && listView != null) {
            listView.onRefreshComplete();
        }
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        final EntUserInfo userInfo = args.getUserInfo();
        showPersonalCard(userInfo);
    }

    public void onSaleNobelCommissionWarn(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs pListener) {
        EntIdentity.SaleNobelCommissionWarn warn = pListener.getWarn();
        if (warn != null) {
            // A pushed warning goes into both lists so that a later full response can remove it
            // through commissionWarns.
            commissionWarns.add(warn);
            items.add(0, warn);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onSaleNobelCommissionResp(IEntIdentityClient_onSaleNobelCommissionResp_EventArgs pListener) {
        final long uid = pListener.getUid();
        final ArrayList<EntIdentity.SaleNobelCommissionWarn> warnings = pListener.getWarnings();
        // The flag is set even for an empty response. In that case the existing warnings stay in
        // the list.
        commissionLoaded = true;
        if (warnings != null && !warnings.isEmpty()) {
            hideStatus();
            // Old warnings are removed by equality before the new ones are put back at index 0, so
            // the list is not filled with both old and new warnings.
            items.removeAll(commissionWarns);
            commissionWarns.clear();
            commissionWarns.addAll(warnings);
            items.addAll(0, commissionWarns);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Evaluated only once gift results have also arrived, using the same size rule as the gift
        // handler.
        if (commissionLoaded && giftLoaded) {
            if (giftLoaded && items.isEmpty()) {
                showNoData();
            } else if (items.size() == 1) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isCurrentChannel(long sid, long ssid) {
        // Results count only when both the top channel id and the sub-channel id equal those of
        // the current channel.
        return sid == ChannelApi.Factory.get()
                .getCurrentChannelInfo().topSid && ssid == ChannelApi.Factory.get()
                .getCurrentChannelInfo().subSid;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created on the first bind and reused, so its one-time subscribe guard
        // applies across rebinds.
        if (eventBinder == null) {
            eventBinder = new RichTopGiftRecordComponent$$EventBinder();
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

    public static class DividerEntity {

    }
}
