/*
 * Tracks the current channel's online audience count and pushes it to one optional CountCallBack.
 * The constructor binds the generated event binder, which routes online-count update events from
 * the default RxBus to onOnlineCountUpdated. That handler and initOnlineAudienceNum both read the
 * count from OnlineUsersHandle rather than from the event, then notify the callback if one is set.
 * release unbinds the events and zeroes the count.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.util.log.MLog;

/**
 * 频道在线信息处理
 */
public class ChannelOnlineCountHandler extends EmptyEventCompat{

    public static final String TAG = "ChannelOnlineCountHandler";

    //在线人数
    public int onlineAudienceNum = 0;

    public CountCallBack callBack;

    public EventBinder eventBinder;

    public ChannelOnlineCountHandler() {
        init();
    }

    public void setCountCallBack(CountCallBack callBack) {
        MLog.info(TAG, "setCountCallBack:");
        this.callBack = callBack;
    }

    public void init() {
        onEventBind();
    }

    public void release() {
        onEventUnBind();
        onlineAudienceNum = 0;
    }

    public void initOnlineAudienceNum() {
        onlineAudienceNum = OnlineUsersHandle.Companion.getInstance().getOnlineCount();
        MLog.info(TAG, " initOnlineAudienceNum  mOnlineAudienceNum =" + onlineAudienceNum);
        if(callBack != null) {
            callBack.onCountChanged(onlineAudienceNum);
        }
    }

    public void onOnlineCountUpdated(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs args) {
        onlineAudienceNum = OnlineUsersHandle.Companion.getInstance().getOnlineCount();
        if(callBack != null) {
            callBack.onCountChanged(onlineAudienceNum);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused. Its bindEvent subscribes only when its invoke
        // flag flips from false to true, so a repeated bind without an unbind adds no second
        // subscription.
        if(eventBinder == null) {
            eventBinder = new ChannelOnlineCountHandler$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public interface CountCallBack {
        void onCountChanged(int count);
    }
}
