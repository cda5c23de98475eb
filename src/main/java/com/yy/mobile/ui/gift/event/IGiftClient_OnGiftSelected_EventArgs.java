/*
 * Carries a gift's type, its id and whether it was selected. Note that the constructor takes the
 * type before the id, while the fields are declared with the id first.
 */
package com.yy.mobile.ui.gift.event;

/**
 * 选中礼物触发事件
 */
public class IGiftClient_OnGiftSelected_EventArgs {

    //礼物ID
    public Long giftId;
    //礼物类型
    public int giftType;
    //是否选中
    public boolean isSelected;

    public IGiftClient_OnGiftSelected_EventArgs(int giftType, Long giftId, boolean isSelected) {
        this.giftType = giftType;
        this.giftId = giftId;
        this.isSelected = isSelected;
    }

}
