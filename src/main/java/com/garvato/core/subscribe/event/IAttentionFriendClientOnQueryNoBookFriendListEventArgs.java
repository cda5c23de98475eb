/*
 * Event payload for a friend-list query: a success flag, a uid and a list of string maps, all set
 * once by the constructor and exposed as public fields.
 */
package com.garvato.core.subscribe.event;

import java.util.List;
import java.util.Map;

/**
 * 用户关注界面数据
 */

public class IAttentionFriendClientOnQueryNoBookFriendListEventArgs {
    public boolean isSuccess;
    public long uid;
    public List<Map<String, String>> friendList;

    public IAttentionFriendClientOnQueryNoBookFriendListEventArgs(boolean isSuccess, long uid, List<Map<String, String>> friendList) {
        this.isSuccess = isSuccess;
        this.uid = uid;
        // The caller's list is stored without copying, so later changes to it show through the
        // event.
        this.friendList = friendList;
    }

}
