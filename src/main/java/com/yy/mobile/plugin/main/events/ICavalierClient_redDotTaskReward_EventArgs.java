/*
 * Carries one integer reward amount tied to the red-dot task to handlers, stored as passed with no
 * range check.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_redDotTaskReward_EventArgs {
    public final int redDotRewardAmount;

    public ICavalierClient_redDotTaskReward_EventArgs(int redDotRewardAmount) {
        this.redDotRewardAmount = redDotRewardAmount;
    }

    /**
     * @return the redDotRewardAmount
     */
    public int getRedDotRewardAmount() {
        return redDotRewardAmount;
    }
}
