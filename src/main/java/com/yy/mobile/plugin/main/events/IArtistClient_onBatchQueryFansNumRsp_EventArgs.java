/*
 * Immutable result of a batch fan-count query: a result code, a uid and a map whose keys and
 * values are both Uint32, all fixed in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * 粉丝查询回调
 */

public final class IArtistClient_onBatchQueryFansNumRsp_EventArgs {
    public final int resultCode;
    public final long uid;
    /**
     * The map reference is kept as passed and is not copied.
     */
    public final Map<Uint32, Uint32> fansNumMap;

    public IArtistClient_onBatchQueryFansNumRsp_EventArgs(int resultCode, long uid, Map<Uint32, Uint32> fansNumMap) {
        this.resultCode = resultCode;
        this.uid = uid;
        this.fansNumMap = fansNumMap;
    }

    public Map<Uint32, Uint32> getFansNumMap() {
        return fansNumMap;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getUid() {
        return uid;
    }
}
