/*
 * Reports one unread message count as a final int; nothing bounds it, so the constructor accepts
 * zero or negative values as given.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISharpTabsClient.java interface onQueryUnReadMessageCount() method's arguments
 */
public final class ISharpTabsClient_onQueryUnReadMessageCount_EventArgs {

    public final int unReadMessageCount;

    public ISharpTabsClient_onQueryUnReadMessageCount_EventArgs(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public int getUnReadMessageCount() {
        return this.unReadMessageCount;
    }

}
