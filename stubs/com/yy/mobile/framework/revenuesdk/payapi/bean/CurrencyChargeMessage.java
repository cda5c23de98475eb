// Stand-in for the revenue pay kit (billing, outside code): the result of a charge.
package com.yy.mobile.framework.revenuesdk.payapi.bean;

public class CurrencyChargeMessage {
    public long amount;
    public String payChannel;
}
