/*
 * Keeps the mic-card state for the current channel: the card address picked for the top uid, and a
 * switch for whether the card is available. Channel events delivered through the event binder
 * drive this state. Leaving the channel, a TuoRen change, or a join that changed channel clears
 * the address. A mic-queue update with a new top uid sends a query through IEntCore and picks an
 * address from the reply. The outcome is posted on RxBus as an onQueryMicCard event, with an empty
 * list when the top uid is 0. The constructor binds events and registers the protocol classes
 * before any query can run.
 */
package com.duowan.mobile.basemedia.miccard;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore;
import com.duowan.mobile.basemedia.api.miccard.MicCardProtocol;
import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.IEntCore;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 麦位小卡片Core
 */
public class MicCardCoreImpl extends AbstractBaseCore implements IMicCardCore {

    public static final String TAG = "MicCardCoreImpl";
    public EventBinder eventBinder;

    /**
     * An empty string means no card address is known. clear() restores this value, and each query
     * reply may replace it.
     */
    public String micCardUrl = "";
    /**
     * Starts true and changes only through setMicCardEnabled. isMicCardAvailable returns it
     * unchanged.
     */
    public boolean slideEnabled = true;

    public MicCardCoreImpl() {
        onEventBind();
        MicCardProtocol.registerProtocols();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            // The binder is created lazily and then reused, so repeated onEventBind calls hit its
            // once-only guard instead of subscribing again.
            eventBinder = new MicCardCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }

    @Override
    public Flowable<MicCardProtocol.QueryMicCardRsp> queryMicCard(final long topCid, final long subCid, final long anchorId) {
        MLog.info(TAG, "topCid = " + topCid + " subCid = " + subCid + " anchorId = " + anchorId);
        MicCardProtocol.QueryMicCardReq req = new MicCardProtocol.QueryMicCardReq();
        // Each id is converted with Uint32.toUInt, and anchorId is placed in the request's size
        // field.
        req.topCid = Uint32.toUInt(topCid);
        req.subCid = Uint32.toUInt(subCid);
        req.size = Uint32.toUInt(anchorId);
        // The reply is delivered through a Flowable typed by the response class, so callers must
        // subscribe to receive it.
        return CoreFactory.getCore(IEntCore.class).sendAsFlowable2(MicCardProtocol.QueryMicCardRsp.class, req);
    }

    @Override
    public void setMicCardEnabled(boolean enabled) {
        MLog.infoFormat(TAG, "setEnableSlide from %b to %b", slideEnabled, enabled);
        this.slideEnabled = enabled;
    }

    @Override
    public boolean isMicCardAvailable() {
        return slideEnabled;
    }

    @Override
    public String getMicCardToken() {
        return micCardUrl;
    }

    @Override
    public void clear() {
        MLog.info(TAG, "clear");
        micCardUrl = "";
    }

    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
        MLog.info(TAG, "onChannelTuoRenChanged");
        clear();
    }

    public void onJoinChannelSuccess(OnJoinChannelSuccessForBaseMedia event) {
        boolean isSubChannel = event.getEventArgs().isChannelChanged();
        MLog.infoFormat(TAG, "onJoinChannelSuccess, isSubChannel:%b", isSubChannel);
        // Only a join whose args report isChannelChanged as true resets the address; any other
        // join keeps it.
        if (isSubChannel)
            clear();
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        MLog.info(TAG, "leaveCurrentChannel");
        clear();
    }

    public void updateCurrentChannelMicQueue(UpdateCurrentChannelMicQueueForBaseMedia event) {
        IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs = event.getArgs();
        List<Long> micList = eventArgs.getMicQueue();
        long oldTopUid = eventArgs.getChannelId();
        long newTopUid = eventArgs.getTopUid();
        boolean changeTop = eventArgs.getMicOpen();
        MLog.infoFormat(TAG, "updateCurrentChannelMicQueue: micList = %s, oldTopUid = %d, newTopUid = %d, changeTop = %b", micList, oldTopUid, newTopUid, changeTop);
        // A query runs only when the value from getChannelId is 0 or differs from getTopUid. For
        // example, 100 and 100 does nothing, 100 and 200 queries for 200, and 0 and 0 enters and
        // takes the reset branch below.
        if (oldTopUid == 0 || oldTopUid != newTopUid) {
            final long curTopCid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            final long curSubCid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
            // A top uid of 0 leaves no one to query. The address is reset at once, and listeners
            // get an empty list along with the current channel ids.
            if (newTopUid == 0) {
                micCardUrl = "";
                RxBus.getDefault().post(new IMicCardClient_onQueryMicCard_EventArgs(curTopCid, curSubCid, newTopUid, new ArrayList<String>()));
                return;
            }
            queryMicCard(ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                    newTopUid)
                    .subscribe(new Consumer<MicCardProtocol.QueryMicCardRsp>() {
                        @Override
                        public void accept(MicCardProtocol.QueryMicCardRsp rsp) throws Exception {
                            // The old address is cleared first, so the break test in the loop
                            // below only ever sees values from this reply.
                            clear();
                            List<Map<Uint32, String>> micCarInfo = rsp.maiCardInfo;
                            List<String> micCardList = new ArrayList<String>();
                            // 按 1 到 5 的顺序取第一个非空的卡片地址
                            for (int i = 1; i <= 5; i++) {
                                // Example with maps [{2:"a"}, {1:""}]: key 1 finds "" in the
                                // second map and stores it but adds nothing. Key 2 then finds "a"
                                // in the first map, adds it, and both loops stop. The list
                                // therefore holds at most one address, and it stays empty if no
                                // key from 1 to 5 has a non-empty value.
                                Uint32 key = new Uint32(i);
                                for (Map<Uint32, String> item : micCarInfo) {
                                    if (item.containsKey(key)) {
                                        micCardUrl = item.get(key);
                                        if (!TextUtils.isEmpty(micCardUrl)) {
                                            micCardList.add(micCardUrl);
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(micCardUrl)) {
                                    break;
                                }
                            }
                            MLog.infoFormat(TAG, "micCarInfo = %s, micCardUrl = %s， micCardList = %s ", micCarInfo, micCardUrl, micCardList);
                            // The event carries the channel and anchor ids taken from the reply,
                            // not the channel read before the request. Errors from the request go
                            // to the logging error consumer instead.
                            RxBus.getDefault().post(new IMicCardClient_onQueryMicCard_EventArgs(rsp.topCid.longValue(), rsp.subCid.longValue(), rsp.anchorId.longValue(), micCardList));
                        }
                    }, RxUtils.errorConsumer(TAG));
        }

    }
}
