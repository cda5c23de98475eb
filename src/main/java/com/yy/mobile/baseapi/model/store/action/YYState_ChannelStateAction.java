/*
 * A StateAction holding one ChannelState value, which the constructor accepts as is, null
 * included.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.garvato.core.channel.ChannelState;

public class YYState_ChannelStateAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_ChannelStateAction";

    public final ChannelState channelState;

    public YYState_ChannelStateAction(ChannelState channelState) {
        this.channelState = channelState;
    }

    /**
     * When the value is null, a debug line is written under the class name as tag and null is
     * returned anyway, so the log does not replace a null check by the caller.
     */
    public ChannelState getChannelState() {
        if (channelState == null) {
            Log.d("YYState_ChannelStateAction", "getChannelState will return null.");
        }
        return this.channelState;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction";
    }
}
