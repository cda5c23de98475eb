/*
 * Event pairing a hint string with a map of extras. The map is kept by reference and returned as
 * is, including when it is null.
 */
package com.yy.mobile.livebasebiz.event;

import java.util.Map;

public final class IMobileLiveClient_onGetLiveOVerHint_EventArgs {
    public final String hint;
    public final Map<String, String> extras;


    public IMobileLiveClient_onGetLiveOVerHint_EventArgs(String hint, Map<String, String> extras) {
        this.hint = hint;
        this.extras = extras;

    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getHint() {
        return hint;
    }
}
