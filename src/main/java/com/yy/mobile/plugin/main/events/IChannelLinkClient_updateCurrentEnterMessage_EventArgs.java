/*
 * Pairs a uid with the JSON object of that user's enter message.
 */
package com.yy.mobile.plugin.main.events;

import javax.annotation.Nullable;

import org.json.JSONObject;

final public class IChannelLinkClient_updateCurrentEnterMessage_EventArgs {

    /**
     * May be null, so callers of getEnterMessage must check before reading keys.
     */
    public final @Nullable JSONObject enterMessage;
    public final long uid;

    public IChannelLinkClient_updateCurrentEnterMessage_EventArgs(long uid, @Nullable JSONObject enterMessage) {

        this.uid = uid;
        this.enterMessage = enterMessage;
    }

    @Nullable
    public JSONObject getEnterMessage(){
        return enterMessage;
    }

    public long getUid(){
        return uid;
    }

}
