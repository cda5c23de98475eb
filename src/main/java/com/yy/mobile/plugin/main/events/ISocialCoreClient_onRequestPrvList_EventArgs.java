/*
 * Carries a list of province strings in a final field; the list is stored as given, with no copy
 * and no null check.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

/**
 * ISocialCoreClient.java interface onRequestPrvList() method's arguments
 */
public final class ISocialCoreClient_onRequestPrvList_EventArgs {

    public final List<String> provinceList;

    public ISocialCoreClient_onRequestPrvList_EventArgs(List<String> provinceList) {
        this.provinceList = provinceList;
    }

    public List<String> getProvinceList() {
        return this.provinceList;
    }

}
