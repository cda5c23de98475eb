/*
 * Carries a subscription live count. count starts at 0 from its initializer and is then
 * overwritten by the constructor; it stays mutable afterwards.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 开播订阅数量变更
 */

public class LiveNoticeLivingCountEvent {
    public LiveNoticeLivingCountEvent(int count) {
        this.count = count;
    }
    public int count = 0;

    public int getCount() {
        return count;
    }
}
