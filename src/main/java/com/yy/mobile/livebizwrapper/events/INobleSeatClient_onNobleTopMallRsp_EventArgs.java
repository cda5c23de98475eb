/*
 * Event payload with the same shape as the seat-info response: a final Vector of
 * NobleSeatProtocol.MobileNobleInfo, stored as given. The vector's contents stay mutable.
 */
package com.yy.mobile.livebizwrapper.events;

import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;

import java.util.Vector;

public final class INobleSeatClient_onNobleTopMallRsp_EventArgs {
    public final Vector<NobleSeatProtocol.MobileNobleInfo> nobleInfos;

    public INobleSeatClient_onNobleTopMallRsp_EventArgs(Vector<NobleSeatProtocol.MobileNobleInfo> nobleInfos) {
        this.nobleInfos = nobleInfos;
    }
}
