/*
 * Immutable event giving the nickname found for a user id; the constructor takes the id first,
 * then the name.
 */
package com.garvato.core.im.event;

public class QueryUserNickNameByIMEventArgs {

    public final long uid;
    public final String nickName;

    public QueryUserNickNameByIMEventArgs(long userId, String nickName) {
        super();
        this.uid = userId;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUid() {
        return uid;
    }
}
