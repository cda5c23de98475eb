/*
 * Carries a default medal as a name string and a URL string, plus a string map of extra
 * parameters, all final and fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * ITrueLoveClient.java interface onQueryGetMedalDefault() method's arguments
 */
public final class ITrueLoveClient_onQueryGetMedalDefault_EventArgs {

    public final String medalName;
    public final String medalUrl;
    public final Map<String, String> extraParams;

    /**
     * Name and URL are both String, so passing them in the wrong order still compiles; nothing
     * here validates the URL.
     */
    public ITrueLoveClient_onQueryGetMedalDefault_EventArgs(String medalName, String medalUrl, Map<String, String> extraParams) {
        this.medalName = medalName;
        this.medalUrl = medalUrl;
        this.extraParams = extraParams;
    }

    public String getMedalUrl() {
        return this.medalUrl;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public String getMedalName() {
        return this.medalName;
    }

}
