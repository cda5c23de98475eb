/*
 * Holds one user's VIP state as a mutable record with public fields. A user counts as VIP only
 * when vipLevel is positive, and toString prints every field except vipType and extras.
 */
package com.garvato.core.vip;

import java.util.HashMap;
import java.util.Map;

public class Vip {

    public static class TIME {
        public final static int TYPE_1 = 1;
        public final static int TYPE_2 = 2;
        public final static int TYPE_3 = 3;
    }

    public Vip() {
    }

    public Vip(long userId) {
        this.userId = userId;
    }

    public long userId = 0;
    public int vipLevel = 0;
    public int vipResId = 0;
    public int bubbleId = 0;

    /**
     * Defaults to TYPE_3. VipController.openVipPageWithNew sends a TYPE_2 user to the member page
     * even when the level is zero.
     */
    public int vipType = TIME.TYPE_3;

    //设置不显示图标的话把就showIcon
    public boolean showIcon = true;

    public boolean isVip() {
        // Zero and negative levels both mean non-VIP, the same test as VipController.isVipLevel.
        return vipLevel > 0;
    }

    public Map<String, String> extras = new HashMap<>();

    public String vipScore;
    public int lianghaoId;
    @Deprecated
    public String leftBubbleUrl;
    @Deprecated
    public String rightBubbleUrl;

    @Override
    public String toString() {
        return "Vip{" +
                "userId=" + userId +
                ", vipLevel=" + vipLevel +
                ", vipResId=" + vipResId +
                ", bubbleId=" + bubbleId +
                ", showIcon=" + showIcon +
                ", vipScore='" + vipScore + '\'' +
                ", lianghaoid='" + lianghaoId + '\'' +
                ", leftBubbleUrl='" + leftBubbleUrl + '\'' +
                ", rightBubbleUrl='" + rightBubbleUrl + '\'' +
                '}';
    }
}
