// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.bean;

public class MyBalanceInfo {
    public static class Account {
        public int currencyType;
        public long amount;
    }
}
