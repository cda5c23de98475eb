/*
 * Pairs an int result code with a list of Uint32-keyed string maps. The two fields are
 * independent, so the list is kept whatever the code is. Both are returned exactly as the
 * constructor received them.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

public final class IEntIdentityClient_onNobleInfoRsp_EventArgs {
    public final int resultCode;
    public final List<Map<Uint32, String>> infos;

    public IEntIdentityClient_onNobleInfoRsp_EventArgs(int resultCode, List<Map<Uint32, String>> infos) {
        this.resultCode = resultCode;
        this.infos = infos;
    }

    public List<Map<Uint32, String>> getInfos() {
        return infos;
    }

    public int getResultCode() {
        return resultCode;
    }
}
