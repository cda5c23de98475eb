/*
 * Carries a uid, an int count and a list of string-keyed maps. The count is stored separately from
 * the list and nothing ties it to infos.size(). Each getter returns its constructor argument as
 * given.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;
import java.util.Map;

public final class IEntIdentityClient_onQueryNobleInfoByUids_EventArgs {
    public final long uid;
    public final int count;
    public final List<Map<String, String>> infos;

    public IEntIdentityClient_onQueryNobleInfoByUids_EventArgs(long uid, int count, List<Map<String, String>> infos) {
        this.uid = uid;
        this.count = count;
        this.infos = infos;
    }

    public List<Map<String, String>> getInfos() {
        return infos;
    }

    public int getCount() {
        return count;
    }

    public long getUid() {
        return uid;
    }
}
