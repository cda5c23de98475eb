/*
 * Reports whether opening a treasure succeeded.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 打开宝箱
 *
 */
public final class ITrueLoveClient_openTreasure_EventArgs {
    public ITrueLoveClient_openTreasure_EventArgs() {
    }

    public ITrueLoveClient_openTreasure_EventArgs(boolean success) {
        this.opened = success;
    }

    /**
     * Not final, so a receiver can change it after construction; the no-argument constructor
     * leaves it false.
     */
    public boolean opened = false;
}
