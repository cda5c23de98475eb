package com.yy.mobile.liveapi.gift;

/**
 * Lets a plug-in drop combo float broadcasts before the gift core shows them.
 */
public interface IGiftComboBcFilter {

    /**
     * @return true to drop the broadcast
     */
    boolean shouldFilter(ComboFloatEffectsBroadcast broadcast);
}
