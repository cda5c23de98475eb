/*
 * Holds one row's display values; a rank of 0 is shown as 4+.
 */
package com.yy.mobile.ui.turntable.popuptips;

public class LuckyListItemInfo{
    public String nickName = "", grabVal = "", giftId = "", giftType = "";
    public int rank;
}
