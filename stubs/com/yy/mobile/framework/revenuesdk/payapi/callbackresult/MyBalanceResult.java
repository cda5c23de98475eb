// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.callbackresult;

import com.yy.mobile.framework.revenuesdk.payapi.bean.MyBalanceInfo;

import java.util.List;

public class MyBalanceResult {
    private final List<MyBalanceInfo.Account> accounts;

    public MyBalanceResult(List<MyBalanceInfo.Account> accounts) {
        this.accounts = accounts;
    }

    public MyBalanceInfo.Account getMyBalance(int currencyType) {
        for (MyBalanceInfo.Account a : accounts) {
            if (a.currencyType == currencyType) {
                return a;
            }
        }
        return null;
    }
}
