/*
 * Carries a single tab index to handlers; the value is stored as given with no range check.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_changeTab_EventArgs {
    public final int tabIndex;

    public ICavalierClient_changeTab_EventArgs(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * @return the tabIndex
     */
    public int getTabIndex() {
        return tabIndex;
    }
}
