/*
 * Filters incoming channel chat messages and republishes the selected ones on RxBus as
 * append-message events, while keeping two flags that other code reads. The constructor binds
 * events at once through the generated binder. After that, a phone-type change resets the channel
 * message receiver and leaving the channel clears the visibility flag.
 */
package com.yy.mobile.plugin.livebasebiz.channelbusiness;

import com.duowan.mobile.basemedia.api.channel.ChannelChatApi;
import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore;
import com.yy.mobile.livebizwrapper.events.INotifyClient_onPhoneTypeChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.channel.ChannelMessage;

/**
 * 链接在线聊天数据和UI
 */
public class ChannelBusinessCoreImp extends AbstractBaseCore implements IChannelBusinessLinkCore {
    public static final String TAG = "ChannelBusinessCoreImp";

    /**
     * Set by setBusinessEnabled and returned by isBusinessReady.
     */
    public boolean businessActive;
    public EventBinder eventBinder;
    /**
     * Set by setMessageVisible, cleared by onLeaveCurrentChannel and returned by isBusinessActive.
     */
    public boolean chatVisible = false;

    public ChannelBusinessCoreImp() {
        MLog.info(TAG, "init start");
        onEventBind();
        MLog.info(TAG, "init end ");
    }

    /**
     * 分发文字消息到各个接受模块
     */
    private void dispatchChannelMessage(ChannelMessage channelMessage) {
        if (channelMessage == null) {
            return;
        }
        // A message is posted only when it is a notice, a custom message, or the receiver reports
        // its sender as blocked; an ordinary message from a sender that is not blocked is dropped.
        boolean invoke = channelMessage.channelMessageType.equals(ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE) ||
                channelMessage.channelMessageType.equals(ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE) ||
                ChannelChatApi.Factory.get().getChannelMessageReceiver().isUserBlocked(channelMessage.uid);

        if (invoke) {
            RxBus.getDefault().post(new IChannelLinkClient_onAppendChannelMsg_EventArgs(channelMessage));
        }
    }

    @Override
    public void setBusinessEnabled(boolean isEnabled) {
        this.businessActive = isEnabled;
    }

    @Override
    public void setMessageVisible(boolean isVisible) {
        this.chatVisible = isVisible;
    }

    @Override
    public void onChannelMessage(ChannelMessage channelMessage) {
        dispatchChannelMessage(channelMessage);
    }

    @Override
    public boolean isBusinessReady() {
        return businessActive;
    }

    @Override
    public boolean isBusinessActive() {
        return chatVisible;
    }

    public void onPhoneTypeChange(INotifyClient_onPhoneTypeChange_EventArgs args) {
        // The receiver may be absent here, and the reset happens only when it exists.
        if (ChannelChatApi.Factory.get().getChannelMessageReceiver() != null) {
            ChannelChatApi.Factory.get().getChannelMessageReceiver().onChannelReset();
        }
    }

    //离开当前频道
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        chatVisible = false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its once-only guard keeps repeated
        // onEventBind calls from adding subscriptions.
        if (eventBinder == null) {
            eventBinder = new ChannelBusinessCoreImp$$EventBinder();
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
