package com.garvato.core.event;

/**
 * Result of a login-day query: days logged in, days in a row, and reward points.
 */
public final class ILoginDayClient_onQueryLoginDay_EventArgs {
    public final int loginDays;
    public final int continuousDays;
    public final long rewardPoints;

    public ILoginDayClient_onQueryLoginDay_EventArgs(int loginDays, int continuousDays, long rewardPoints) {
        this.loginDays = loginDays;
        this.continuousDays = continuousDays;
        this.rewardPoints = rewardPoints;
    }
}
