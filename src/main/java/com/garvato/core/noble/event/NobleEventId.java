/*
 * Integer ids used to tag noble events.
 */
package com.garvato.core.noble.event;

public class NobleEventId {
    public static final int none = 0;
    public static final int buyNoble = 241;
    public static final int renewNoble = 242;
    public static final int upgradeNoble = 243;
    public static final int noblePrivilegeQuery = 244;
    public static final int noblePrivilegeUpdate = 245;
    public static final int nobleBroadcast = 3905;

    /**
     * Broadcast subtypes are offsets from nobleBroadcast: 3905 + 16 = 3921 for upgrade, then 3922
     * renew, 3923 buy and 3924 gift.
     */
    public static final int nobleBroadcastUpgrade = 3905 + 16;

    public static final int nobleBroadcastRenew = 3905 + 16 + 1;

    public static final int nobleBroadcastBuy = 3905 + 16 + 2;

    public static final int nobleBroadcastGift = 3905 + 16 + 3;

}
