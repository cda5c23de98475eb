/*
 * Turns kick-off events into a delayed, retrying rejoin decision while the user is in a channel. A
 * kick-off posts an OnLoginKickOffRunnable to the main thread, replacing any pending one. The
 * runnable waits while the service connection is not ready. It then picks the IChannelLinkKickOff
 * for the current template's link type and hands it the reason. isReConnect is set by connection
 * changes and read by the runnable, and leaving or joining a channel cancels the pending runnable.
 */
package com.duowan.mobile.basemedia.channel.kickoff;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

import java.util.Arrays;

/**
 * 频道连麦下踢的处理
 */

public class ChannelLinkUserKickOffHandler extends EmptyEventCompat{

    public static final String TAG = "ChannelLinkUserKickOffHandler";

    /**
     * Created lazily by getInstance with double-checked locking. volatile makes the constructed
     * object visible to other threads reading the field.
     */
    public static volatile ChannelLinkUserKickOffHandler instance;

    public OnLoginKickOffRunnable loginKickOffRunnable;

    public boolean isReConnect;

    public EventBinder mEventBinder;

    public ChannelLinkUserKickOffHandler() {
        // Binding here means creating the singleton is enough to start receiving kick-off and
        // connection events.
        onEventBind();
    }

    public static ChannelLinkUserKickOffHandler getInstance() {
        if (instance == null) {
            synchronized (ChannelLinkUserKickOffHandler.class) {
                if (instance == null) {
                    instance = new ChannelLinkUserKickOffHandler();
                }
            }
        }
        return instance;
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        final byte[] strReason = args.getData();
        final int uReason = args.getReason();
        ChannelState channelState = ChannelApi.Factory.get().getChannelState();
        MLog.info(TAG, "IAuthClient onKickOff strReason = " + Arrays.toString(strReason) + " uReason = " + uReason + " channelState = " + channelState);
        if (channelState != ChannelState.No_Channel){
            if (loginKickOffRunnable != null){
                // Only the latest kick-off is acted on: an earlier, still queued runnable is
                // cancelled before the new one is posted.
                YYTaskExecutor.cancelTask(loginKickOffRunnable);
                loginKickOffRunnable = null;
            }
            loginKickOffRunnable = new OnLoginKickOffRunnable(strReason, uReason);
            YYTaskExecutor.postToMainThread(loginKickOffRunnable);
        }
    }

    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs args) {
        IEntClient.SvcConnectState state = args.getState();
        MLog.info(TAG, "onSvcConnectChange SvcEvent.ETSvcChannelState = " + state);
        // Any state other than STATE_READY marks a reconnect in progress, and READY clears it. For
        // example, a drop followed by READY lets a waiting runnable proceed on its next one-second
        // check.
        if (state == IEntClient.SvcConnectState.STATE_READY) {
            if (isReConnect) {
                isReConnect = false;
            }
        } else {
            isReConnect = true;
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        MLog.info(TAG, " leaveChannel[sid=" + channelInfo.topSid + " subSid=" + channelInfo.subSid + "]");
        // Once the channel is left there is nothing to rejoin, so a pending kick-off action is
        // cancelled.
        YYTaskExecutor.cancelTask(loginKickOffRunnable);
    }

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        // A join already under way makes the queued kick-off handling redundant, so it is
        // cancelled.
        YYTaskExecutor.cancelTask(loginKickOffRunnable);
    }


    public class OnLoginKickOffRunnable implements Runnable {
        public byte[] strReason = null;
        public int uReason = 0;

        public OnLoginKickOffRunnable(byte[] strReason, int uReason) {
            this.strReason = strReason;
            this.uReason = uReason;
        }

        @Override
        public void run() {
            // The channel state is checked again because it may have changed between posting and
            // running. With no channel, the runnable ends without rescheduling.
            if (ChannelApi.Factory.get().getChannelState() != ChannelState.No_Channel) {
                MLog.info(TAG, "onLoginKickOffRunnable isReConnect : " + isReConnect);
                // While reconnecting, this same runnable reposts itself after 1000 ms and keeps
                // retrying until isReConnect is false or the channel is gone. The
                // loginKickOffRunnable field still refers to the reposted object.
                if (!isReConnecting(ChannelLinkUserKickOffHandler.this)) {
                    String templateId = ChannelApi.Factory.get().getTemplateId();
                    //连麦类型
                    int linkChannelType = LinkChannelConstants.getLinkChannelTypeOrdinalFromTemplateId(templateId);
                    // The template id maps to a link type ordinal. An unregistered ordinal yields
                    // a new ChannelLinkBaseKickOff from the manager.
                    IChannelLinkKickOff channelLinkKickOff = ChannelLinkUserKickOffManager.getKickOff(linkChannelType);
                    MLog.info(TAG, "onLoginKickOffRunnable onKickOff strReason = " + Arrays.toString(strReason) + " uReason " + uReason + " templateId = " + templateId
                            + " channelLinkKickOff = " + channelLinkKickOff);
                    if (channelLinkKickOff != null) {
                        channelLinkKickOff.onKickOff(strReason, uReason);
                    }
                } else {
                    //延迟执行
                    YYTaskExecutor.postToMainThreadDelayed(this, 1000L);
                }
            }
        }
    }

    public static boolean isReConnecting(ChannelLinkUserKickOffHandler handler){
        return handler.isReConnect;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new ChannelLinkUserKickOffHandler$$EventBinder();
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
