package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The room's red packet list reply: result code, number of valid packets, packet id to packet
 * data, and the reply's extend info; stored as given.
 */
public final class IRedPacketClient_onGetRedPacketListRsp_EventArgs {
    public final int result;
    public final int validRedPacketNum;
    public final Map<String, Map<String, String>> redPacketMap;
    public final Map<String, String> extendInfo;

    public IRedPacketClient_onGetRedPacketListRsp_EventArgs(int result, int validRedPacketNum,
            Map<String, Map<String, String>> redPacketMap, Map<String, String> extendInfo) {
        this.result = result;
        this.validRedPacketNum = validRedPacketNum;
        this.redPacketMap = redPacketMap;
        this.extendInfo = extendInfo;
    }
}
