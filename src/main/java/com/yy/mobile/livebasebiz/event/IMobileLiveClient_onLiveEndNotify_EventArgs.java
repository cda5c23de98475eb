/*
 * Event whose only content is a final map of extra strings, stored by reference and returned as is
 * by getExtras.
 */
package com.yy.mobile.livebasebiz.event;

import java.util.Map;

public final class IMobileLiveClient_onLiveEndNotify_EventArgs {
    public final Map<String, String> extras;

    public IMobileLiveClient_onLiveEndNotify_EventArgs(
                                                       Map<String, String> extras) {
        this.extras = extras;

    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
