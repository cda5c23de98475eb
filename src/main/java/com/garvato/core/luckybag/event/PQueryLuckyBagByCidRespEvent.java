/*
 * Event returned by a lucky-bag query. It carries a result code, the list of delayed bags, a
 * UserPacketInfo, and the raw parameter map of the current delayed notice. All four are stored by
 * reference, with no null checks, so receivers see any later change to the list or the map.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;
import com.garvato.core.luckybag.bean.UserPacketInfo;

import java.util.List;
import java.util.Map;

public class PQueryLuckyBagByCidRespEvent {

    public int result;//请求结果
    public List<LuckyBagDelayInfo> bagList;  //红包列表
    public UserPacketInfo userPacketInfo;
    public Map<String, String> params; //当前延迟抢下发的详细数据

    public PQueryLuckyBagByCidRespEvent(int
                                                result, List<LuckyBagDelayInfo> bagList, UserPacketInfo userPacketInfo, Map<String, String> params) {
        this.result = result;
        this.bagList = bagList;
        this.userPacketInfo = userPacketInfo;
        this.params = params;
    }

    public List<LuckyBagDelayInfo> getBagList() {
        return bagList;
    }

    public Map<String, String> getParams() {
        return params;
    }


    public int getResult() {
        return result;
    }

    public UserPacketInfo getUserPacketInfo() {
        return userPacketInfo;
    }
}
