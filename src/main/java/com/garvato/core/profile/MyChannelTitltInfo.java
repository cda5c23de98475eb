/*
 * Extends the recent-channel record with a display title and a flag, each reached through a plain
 * getter and setter.
 */
package com.garvato.core.profile;

public class MyChannelTitltInfo extends MyChannelInfo {
    public String mShowTitle;
    public boolean hasUnloadRoleEntry;

    public String getShowTitle() {
        return mShowTitle;
    }

    public boolean hasUnloadRoleEntry() {
        return hasUnloadRoleEntry;
    }

    public void setHasUnloadRoleEntry(boolean hasUnload) {
        hasUnloadRoleEntry = hasUnload;
    }

    public void setShowTitle(String showTitle) {
        mShowTitle = showTitle;
    }

}
