/*
 * Shows a list of anchors for the current official channel and lets the user follow or unfollow
 * each one. onViewCreated calls requestData, which asks IChannelOfficialInfoCore for the current
 * channel's anchors. The reply comes back through the event binder into onReqAnchorListRsp. That
 * method fills in each anchor's follow state from the ISubscribeCore cache and moves the top-mic
 * anchor to the front before handing the list to the adapter. Follow-button taps arrive through
 * OnSubscribeListener, which records currentPosition and currentUid before starting a request. The
 * later result events update only the row at that recorded position.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.abtest.ui.StyleNoDataResource;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebizwrapper.officialchannel.AnchorInfo;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.ListViewForScrollView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnchorListComponent extends Component implements AnchorListItem.OnSubscribeListener  {

    public static final String TAG = "AnchorListComponent";
    public View rootView;
    public ListViewForScrollView listView;
    public AnchorListAdapter adapter;
    public ChannelApi channelApi;
    /**
     * currentPosition and currentUid are written by row taps and follow-button taps. They are read
     * by the subscribe and unsubscribe result handlers to find which row to update. A uid of 0
     * means no tap has been recorded yet.
     */
    public int currentPosition;
    public long currentUid;
    public EventBinder mEventBinder;

    /**
     * Skips the core call when the list is empty. This is the case whenever every anchor's follow
     * state was found in the cache.
     */
    private void cancelSubscribeUids(List<Long> needCancelUids) {
        if (!FP.isNullOrEmpty(needCancelUids)) {
            CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(LoginUtil.getCurrentUid(), needCancelUids);
        }
    }

    public static AnchorListComponent newInstance() {
        return new AnchorListComponent();
    }

    /**
     * Without a network, the reload view is shown on rootView and no request is sent. The list
     * then stays empty until the user retries.
     */
    private void requestData() {
        if (isNetworkAvailable()) {
            showLoading();
            CoreFactory.getCore(IChannelOfficialInfoCore.class).setOfficialInfo(channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid);
        } else {
            showReload(rootView, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // channelApi is set here, before onCreateView and onViewCreated run, because requestData
        // and the statistics code read the current channel from it.
        channelApi = ChannelApi.Factory.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_anchor_list_layout, container, false);
        listView = (ListViewForScrollView) rootView.findViewById(R.id.anchor_list);
        adapter = new AnchorListAdapter(getContext());
        // The adapter passes follow-button taps from its rows back to this component. onDestroy
        // clears the listener again.
        adapter.setSubscribeListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnchorInfo anchorInfo = adapter.getItem(position);
                // Tapping the anchor who is currently live posts an event to close the channel
                // info component. Tapping any other anchor records the row and opens that anchor's
                // info card.
                if (anchorInfo.isCurrent) {
                    PluginBus.INSTANCE.get().post( new IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs());
                } else {
                    // Returns without doing anything once the fragment has lost its context,
                    // because the card and the statistics call both need it.
                    if (getContext() == null || getContext().getResources() == null) {
                        return;
                    }
                    CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTripleEvent(LoginUtil.getCurrentUid(), "51019", "0002");
                    currentPosition = position;
                    currentUid = anchorInfo.uid;
                    new PersonalInfoCardBuilder(anchorInfo.uid)
                            .setFromWatchLive(true)
                            .userIconUrl(anchorInfo.avatar)
                            .addVisibilityRule(OrignBtn.Follow, true)
                            .setIsAnchor(true)
                            .withFragmentManager(getChildFragmentManager())
                            .show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.setSubscribeListener(null);
    }

    /**
     * Applies a batch of follow states to the rows. Events are ignored when the activity is gone
     * or when they belong to a different user than the one logged in. Only anchors whose uid is a
     * key in the map are changed. For example, with the map {5=true} and rows for uids 5 and 7,
     * uid 5 becomes followed and uid 7 keeps its old state.
     */
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs event) {
        long uid                   = event.getUid();
        Map<Long, Boolean> anchorList = event.getBookStatusMap();
        if (getActivity() == null) {
            return;
        }

        if (uid != LoginUtil.getCurrentUid()) {
            return;
        }

        MLog.info(TAG, "uid:" + uid + " AnchorAnchorList:" + anchorList);
        List<AnchorInfo> anchors = adapter.getAnchors();
        if (!FP.isNullOrEmpty(anchors)) {
            for (AnchorInfo anchorInfo : anchors) {
                if (anchorList.containsKey(anchorInfo.uid)) {
                    // The map's Boolean value is unboxed into the primitive field.
                    anchorInfo.isSubscribe = anchorList.get(anchorInfo.uid);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs eventArgs) {
        long anchorId = eventArgs.getAnchorId();
        boolean success = eventArgs.getSuccess();
        eventArgs.getToast();

        // Updates a row only when the result is for the uid recorded at the last tap and the call
        // succeeded. The row at currentPosition is assumed to still hold that anchor, because the
        // position is not checked again.
        if (anchorId == currentUid && currentUid != 0 && success) {
            AnchorInfo anchorInfo = adapter.getItem(currentPosition);
            anchorInfo.isSubscribe = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs eventArgs) {
        long anchorId = eventArgs.getAnchorId();
        boolean success = eventArgs.getSuccess();

        // Mirrors onSubscribeResult but clears the follow flag instead of setting it.
        if (anchorId == currentUid && currentUid != 0 && success) {
            AnchorInfo anchorInfo = adapter.getItem(currentPosition);
            anchorInfo.isSubscribe = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each anchor's follow state comes from the cache. Subscribe sets the flag and NoSubscribe
     * clears it. NoCache adds the uid to needCancelUids, and any other result leaves the flag
     * unchanged. Only the first anchor whose uid equals the top-mic id is marked current. A null
     * or empty list shows the no-data view and leaves the adapter's previous list in place.
     */
    public void onReqAnchorListRsp(IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs data) {
        List<AnchorInfo> anchorInfoList = data.getAnchors();
        List<Long> needCancelUids = new ArrayList<>();
        AnchorInfo topInfo = null;
        boolean hasFindCurrent = false;
        if (anchorInfoList != null && anchorInfoList.size() > 0) {
            for (AnchorInfo info : anchorInfoList) {
                QueryResult queryResult = CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(info.uid);
                if (queryResult == QueryResult.Subscribe) {
                    info.isSubscribe = true;
                } else if (queryResult == QueryResult.NoSubscribe) {
                    info.isSubscribe = false;
                } else if (queryResult == QueryResult.NoCache) {
                    needCancelUids.add(info.uid);
                }
                // the anchor currently on the top mic is moved to the head of the list
                if (info.uid == ChannelApi.Factory.get().getCurrentTopMicId() && !hasFindCurrent) {
                    info.isCurrent = true;
                    topInfo = info;
                    hasFindCurrent = true;
                }
            }
            // The current anchor is moved after the loop, not inside it, because changing the list
            // during the for-each would throw ConcurrentModificationException. For example, [A, B,
            // C] with B on the mic becomes [B, A, C]. The list from the event is changed in place.
            if (topInfo != null) {
                anchorInfoList.remove(topInfo);
                anchorInfoList.add(0, topInfo);
            }
            cancelSubscribeUids(needCancelUids);
            adapter.setAnchors(anchorInfoList);
            // hideStatus clears the loading state that requestData showed.
            listView.setVisibility(View.VISIBLE);
            hideStatus();
        } else {
            showNoData(StyleNoDataResource.instance.getAnchorsIconAlt(), R.string.anchor_list_tips);
        }
    }

    @Override
    public void onUnsubscribe(int position, long uid) {
        if (!checkNetToast()) {
            return;
        }

        if (!checkActivityValid()) {
            return;
        }

        // A guest is sent to the login dialog, and only when BaseFragmentApi is available. The
        // unfollow is not retried after login.
        if (!LoginUtil.isLogined()) {
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) getContext());
            }
            return;
        }
        // Recorded before the dialog opens, so that the unsubscribe result can find the row when
        // the user confirms.
        currentPosition = position;
        currentUid = uid;
        new DialogLinkManager(getContext()).showDialog(new OkCancelDialog("确定不再关注吗?", "不再关注", "取消", true, true, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                // Runs only when the user confirms in the dialog. key2 is "2" here, while the
                // subscribe path sends "1" with the same event ids.
                CoreFactory.getCore(ISubscribeCore.class).pinSubscribe(uid);

                Property property = new Property();
                ChannelInfo channelInfo = channelApi.getCurrentChannelInfo();
                if (channelInfo != null) {
                    // key1 is omitted when there is no current channel info. key2 is always sent.
                    property.putString("key1", String.valueOf(channelInfo.topSid));
                }
                property.putString("key2", "2");
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51019", "0006", property);
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    @Override
    public void onSubscribe(int position, long uid) {
        if (!checkNetToast()) {
            return;
        }

        if (!checkActivityValid()) {
            return;
        }

        if (!LoginUtil.isLogined()) {
            // A guest is sent to a login fragment that is given this anchor's uid through
            // setAutoFollowTargetUid.
            BaseFragmentApi.LoginFragmentBuilder.create(getActivity()).setAutoFollowTargetUid(uid).show();
            return;
        }
        currentPosition = position;
        currentUid = uid;
        CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(uid);

        Property property = new Property();
        ChannelInfo channelInfo = channelApi.getCurrentChannelInfo();
        if (channelInfo != null) {
            property.putString("key1", String.valueOf(channelInfo.topSid));
        }
        property.putString("key2", "1");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51019", "0006", property);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requestData runs only after the view exists, because its loading and reload states use
        // rootView.
        requestData();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles. Its own flag keeps
        // a second bind without an unbind from doing anything.
        if (mEventBinder == null) {
            mEventBinder = new AnchorListComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
