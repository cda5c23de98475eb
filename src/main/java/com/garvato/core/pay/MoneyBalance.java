/*
 * Holds a balance and a frozen balance with PayMoneyInfo lists: a map keyed by integer channel
 * type, plus separate app, secondary and tertiary channel lists, each starting empty.
 */
package com.garvato.core.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoneyBalance {
    //余额
    public long balance;
    //冻结 余额
    public long frozenBalance;
    //支付渠道对应金额信息
    public HashMap<Integer, List<PayMoneyInfo>> moneyInfoMapByType = new HashMap<>();
    //app支付的金额信息
    public List<PayMoneyInfo> payMoneyInfos = new ArrayList<>();

    /**
     * 副渠道下的支付信息
     */
    public List<PayMoneyInfo> secondaryPayMoneyInfos = new ArrayList<>();

    /**
     * 三渠道下的支付信息
     */
    public List<PayMoneyInfo> tertiaryPayMoneyInfos = new ArrayList<>();
}
