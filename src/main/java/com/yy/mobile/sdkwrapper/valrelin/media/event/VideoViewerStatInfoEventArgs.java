/*
 * Viewer-side twin of the publisher stats holder: a per-user stats map plus a map of maps keyed by
 * long. Both maps are kept by reference.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

import java.util.Map;

public class VideoViewerStatInfoEventArgs {
    public final long uid;
    public final Map<Integer, Integer> stats;
    public final Map<Long, Map<Integer, Integer>> substreamStats;

    public VideoViewerStatInfoEventArgs(long uid, Map<Integer, Integer> stats, Map<Long, Map<Integer, Integer>> substreamStats) {
        this.uid = uid;
        this.stats = stats;
        this.substreamStats = substreamStats;
    }
}
