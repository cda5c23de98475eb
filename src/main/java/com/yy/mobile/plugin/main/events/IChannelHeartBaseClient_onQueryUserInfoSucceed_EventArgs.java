/*
 * An immutable record of seven public final values, set once in the constructor and exposed only
 * as fields, with no getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * A user's heart standing: ballots, quota, grade and experience.
 */
public final class IChannelHeartBaseClient_onQueryUserInfoSucceed_EventArgs {
    public final long uid;
    public final int ballot;
    public final int quota;
    public final int grade;
    public final int experience;
    /**
     * expToUpgrade and totalExp are stored beside experience as given; the constructor derives
     * none of them from the others.
     */
    public final int expToUpgrade;
    public final int totalExp;

    public IChannelHeartBaseClient_onQueryUserInfoSucceed_EventArgs(long uid, int ballot, int quota, int grade,
            int experience, int expToUpgrade, int totalExp) {
        this.uid = uid;
        this.ballot = ballot;
        this.quota = quota;
        this.grade = grade;
        this.experience = experience;
        this.expToUpgrade = expToUpgrade;
        this.totalExp = totalExp;
    }
}
