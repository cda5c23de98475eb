/*
 * Event payload that holds a Vector of NobleSeatProtocol.MobileNobleInfo records in a final field.
 * The reference is stored as given, so the vector's contents can still change.
 */
package com.yy.mobile.livebizwrapper.events;

import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;

import java.util.Vector;

public final class INobleSeatClient_onNobleSeatInfoRsp_EventArgs {
    public final Vector<NobleSeatProtocol.MobileNobleInfo> nobleInfos;

    public INobleSeatClient_onNobleSeatInfoRsp_EventArgs(Vector<NobleSeatProtocol.MobileNobleInfo> nobleInfos) {
        this.nobleInfos = nobleInfos;
    }
}
