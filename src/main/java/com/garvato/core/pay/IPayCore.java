/*
 * Holds two enums naming payment types and currency units.
 */
package com.garvato.core.pay;

public interface IPayCore {
    public enum PayType {
        AliAppPay,
        WeiXin,
        QQWallet,
        UnionPay;
    }
    public enum PayUnit {
        CNY,
        USD;
    }
}
