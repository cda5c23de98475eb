/*
 * Request action that carries a connect flag and a list of channel ids; its ReqAction type
 * argument is Void.
 */
package com.duowan.mobile.basemedia.api.channel.reqaction;

import com.yy.mobile.model.ReqAction;

import java.util.List;

public class ConnectMultiChannelMessageAction implements ReqAction<Void> {
    public boolean connect = false;
    /**
     * The list is stored as given, without a copy, and null is not rejected.
     */
    public List<Long> channelIds;

    public ConnectMultiChannelMessageAction(boolean connect, List<Long> channelIds) {
        this.connect = connect;
        this.channelIds = channelIds;
    }

    public List<Long> getChannelIds() {
        return channelIds;
    }

    public boolean isConnect() {
        return connect;
    }
}
