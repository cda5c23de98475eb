/*
 * Holds a user id, type, level and an extras map as final fields, plus visible and rank, which
 * stay false and 0 until setVisibleRank is called.
 */
package com.duowan.mobile.entlive.events;

import java.util.Map;

public final class INNobleClient_onNobleV2TypeRsp_EventArgs {
    public final long uid;
    public final int nobleType;
    public final int nobleLevel;
    public final Map<String, String> extras;
    public boolean visible;
    public int rank;

    public INNobleClient_onNobleV2TypeRsp_EventArgs(
            long uid,
            int nobleType,
            int nobleLevel,
            Map<String, String> extras
    ) {
        this.uid = uid;
        this.nobleType = nobleType;
        this.nobleLevel = nobleLevel;
        this.extras = extras;
    }

    /**
     * Returns this, so creation and setting can be chained, as in new
     * INNobleClient_onNobleV2TypeRsp_EventArgs(uid, t, l, m).setVisibleRank(true, 3).
     */
    public INNobleClient_onNobleV2TypeRsp_EventArgs setVisibleRank(
            boolean visible,
            int rank
    ) {
        this.visible = visible;
        this.rank = rank;
        return this;
    }
}
