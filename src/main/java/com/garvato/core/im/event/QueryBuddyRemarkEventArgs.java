/*
 * Immutable event carrying a map from buddy uid to remark text, stored as passed, not copied.
 */
package com.garvato.core.im.event;

import java.util.Map;

public final class QueryBuddyRemarkEventArgs {
    public final Map<Long, String> remarkMap;

    public Map<Long, String> getRemarkMap() {
        return remarkMap;
    }

    public QueryBuddyRemarkEventArgs(Map<Long, String> remarkMap) {
        this.remarkMap = remarkMap;
    }
}
