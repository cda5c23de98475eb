/*
 * Presenter for the info bar of an official channel, built on CommonLiveInfoPresenter.
 * initFollowState registers a contribution listener with IProgramInfoCore that turns contribution
 * changes into the view's official-link text. The generated binder delivers advertisement events
 * and contribution-visibility events from the "Live" plugin bus, but only when that bus is an
 * RxBus. Helper methods resolve the top channel id from ChannelApi, falling back when an id is
 * zero, to check the filter whitelist or official status. Follow-state changes and leaving the
 * channel reach the view after the parent's handling.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.config.ILiveFilterCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.advertisement.Advertisement;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_updateAd_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_showContributionNms_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.view.IOfficialLiveInfoView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

/**
 * 官方频道直播信息
 */
public class OfficialLiveInfoPresenter extends CommonLiveInfoPresenter<IOfficialLiveInfoView> {
    public static final String TAG = "OfficialLiveInfoPresenter";

    public IProgramInfoCore.OnContributionListener contributionListener;//贡献值监听器
    /**
     * Written only when the listener gets a non-empty sub-id with a non-negative value and count.
     * The zero fallback leaves it unchanged, so onShowContributionNms still shows the last good
     * sub-id.
     */
    public String contributionText;//贡献信息内容

    @Override
    public void requestAnchorInfo() {
        MLog.info(TAG, "initReqData:");
        requestSubscribe("initReqData");
        reqUserDetailInfo("initReqData");
    }

    /**
     * 获取最新的主播uid（当前频道首麦）。
     */
    @Override
    public long getLatestAnchorUid() {
        // Delegates to scheduleFollowStateRefresh, which only reads the current top mic id from
        // ChannelApi.
        return scheduleFollowStateRefresh();
    }

    public long scheduleFollowStateRefresh() {
        return ChannelApi.Factory.get().getCurrentTopMicId();
    }

    public void initFollowState() {
        // 添加贡献值监听器
        contributionListener = new IProgramInfoCore.OnContributionListener() {
            @Override
            public void onContributionChanged(long contributionValue, long contributionCount, String busiSubId) {
                // Value and count only gate the text and are never shown. Example: id "abc" with
                // value 5 and count 2 stores "abc" and shows "abc 贡献值". An empty id, or a value of
                // -1, shows "0 贡献值" instead.
                String busiSubName = busiSubId;
                if (!TextUtils.isEmpty(busiSubName) && contributionValue >= 0 && contributionCount >= 0) {
                    contributionText = busiSubName;
                    busiSubName += " 贡献值";
                } else {
                    busiSubName = "0 贡献值";
                }

                // With no view, the computed text is dropped.
                if (getView() != null) {
                    getView().setOfficialLink(busiSubName);
                }
            }
        };
        CoreFactory.getCore(IProgramInfoCore.class).addContributionListener(contributionListener);
    }

    /**
     * The top channel id is taken from topASid, then topSid, then the joining top sid, skipping
     * zeros. For example, topASid 0 and topSid 123 checks "123". If all three are zero, "0" is
     * checked. The result is false when no ILiveFilterCore is available.
     */
    public boolean applyProgramInfo() {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        long topSid = channelInfo.topASid;
        if (topSid == 0) {
            topSid = channelInfo.topSid;
        }
        long lastTopSid = ChannelApi.Factory.get().getJoiningTopSid();

        if (topSid == 0) {
            topSid = lastTopSid;
        }

        // 频道是否在过滤白名单中
        ILiveFilterCore liveFilterCore = CoreFactory.getCore(ILiveFilterCore.class);
        return liveFilterCore != null && liveFilterCore.isInWhiteList(String.valueOf(topSid));
    }

    /**
     * 当前频道是否是官方频道。
     */
    public boolean isOfficialChannel() {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // Unlike applyProgramInfo, this ignores topASid: it uses topSid, or the joining top sid
        // when topSid is 0.
        long topSid = channelInfo.topSid;
        long lastTopSid = ChannelApi.Factory.get().getJoiningTopSid();

        if (topSid == 0) {
            topSid = lastTopSid;
        }

        IChannelOfficialInfoCore core = CoreFactory.getCore(IChannelOfficialInfoCore.class);
        boolean isOfficial = core.isOfficialChannel(topSid);
        MLog.infoTagged(TAG, "isOfficialChannel: isOfficial=%s", isOfficial);
        return isOfficial;

    }

    /**
     * @param hasFollow 是否已关注
     */
    @Override
    public void onFollowStateChanged(boolean hasFollow) {
        super.onFollowStateChanged(hasFollow);
        MLog.infoTagged(TAG, "updatePureFollowState: hasFollow:%b", hasFollow);
        // hasFollow goes straight to setOfficialEnabled, so the official control follows the
        // follow state.
        if (getView() != null) {
            getView().setOfficialEnabled(hasFollow);
        }
    }

    @Override
    public void onClickAnchorInfo(FragmentManager fragmentManager) {
        MLog.info(TAG, "onClickAnchorInfo：mEntUserInfo=" + entUserInfo);

        // Any failed check ends in handleInvalidActivity: an invalid activity, no user info, a uid
        // of 0, or no biz holder.
        if (!checkActivityValid()  || entUserInfo == null || entUserInfo.uid == 0 || getProgramInfoBizHolder() == null) {
            handleInvalidActivity();
            return;
        }

        // A userType of 1 becomes true for the second argument; any other type gives false.
        getProgramInfoBizHolder().refreshOnProgramInfo(
                entUserInfo.uid,
                entUserInfo.userType == 1,
                anchorNickname);
    }

    public void onAdvertisementUpdated(IAdvertisementClient_updateAd_EventArgs args) {
        Advertisement ad = args.advertisement;
        MLog.info(TAG, "loadAdvertisementPic ad=" + ad);
        // The event's advertisement is passed to the view as is; with no view the update is
        // dropped.
        if (getView() != null) {
            getView().setAdvertisement(ad);
        }
    }

    public void onShowContributionNms(IProgramInfoClient_showContributionNms_EventArgs args) {
        // 显示礼物贡献
        boolean hasChanged = args.visible;
        MLog.info(TAG, "showContributionNms mContributionNms = " + contributionText);
        // Text appears only for a visible event and only after the listener has stored a sub-id. A
        // hidden event changes nothing on the view.
        if (hasChanged && !TextUtils.isEmpty(contributionText) && getView() != null) {
            getView().setOfficialLink(contributionText + " 贡献值");
        }
    }

    /**
     * 离开频道通知
     * @param args 通知参数
     */
    @Override
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        super.leaveCurrentChannel(args);
        if (getView() != null) {
            // After the parent's leave handling, the view is switched back to the official badge.
            getView().showOfficialBadge();
        }
    }

    /**
     * Binder for the two plugin-bus events, created on the first bind and reused for every later
     * bind.
     */
    public EventBinder eventBinder13;
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder13 == null) {
            eventBinder13 = new OfficialLiveInfoPresenter$$EventBinder();
        }
        eventBinder13.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder13!=null) {
            eventBinder13.unBindEvent();
        }
    }
}
