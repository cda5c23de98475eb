/*
 * Immutable result of fetching the V-permission list: a result code, a map from Long ids to Uint32
 * values, and string extras.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 拉取V权限列表回调
 */

public final class IAuthVClient_onGetAuthVList_EventArgs {
    public final int resultCode;
    /**
     * Typed as HashMap rather than Map, so callers must pass a HashMap, and the getter exposes
     * that concrete type.
     */
    public final HashMap<Long, Uint32> authVMap;
    public final Map<String, String> extraInfo;

    public IAuthVClient_onGetAuthVList_EventArgs(int resultCode,
                                                 HashMap<Long, Uint32> authVMap,
                                                 Map<String, String> extraInfo) {
        this.resultCode = resultCode;
        this.authVMap = authVMap;
        this.extraInfo = extraInfo;
    }

    public HashMap<Long, Uint32> getAuthVMap() {
        return authVMap;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public int getResultCode() {
        return resultCode;
    }
}
