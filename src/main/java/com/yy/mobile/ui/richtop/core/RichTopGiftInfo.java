/*
 * Holds one row of a user's gift history for the rich-rank view, as built by notifyGiftList.
 */
package com.yy.mobile.ui.richtop.core;

public class RichTopGiftInfo {

    /**
     * uid
     */
    public long uid;
    /**
     * 名称
     */
    public String name = "";

    /**
     * 礼物名称
     */
    public String giftName = "";

    /**
     * 礼物数量
     */
    public Integer giftNumber;

    /**
     * 礼物总价值
     */
    public String giftTotal = "";

    /**
     * 礼物图标
     */
    public String giftUrl = "";

    /**
     * notifyGiftList never sets this, so it stays null for rows built there.
     */
    public Integer contribution;
    /**
     * 是否是首充礼物
     */
    public boolean isFirstCharge = false;
    /** When set, the gift row leaves out the contribution count. */
    public boolean hideContribution = false;

    /**
     * Leaves out giftTotal, contribution and hideContribution.
     */
    @Override
    public String toString() {
        return "RichTopGiftInfo{" +
            "  uid=" + uid +
            ", name='" + name +
            ", giftName=" + giftName  +
            ", gitGiftNum=" + giftNumber+
            ", gitGiftUrl=" + giftUrl  +
            ", isFirstCharge=" + isFirstCharge+
            '}';
    }
}
