/*
 * Event returned by a trigger-condition query, carrying the result code, the LuckyBagTriggerConds
 * and a UserPacketInfo. The constructor takes conds before userPacketInfo, which differs from the
 * order of the fields.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckyBagTriggerConds;
import com.garvato.core.luckybag.bean.UserPacketInfo;

public class PQueryTriggerCondsRespEvent {

    public int result;//请求结果
    public UserPacketInfo userPacketInfo;
    public LuckyBagTriggerConds conds; //触发条件

    public PQueryTriggerCondsRespEvent(int result, LuckyBagTriggerConds conds, UserPacketInfo userPacketInfo) {
        this.result = result;
        this.conds = conds;
        this.userPacketInfo = userPacketInfo;
    }

    public LuckyBagTriggerConds getConds() {
        return conds;
    }

    public int getResult() {
        return result;
    }

    public UserPacketInfo getUserPacketInfo() {
        return userPacketInfo;
    }
}
