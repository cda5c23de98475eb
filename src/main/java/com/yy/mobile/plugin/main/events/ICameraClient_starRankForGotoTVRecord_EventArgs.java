/*
 * Carries a star rank string to handlers; the constructor's value replaces the field's initial
 * value, null included.
 */
package com.yy.mobile.plugin.main.events;

public class ICameraClient_starRankForGotoTVRecord_EventArgs {

    public String starRank = "";

    public ICameraClient_starRankForGotoTVRecord_EventArgs(String starRank) {
        this.starRank = starRank;
    }

    public String getStarRank() {
        return starRank;
    }
}
