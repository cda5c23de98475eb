/*
 * Carries the reply to a living-status query: a result code and a map from String keys to Boolean
 * flags. The map is stored as given, so a key missing from it makes get return null instead of
 * false.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * {@link IChannelOutClient#onQueryChannelLivingStatusRsp};
 */
final public class IChannelOutClient_onQueryChannelLivingStatusRsp_EventArgs {

    public final int resultCode;
    public final Map<String, Boolean> livingStatus;

    public IChannelOutClient_onQueryChannelLivingStatusRsp_EventArgs(int resultCode,
                                                                     Map<String, Boolean> livingStatus) {

        this.resultCode = resultCode;
        this.livingStatus = livingStatus;
    }

    public Map<String, Boolean> getLivingStatus() {
        return livingStatus;
    }

    public int getResultCode() {
        return resultCode;
    }

}
