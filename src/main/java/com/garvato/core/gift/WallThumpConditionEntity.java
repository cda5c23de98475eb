/*
 * Carries a match condition, gift type and gift URL, which default to 2, 0 and "".
 */
package com.garvato.core.gift;

public class WallThumpConditionEntity  {
    /**
     * Fields are public, so besides the setters below, any code can assign them directly.
     */
    public int matchCondition = 2;
    public int giftType = 0;
    public String giftUrl = "";

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setMatchCondition(int matchCondition) {
        this.matchCondition = matchCondition;
    }


    @Override
    public String toString() {
        return "WallThumpConditionEntity{" +
                "matchCondition=" + matchCondition +
                ", giftType=" + giftType +
                ", giftUrl='" + giftUrl +
                '}';
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
