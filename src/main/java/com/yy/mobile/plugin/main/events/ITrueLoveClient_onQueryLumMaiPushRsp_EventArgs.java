/*
 * Immutable holder filled once in the constructor and read through four getters. The result stays
 * a protocol Uint32 rather than an int, so handlers compare or unwrap it themselves.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * The true-love lun-mai push for uid: the server's result, the push (interaction) type and its
 * extra fields.
 */
public final class ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs {
    private final Uint32 result;
    private final long uid;
    private final long interactType;
    private final Map<String, String> extendInfo;

    public ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs(Uint32 result, long uid, long interactType,
                                                         Map<String, String> extendInfo) {
        this.result = result;
        this.uid = uid;
        this.interactType = interactType;
        this.extendInfo = extendInfo;
    }

    public Uint32 getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public long getInteractType() {
        return interactType;
    }

    /**
     * Returns the very map passed to the constructor, so a change made through it by any holder is
     * visible to all others.
     */
    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
