/*
 * Plain carrier of a rank day and a guest ranking list; the constructor stores the list reference
 * as given, without copying, and toString labels guestRanks as list.
 */
package com.garvato.core.multifightpk;

import java.util.List;

public class MultiFightPK_OnQueryAllGuestContRank_EventArgs {
    public int rankDay;
    public List<GuestContRankInfo> guestRanks;

    public MultiFightPK_OnQueryAllGuestContRank_EventArgs(int rankDay, List<GuestContRankInfo> list) {
        this.rankDay = rankDay;
        this.guestRanks = list;
    }

    @Override public String toString() {
        return "MultiFightPK_OnQueryAllGuestContRank_EventArgs{" +
                "rankDay=" + rankDay +
                ", list=" + guestRanks +
                '}';
    }
}
