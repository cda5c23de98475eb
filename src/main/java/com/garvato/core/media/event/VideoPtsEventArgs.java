package com.garvato.core.media.event;

/**
 * video pts event args
 */
public class VideoPtsEventArgs {
    public final long basePts;
    public long currentPts;

    /**
     * The constructor stores currentPts as given; only setCurrentPts masks it.
     */
    public VideoPtsEventArgs(long basePts, long currentPts) {
        this.basePts = basePts;
        this.currentPts = currentPts;
    }

    /**
     * setter of currentPts, keeps only the low 32 bits.
     */
    public void setCurrentPts(long currentPts) {
        // Shifting left 32 and then unsigned right 32 clears the high half, e.g. 0x1_0000_0005 is
        // stored as 5.
        this.currentPts = (currentPts << 32) >>> 32;
    }

    /**
     * getter of currentPts.
     */
    public long getCurrentPts() {
        return currentPts;
    }


    /**
     * getter of basePts.
     */
    public long getBasePts() {
        return basePts;
    }
}
