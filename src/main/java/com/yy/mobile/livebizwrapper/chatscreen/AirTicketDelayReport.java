/*
 * Tracks one channel switch started by clickToChannel and reports it after the target channel is
 * current and has a positive top mic uid. clickToChannel records the current top sid as the
 * source, stores the target sid and sets mClicking. The join-success and mic-queue callbacks both
 * arrive through the generated event binder. The first callback that matches calls
 * PublicChatStatisticUtils.reportTripleStat, then resets all three fields, so each click yields at
 * most one report.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatStatisticUtils;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.util.log.MLog;

public class AirTicketDelayReport extends EmptyEventCompat {
    public static final String TAG = "AirTicketDelayReport";

    public EventBinder eventBinder;
    /**
     * Together with mClicking false, zero here means no switch is pending.
     */
    public long mClickFromSid = 0;
    public long mClickToSid = 0;
    public boolean mClicking = false;

    public static AirTicketDelayReport getInstance() {
        return Holder.get();
    }

    private static class Holder {
        /**
         * Created when Holder is first loaded on the first getInstance call; the constructor
         * subscribes to events at that moment.
         */
        public static AirTicketDelayReport INSTANCE = new AirTicketDelayReport();

        public static AirTicketDelayReport get() {
            return INSTANCE;
        }
    }

    public AirTicketDelayReport() {
        onEventBind();
    }

    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        // 点击频道之后，接收到的第一个onUpdateCurrentChannelMicQueue回调
        long newTopUid = args.getTopUid();
        MLog.debug(TAG, "updateCurrentChannelMicQueue: newTopUid=%d", newTopUid);
        // The top uid comes from the event here, not from ChannelApi; a non-positive uid leaves
        // the pending click for a later callback.
        if (getCurrentTopSid() == mClickToSid && mClicking && newTopUid > 0) {
            MLog.warn(TAG, "updateCurrentChannelMicQueue: mClickFromSid=%s, mClickToSid=%s, newTopUid=%s", mClickFromSid, mClickToSid, newTopUid);
            PublicChatStatisticUtils.reportTripleStat(mClickFromSid, mClickToSid, newTopUid);
            mClickFromSid = 0;
            mClickToSid = 0;
            mClicking = false;
        }
    }

    public void clickToChannel(long clickToSid) {
        MLog.debug(TAG, "clickToChannel:");
        // A second click before a report overwrites the pending switch; the source is 0 when no
        // channel info is available.
        mClickFromSid = getCurrentTopSid();
        mClickToSid = clickToSid;
        mClicking = true;
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.debug(TAG, "onJoinChannelSuccess:");
        long newTopSid = getCurrentTopSid();
        long newTopUid = ChannelApi.Factory.get().getCurrentTopMicId();
        if (newTopSid == mClickToSid && mClicking && newTopUid > 0) {
            MLog.warn(TAG, "onJoinChannelSuccess: mClickFromSid=%s, mClickToSid=%s, newTopUid=%s", mClickFromSid, mClickToSid, newTopUid);
            PublicChatStatisticUtils.reportTripleStat(mClickFromSid, mClickToSid, newTopUid);
            mClickFromSid = 0;
            mClickToSid = 0;
            mClicking = false;
        }
    }

    /**
     * 获取当前频道
     */
    public long getCurrentTopSid() {
        // Returns 0 when ChannelApi or its current channel info is null.
        if (ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
            return ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        } else {
            return 0;
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; calling bindEvent again without unbinding does
        // nothing because of its compareAndSet guard.
        if (eventBinder == null) {
            eventBinder = new AirTicketDelayReport$$EventBinder();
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
