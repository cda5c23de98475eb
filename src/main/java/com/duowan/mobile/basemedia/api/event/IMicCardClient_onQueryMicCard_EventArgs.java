package com.duowan.mobile.basemedia.api.event;

import java.util.List;

/**
 * The mic cards of a channel's top-mic anchor, as a query answered them.
 */
public final class IMicCardClient_onQueryMicCard_EventArgs {
    public final long topCid;
    public final long subCid;
    public final long anchorId;
    public final List<String> micCardList;

    public IMicCardClient_onQueryMicCard_EventArgs(long topCid, long subCid, long anchorId, List<String> micCardList) {
        this.topCid = topCid;
        this.subCid = subCid;
        this.anchorId = anchorId;
        this.micCardList = micCardList;
    }
}
