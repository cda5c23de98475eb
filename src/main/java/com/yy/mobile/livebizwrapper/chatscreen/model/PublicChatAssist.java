/*
 * Keeps one process-wide joinFlag, which is cleared when the user leaves the current channel or
 * joins a channel for the first time. The event subscriptions that drive this are set up in the
 * constructor through the generated binder.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class PublicChatAssist extends EmptyEventCompat {
    public static volatile PublicChatAssist sInstance;
    public boolean joinFlag;

    public EventBinder eventBinder;

    public PublicChatAssist() {
        onEventBind();
    }

    public static PublicChatAssist getInstance() {

        // Double-checked locking; because sInstance is volatile, other threads see the instance
        // only after it is fully built.
        if (sInstance == null) {
            synchronized (PublicChatAssist.class) {
                if (sInstance == null) {
                    sInstance = new PublicChatAssist();
                }
            }
        }
        return sInstance;
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        setJoinFlag(false);
    }

    /**
     * The event handlers only clear the flag; setting it to true is left to callers of this
     * method.
     */
    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // A rejoin that is not a first join keeps the flag as it is.
        if (args.isFirstJoin()) {
            setJoinFlag(false);
        }
    }

    public boolean getJoinFlag() {
        return joinFlag;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reuses one binder, whose own compare-and-set guard prevents repeated subscriptions.
        if (eventBinder == null) {
            eventBinder = new PublicChatAssist$$EventBinder();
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
