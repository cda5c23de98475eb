package com.yy.mobile.liveapi.gift;

import java.util.List;
import java.util.Map;

/**
 * Lets a plug-in drop paid gift broadcasts before the gift core shows them.
 */
public interface IGiftPaidBroadcastFilter {

    /**
     * @return true to drop the broadcast
     */
    boolean onGiftPaidBroadcastFilter(List<ExternalGiftBroadcast> broadcasts, Map<String, String> extend);
}
