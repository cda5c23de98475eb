/*
 * Holds one money entry decoded from a money query reply. Its fields are parsed from keys 1 to 6
 * of the entry map, and queryTime comes from SYSTIME or the local date. toString leaves out
 * queryTime.
 */
package com.garvato.core.pay;

public class PayMoneyInfo {

    public int moneyType;

    public long amount;

    public String startTime;

    public String endTime;

    public int status;

    public int subMoneyType;

    public String queryTime;

    @Override
    public String toString() {
        return "PayMoneyInfo{"
                + "moneyType=" + moneyType
                + ", amount=" + amount
                + ", startTime='" + startTime + '\''
                + ", endTime='" + endTime + '\''
                + ", status=" + status
                + ", subMoneyType=" + subMoneyType
                + '}';
    }
}
