/*
 * Responds to a login account change while a channel is active by posting a deferred
 * account-change action to the main thread, and holds that action back while the service
 * connection is not ready. A lazily created singleton binds itself to the event bus in its
 * constructor. onSvcConnectChange keeps svcDisconnected in step with the service state.
 * onLoginAccountChanged schedules an OnLoginAccountChangedRunnable, cancelling any earlier one,
 * and leaving or joining a channel cancels the pending runnable. When the runnable runs, it checks
 * the channel state again and retries every second while disconnected. Otherwise it picks an
 * IChannelLinkAccountChanged implementation and passes it both uids.
 */
package com.duowan.mobile.basemedia.channel.account;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class ChannelLinkAccountChangedHandle extends EmptyEventCompat {
    public static final String TAG = "ChannelLinkAccountChangeHandle";
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public volatile static ChannelLinkAccountChangedHandle instance;
    public EventBinder eventBinder;

    /**
     * This is true after any service state other than STATE_READY and false again after
     * STATE_READY; the runnable reads it to decide between acting and retrying.
     */
    public boolean svcDisconnected;
    /**
     * Holds the most recently scheduled runnable so that a newer account change, a channel leave
     * or a channel join can cancel it; it is not cleared after the runnable has run.
     */
    public OnLoginAccountChangedRunnable pendingAccountChange;

    /**
     * Binding in the constructor means that creating the singleton is enough to start receiving
     * events.
     */
    public ChannelLinkAccountChangedHandle() {
        onEventBind();
    }

    public static ChannelLinkAccountChangedHandle getInstance() {
        if (instance == null) {
            synchronized (ChannelLinkAccountChangedHandle.class) {
                if (instance == null) {
                    instance = new ChannelLinkAccountChangedHandle();
                }
            }
        }
        return instance;
    }

    public void onLoginAccountChanged(IAuthClient_onLoginAccountChanged_EventArgs aEventArgs) {
        long oldUid = aEventArgs.getOldUid();
        long newUid = aEventArgs.getNewUid();
        ChannelState channelState = ChannelProcessor.INSTANCE.getChannelState();
        MLog.info(TAG, "onLoginAccountChanged oldUid = " + oldUid
                + " newUid = " + newUid + " channelState = " + channelState);
        // With no channel, nothing is scheduled at all.
        if (channelState != ChannelState.No_Channel) {
            //如果连续切换多次账号的情况下，延迟执行的要取消
            if(pendingAccountChange != null) {
                YYTaskExecutor.cancelTask(pendingAccountChange);
                pendingAccountChange = null;
            }
            // For example, switching A to B and then quickly B to C cancels the first runnable if
            // it has not yet run, so only (oldUid B, newUid C) is acted on.
            pendingAccountChange = new OnLoginAccountChangedRunnable(oldUid, newUid);
            YYTaskExecutor.postToMainThread(pendingAccountChange);
        }
    }

    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs args) {
        IEntClient.SvcConnectState state = args.getState();
        MLog.info(TAG, "onSvcConnectChange SvcEvent.ETSvcChannelState = " + state);
        // Only STATE_READY counts as connected; every other state marks the service as
        // disconnected.
        if (state == IEntClient.SvcConnectState.STATE_READY) {
            if(svcDisconnected) {
                svcDisconnected = false;
            }
        } else {
            svcDisconnected = true;
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        ChannelInfo info = args.getChannelInfo();
        MLog.info(TAG, " leaveChannel[sid=" + info.topSid + " subSid=" + info.subSid + "]");
        // The cancel also covers a runnable that re-posted itself in a retry, because the retry
        // reposts the same object this field still references.
        YYTaskExecutor.cancelTask(pendingAccountChange);
    }


    /**
     * Joining a channel cancels any pending account-change runnable in the same way.
     */
    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        YYTaskExecutor.cancelTask(pendingAccountChange);
    }

    /**
     * This is a non-static inner class, so run reads the outer svcDisconnected at the moment it
     * executes, not when it was posted.
     */
    private class OnLoginAccountChangedRunnable implements Runnable {
        public long newUid;
        public long oldUid;

        public OnLoginAccountChangedRunnable(long oldUid, long newUid) {
            this.newUid = newUid;
            this.oldUid = oldUid;
        }

        @Override
        public void run() {
            // The state is checked again because the channel may have been left between posting
            // and running; if there is no channel, the runnable ends without retrying.
            if (ChannelApi.Factory.get().getChannelState() != ChannelState.No_Channel) {
                MLog.info(TAG, "onLoginAccountChangedRunnable isReConnect : " + svcDisconnected);
                if (!svcDisconnected) {
                    String templateId = ChannelApi.Factory.get().getTemplateId();
                    IChannelLinkAccountChanged channelLinkAccountChanged = null;
                    //如果在连麦状态，进入移动直播的逻辑,不通过key取相应的实例
                    IPluginACore entLiveCore = PluginEntLiveUtil.getEntLiveCore();
                    if(entLiveCore != null && entLiveCore.isMicOpen()){
                        // ChannelLinkMobileLiveHostAccountChanged.onAccountChanged is empty, so
                        // while the mic is open the account change leaves the channel untouched.
                        channelLinkAccountChanged = new ChannelLinkMobileLiveHostAccountChanged();
                    }else{
                        // The manager falls back to ChannelLinkBaseAccountChanged for a type with
                        // no registration, so an unknown template still gets the leave-and-rejoin
                        // behaviour.
                        channelLinkAccountChanged = ChannelLinkAccountChangedManager.get(LinkChannelConstants.
                                getLinkChannelTypeOrdinalFromTemplateId(templateId));
                    }
                    MLog.info(TAG, "onLoginAccountChangedRunnable onLoginAccountChanged oldUid = " + oldUid
                            + " newUid " + newUid + " templateId = " + templateId + " channelLinkAccountChanged = " + channelLinkAccountChanged);
                    if (channelLinkAccountChanged != null) {
                        channelLinkAccountChanged.onAccountChanged(oldUid, newUid);
                    }
                } else {
                    // The runnable re-posts itself after one second, and keeps doing so until
                    // STATE_READY clears svcDisconnected, the channel is gone, or a leave, join or
                    // newer account change cancels it.
                    YYTaskExecutor.postToMainThreadDelayed(this, 1000L);
                }
            }
        }

    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused; bindEvent's compareAndSet makes a second
        // onEventBind harmless.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ChannelLinkAccountChangedHandle$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding is skipped when no binder was ever created.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
