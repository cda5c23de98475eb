/*
 * Event that hands a RelativeLayout.LayoutParams instance to onUpdateChatLayoutParams handlers.
 * The reference is final, but the params object stays mutable.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

import android.widget.RelativeLayout;

/**
 * EventArgs of method onUpdateChatLayoutParams
 */
public final class IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs {
    public final RelativeLayout.LayoutParams layoutParams;

    public IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

}
