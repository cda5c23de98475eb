/*
 * Event pairing a request tag with a user id; the constructor takes the tag first and the id
 * second.
 */
package com.garvato.core.im.event;

public class QueryFriendsCountEventArgs {

    public final long uid;
    public final String requestTag;

    public QueryFriendsCountEventArgs(String requestTag, long userId) {
        super();
        this.requestTag = requestTag;
        this.uid = userId;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public long getUid() {
        return uid;
    }
}
