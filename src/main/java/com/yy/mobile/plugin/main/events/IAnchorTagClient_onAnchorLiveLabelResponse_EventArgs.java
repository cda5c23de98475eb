/*
 * Immutable pair of an anchor id and that anchor's tag info, each set once in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.anchortag.AnchorTagInfo;

/**
 * 回调
 *
 */

public final class IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs {

    public final long anchorId;
    public final AnchorTagInfo tagInfo;

    /**
     * Takes the id first and the tag info second, and stores both exactly as given.
     */
    public IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(long anchorId, AnchorTagInfo tagInfo) {
        this.anchorId = anchorId;
        this.tagInfo = tagInfo;
    }

    public AnchorTagInfo getTagInfo() {
        return tagInfo;
    }

    public long getAnchorId() {
        return anchorId;
    }
}
