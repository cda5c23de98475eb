/*
 * Maps each moment source to an integer statistic code, with Other taking code 0. The companion
 * invoke turns a code back into its entry.
 */
package com.garvato.core.moment.request

public enum class MomentFrom(val statistic: Int) {
    PersonalCenter(1),

    FollowMoment(2),

    FollowMomentExp2(3),

    LiveRoomGameTemplate(4),

    Profile(5),

    PersonalCenterList(6),

    Discovery(7),

    DiscoveryMore(8),

    InteractiveMessage(9),

    H5(10),

    LiveRoomEntertainmentTemplate(11),

    MOMENT_LIVEMAN(12),

    Other(0);

    companion object {
        @JvmStatic
        operator fun invoke(statistic: Int): MomentFrom {
            // This scans every entry and falls back to Other. For example, MomentFrom(7) gives
            // Discovery and MomentFrom(42) gives Other.
            return MomentFrom.values().find { it.statistic == statistic } ?: MomentFrom.Other
        }
    }
}
