/*
 * Pairs a siteId with a map from String keys to Integer counts. The count parameter is stored as
 * counts without being copied.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IWebViewClient_setActWebSite_EventArgs {
    public IWebViewClient_setActWebSite_EventArgs(String siteId, Map<String, Integer> count) {
        this.siteId = siteId;
        this.counts = count;
    }
    public final Map<String, Integer> counts;
    public final String siteId;

    public String getSiteId() {
        return this.siteId;
    }

    public Map<String, Integer> getCounts() {
        return this.counts;
    }
}
