/*
 * Carries a loaded list of works together with a hasMore flag, both fixed at construction and
 * readable through getters as well as public final fields.
 */
package com.garvato.core.profile;

import java.util.List;

public class RequestAnchorRePlayWorksSuccessEvent {
    public final List<WorksInfo> worksList;
    public final boolean hasMore;

    public RequestAnchorRePlayWorksSuccessEvent(List<WorksInfo> worksList, boolean hasMore) {
        this.worksList = worksList;
        this.hasMore = hasMore;
    }

    public List<WorksInfo> getWorksList() {
        return this.worksList;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }
}
