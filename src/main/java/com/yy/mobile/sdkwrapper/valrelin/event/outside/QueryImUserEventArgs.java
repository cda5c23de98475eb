/*
 * Result of a user-info query: a string request id, a result code, the returned user property sets
 * and a TreeMap of long extras. All fields are set by the constructor and only extras is
 * non-final.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.outside;

import com.yy.mobile.bizmodel.live.ImUserInfoPropSet;

import java.util.List;
import java.util.TreeMap;

public class QueryImUserEventArgs {

    public final String requestId;
    public final int resultCode;
    public final List<ImUserInfoPropSet> users;
    /**
     * Public and non-final, so it can be replaced after construction; as a TreeMap its keys
     * iterate in ascending order.
     */
    public TreeMap<Long, Long> extras;

    public QueryImUserEventArgs(String requestId, int resultCode, List<ImUserInfoPropSet> users, TreeMap<Long, Long> extras) {
        this.requestId = requestId;
        this.resultCode = resultCode;
        this.users = users;
        this.extras = extras;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<ImUserInfoPropSet> getUsers() {
        return users;
    }


    public String getRequestId() {
        return requestId;
    }

    public TreeMap<Long, Long> getExtras() {
        return extras;
    }
}
