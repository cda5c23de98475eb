/*
 * Event payload that holds a Vector of Uint32 values named uids in a final field. The vector
 * itself stays mutable.
 */
package com.yy.mobile.livebizwrapper.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Vector;

public final class INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs {
    public final Vector<Uint32> uids;

    public INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs(Vector<Uint32> uids) {
        this.uids = uids;
    }
}
