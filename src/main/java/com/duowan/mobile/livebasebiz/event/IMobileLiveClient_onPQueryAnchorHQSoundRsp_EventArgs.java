/*
 * Carries the int hqSoundState from a query response event, stored unchanged in a final field.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IMobileLiveClient_onPQueryAnchorHQSoundRsp_EventArgs  {

    public final int hqSoundState;

    public IMobileLiveClient_onPQueryAnchorHQSoundRsp_EventArgs (int hqSoundState) {
        this.hqSoundState = hqSoundState;
    }

    public int getHqSoundState() {
        return this.hqSoundState;
    }

}
