/*
 * Result of a channel list query, stored in final fields set once by the constructor: a state code
 * described in the comment below, a request id and a list of channel infos.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.outside;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

public class QueryChannelListEventArgs {

    /**
     * state 0	正常
     * state 1	超过查询次数上限
     * state 2	chids不合法
     * state 3	登录异常
     */

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;

    /**
     * The constructor stores any int here without checking it against STATE_0 to STATE_3, so
     * readers should compare against those constants.
     */
    public final int state;
    public final long requestId;
    /**
     * The list reference is kept as passed in, with no null check or copy.
     */
    public final List<MyChannelInfo> channels;

    public QueryChannelListEventArgs(int state, long requestId, List<MyChannelInfo> channels) {
        this.state = state;
        this.requestId = requestId;
        this.channels = channels;
    }

    public List<MyChannelInfo> getChannels() {
        return channels;
    }

    public int getState() {
        return state;
    }

    public long getRequestId() {
        return requestId;
    }
}
