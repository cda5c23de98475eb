/*
 * Declares queries for a user's records, balance, balance by types, coins and pay result, plus a
 * getter returning a long balance.
 */
package com.garvato.core.pay;

import java.util.List;

/**
 * 冲值记录，余额查询相关
 */
public interface IMoneyQueryCore {

    void queryRecords(long uid);

    void queryBalance(long uid);

    void queryBalanceByTypes(long uid, List<Integer> mTypes);

    long getBalance();

    void queryCoins(long uid);

    /**
     * 查询支付结果
     */
    void queryPayResult(String payType, final String result);
}
