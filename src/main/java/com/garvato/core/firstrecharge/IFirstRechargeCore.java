/*
 * Contract for a core that requests first-recharge discount data for an item code, exposes the
 * fetched info and can reset it.
 */
package com.garvato.core.firstrecharge;

import com.yy.mobile.ui.firstrecharge.core.FirstRechargeInfo;
import com.garvato.core.IBaseCore;

/**
 * <p> 首单立减的core
 */
public interface IFirstRechargeCore extends IBaseCore {

    /**
     * 请求首单立减
     */
    void requestFirstRecharge(String itemCode);

    /**
     * 获取首冲信息
     */
    FirstRechargeInfo getFirstRechargeInfo();

    void reset();

}
