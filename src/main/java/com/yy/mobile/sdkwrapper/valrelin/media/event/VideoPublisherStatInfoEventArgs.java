/*
 * Video statistics for a publishing user. stats maps int keys to int values, and substreamStats
 * holds one such map per long key. Both maps are stored by reference, so later changes by the
 * caller show through.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

import java.util.Map;

public class VideoPublisherStatInfoEventArgs {
    public final long uid;
    public final Map<Integer, Integer> stats;
    public final Map<Long, Map<Integer, Integer>> substreamStats;

    public VideoPublisherStatInfoEventArgs(long uid, Map<Integer, Integer> stats, Map<Long, Map<Integer, Integer>> substreamStats) {
        this.uid = uid;
        this.stats = stats;
        this.substreamStats = substreamStats;
    }

}
