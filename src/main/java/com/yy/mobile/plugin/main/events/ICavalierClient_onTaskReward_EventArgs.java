/*
 * Carries one integer reward amount to handlers, stored as passed with no sign or range check.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onTaskReward_EventArgs {
    public final int rewardAmount;

    public ICavalierClient_onTaskReward_EventArgs(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /**
     * @return the rewardAmount
     */
    public int getRewardAmount() {
        return rewardAmount;
    }
}
