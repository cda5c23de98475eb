package com.garvato.core.subscribe.event;

/**
 * Answer to the query for users who follow each other but are not friends: the result code, the
 * asking uid and how many such users there are.
 */
public class IAttentionFriendOnQueryTwoWayBookNoFriendEventArgs {
    public int result;
    public long uid;
    public int size;

    public IAttentionFriendOnQueryTwoWayBookNoFriendEventArgs(int result, long uid, int size) {
        this.result = result;
        this.uid = uid;
        this.size = size;
    }
}
