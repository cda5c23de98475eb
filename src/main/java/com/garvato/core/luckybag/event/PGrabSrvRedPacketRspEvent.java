/*
 * Event wrapping a grab reply: an outcome code plus the GrabSrvRedPacketRsp body, stored as given;
 * the constructor does not check it for null.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.GrabSrvRedPacketRsp;

public class PGrabSrvRedPacketRspEvent {

    public int result;
    public GrabSrvRedPacketRsp rsp;

    public PGrabSrvRedPacketRspEvent(int result, GrabSrvRedPacketRsp rsp) {
        this.result = result;
        this.rsp = rsp;
    }

    public GrabSrvRedPacketRsp getRsp() {
        return rsp;
    }

    public int getResult() {
        return result;
    }
}
