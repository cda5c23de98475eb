package com.garvato.core.subscribe.event;

/**
 * Result of following several users at once: whether it succeeded and whose request it was.
 */
public class IAttentionFriendClientOnBatchAttentionUserResultEventArgs {
    public boolean isSuccess;
    public long uid;

    public IAttentionFriendClientOnBatchAttentionUserResultEventArgs(boolean isSuccess, long uid) {
        this.isSuccess = isSuccess;
        this.uid = uid;
    }
}
