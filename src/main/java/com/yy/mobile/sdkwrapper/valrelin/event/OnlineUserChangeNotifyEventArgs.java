/*
 * Carries the user list of a top channel's default sub channel. The uid array is kept as a list of
 * boxed Longs, and the user records are kept as given.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶级频道用户列表变动通知（每次上线都会返回当前顶级频道的用户列表）
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class OnlineUserChangeNotifyEventArgs extends BaseChannelInfo {
    public final List<Long> uids = new ArrayList<>();
    public final List<ChannelUserStruct> users;

    /**
     * @param uids  顶级频道默认子频道的用户UID
     * @param users 顶级频道默认子频道下所有用户资料(信息没那么详细)
     */
    public OnlineUserChangeNotifyEventArgs(long topSid, long subSid, String originChannel, long[] uids, List<ChannelUserStruct> users) {
        super(topSid, subSid, originChannel);
        // A null uid array leaves uids empty. Otherwise each value is boxed into the list in array
        // order, so {5, 9} becomes [5, 9].
        if (uids != null) {
            int length = uids.length;
            for (int index = 0; index < length; index++) {
                this.uids.add(uids[index]);
            }
        }
        // A null users list becomes a new empty list, so getUsers never returns null. A non-null
        // list is kept by reference.
        if (users != null) {
            this.users = users;
        } else {
            this.users = new ArrayList<>();
        }
    }

    public List<Long> getUids() {
        return uids;
    }

    public List<ChannelUserStruct> getUsers() {
        return users;
    }
}
