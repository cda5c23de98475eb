/*
 * Holds a List of province strings by reference in a final field, so the caller's later edits to
 * that list show through getProvinceList.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

/**
 * ISocialCoreClient.java interface onUpdateProvList() method's arguments
 */
public final class ISocialCoreClient_onUpdateProvList_EventArgs {

    public final List<String> provinceList;

    public ISocialCoreClient_onUpdateProvList_EventArgs(List<String> provinceList) {
        this.provinceList = provinceList;
    }

    public List<String> getProvinceList() {
        return this.provinceList;
    }

}
