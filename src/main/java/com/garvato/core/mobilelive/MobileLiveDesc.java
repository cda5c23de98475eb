/*
 * Holds a live id and its description, both set from the constructor arguments, so the 0 and
 * empty-string defaults never last past construction.
 */
package com.garvato.core.mobilelive;

public class MobileLiveDesc {
    public long liveId = 0L;
    public String description = "";

    public MobileLiveDesc(long liveId, String description) {
        this.liveId = liveId;
        this.description = description;
    }

    public long getLiveId() {
        return this.liveId;
    }

    public String getDescription() {
        return this.description;
    }
}
