/*
 * Request action whose ReqAction type argument makes its result an Integer. It carries only the
 * user id, held in a public field that the getter and setter also expose.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import com.yy.mobile.model.ReqAction;

/**
 * 未读私聊消息数
 */
public class LiveUnReadPrivateChatMsgCountAction
        implements ReqAction<Integer> {

    public long userId;

    public LiveUnReadPrivateChatMsgCountAction(long userId) {
        this.userId = userId;
    }


    public long getUserId() {
        return userId;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }
}
