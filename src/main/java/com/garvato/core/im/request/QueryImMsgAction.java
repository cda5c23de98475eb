package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

import java.util.List;

/**
 * @Description 拉取与某用户最近的IM消息
 * 通过ReportQueryImMsgEventArgs回传结果
 */
public class QueryImMsgAction implements ReqAction<List<String>> {
    /**
     * The other user of the chat.
     */
    public final long userId;
    /**
     * How many recent messages are asked for.
     */
    public final long count;

    public QueryImMsgAction(long userId, long count) {
        this.userId = userId;
        this.count = count;
    }

    public long getUserId() {
        return userId;
    }

    public long getCount() {
        return count;
    }
}
