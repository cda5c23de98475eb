/*
 * Wraps one TreasureGroupData, a type nested in TrueLoveInfo, in a final field; the constructor
 * stores the given reference without copying, and the getter returns that same object.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.businesstranport.TrueLoveInfo;

/**
 * ITrueLoveClient.java interface onQueryTreasureGroupInfo() method's arguments
 */
public final class ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs {

    public final TrueLoveInfo.TreasureGroupData treasureGroupData;

    public ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs(TrueLoveInfo.TreasureGroupData treasureGroupData) {
        this.treasureGroupData = treasureGroupData;
    }

    public TrueLoveInfo.TreasureGroupData getTreasureGroupData() {
        return this.treasureGroupData;
    }

}
