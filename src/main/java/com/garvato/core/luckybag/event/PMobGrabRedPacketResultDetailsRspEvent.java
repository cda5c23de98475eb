/*
 * Event pairing the result code of a grab-details request with its GrabRedPacketDetailsRsp. The
 * code is stored separately from detailsRsp.result, and nothing here keeps the two in step.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.GrabRedPacketDetailsRsp;

/*****
 * 抢红包结果详情
 *
 */
public class PMobGrabRedPacketResultDetailsRspEvent {
    public int result;
    public GrabRedPacketDetailsRsp detailsRsp;

    public PMobGrabRedPacketResultDetailsRspEvent(int result, GrabRedPacketDetailsRsp detailsRsp) {
        this.result = result;
        this.detailsRsp = detailsRsp;
    }

    public int getResult() {
        return result;
    }

    public GrabRedPacketDetailsRsp getDetailsRsp() {
        return detailsRsp;
    }
}
