package com.yy.mobile.plugin.main.events;

/**
 * <p>
 * event for ChannelLink Client quickPlayMatch
 * </p>
 */
public final class IChannelLinkClient_onQuickPlayMatch_EventArgs {
    public final String matchKey;
    public final boolean matchFound;

    /**
     * matchKey is stored as given even when matchFound is false; the two are not checked against
     * each other.
     */
    public IChannelLinkClient_onQuickPlayMatch_EventArgs(String matchKey, boolean matchFound) {
        this.matchKey = matchKey;
        this.matchFound = matchFound;
    }

    /**
     * @return the matchKey
     */
    public String getMatchKey() {
        return matchKey;
    }

    /**
     * @return the matchFound
     */
    public boolean isMatchFound() {
        return matchFound;
    }
}
