/*
 * A StateAction wrapping one ChannelData reference, which the constructor stores as given, with no
 * null check and no copy made here.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.garvato.core.channel.ChannelData;

public class YYState_ChannelDataAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_ChannelDataAction";

    public final ChannelData channelData;

    public YYState_ChannelDataAction(ChannelData channelData) {
        this.channelData = channelData;
    }

    /**
     * A null value only triggers a debug log under the class name as tag; it is still returned, so
     * callers must handle null.
     */
    public ChannelData getChannelData() {
        if (channelData == null) {
            Log.d("YYState_ChannelDataAction", "getChannelData will return null.");
        }
        return this.channelData;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_ChannelDataAction";
    }
}
