/*
 * Holds one int coupon red-point count in a final field set once by the constructor and returned
 * unchanged by getCount.
 */
package com.yy.mobile.plugin.main.events;

public final class ICouponRedPointClient_onCouponRedPointChange_EventArgs {
    public final int count;

    public ICouponRedPointClient_onCouponRedPointChange_EventArgs(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
