/*
 * Event pairing a success flag with a LianMaiApplyRsInfo object. Both are final and set by the
 * constructor, and the info object is stored as given.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyRsInfo;

public final class ILianMaiClient_onLianMaiAppRsp_EventArgs {
    public final boolean success;
    public final LianMaiApplyRsInfo rsInfo;

    public ILianMaiClient_onLianMaiAppRsp_EventArgs(boolean success,
                                                    LianMaiApplyRsInfo rsInfo) {
        this.success = success;
        this.rsInfo = rsInfo;

    }

    public LianMaiApplyRsInfo getRsInfo() {
        return rsInfo;
    }

    public boolean isSuccess() {
        return success;
    }
}
