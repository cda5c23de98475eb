/*
 * Carries an admin or role change notice for one channel, built from the top channel id, the
 * sub-channel id and role, removal and update data. The constructor turns null inputs into empty
 * collections, so the getters never return null for userRolers, removes or updates. The fields
 * currentChannelAdminListInfo, handleAdminList and needUpdateNameAdminList start null or empty,
 * and the code that handles the event fills them after construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdminChangeNotifyEventArgs extends BaseChannelInfo {
    /**
     * Change-kind codes 1 to 3, with 6 and 7 below. They form a different numbering from the
     * EVENT_ codes 100 to 108.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;
    public static final int TYPE_UPDATE = 3;

    /**
     * 通知身份改变；
     */
    public static final int TYPE_ROLE_CHANGE = 6;
    /**
     * 通知昵称改变；
     */
    public static final int TYPE_NAME_CHANGE = 7;

    /**
     * Event identifiers 100 to 108. The comments on currentChannelAdminListInfo and
     * handleAdminList refer to these values as the eventId.
     */
    public static final int EVENT_ADMIN_ADD = 100;
    public static final int EVENT_ADMIN_REMOVE = 101;
    public static final int EVENT_ADMIN_UPDATE = 102;
    public static final int EVENT_ADMIN_LIST = 103;
    public static final int EVENT_ADMIN_NAME = 104;
    public static final int EVENT_ROLE_UPDATE = 105;
    public static final int EVENT_ROLE_REMOVE = 106;
    public static final int EVENT_ROLE_ADD = 107;
    public static final int EVENT_ROLE_LIST = 108;

    /**
     * 权限列表改变，现有权限列表更新，key是权限id，（非0） eg B4 B5等，value是权限值，1有权限，0无权限； TreeMap
     * <ChannelPermission, Boolean>
     */
    public final TreeMap<Long, TreeMap<Long, Integer>> userRolers;

    /**
     * 移除用户
     */
    public final List<Long> removes;

    /**
     * 权限结构改变
     */
    public final List<ChannelUserStruct> updates;

    /**
     * 所有的管理员的数据，当eventId是101，102，103的时候被调用
     * 103时，可能包含自己的设置也可能不包含，103为全网通知，当前登录用户的信息可能有缺失，需要确认是否缺失。
     */
    public ChannelAdminListInfo currentChannelAdminListInfo;
    /**
     * 当前变化的管理员，当eventId是100，101，102的时候被调用
     */
    public final List<AdminInfo> handleAdminList = new ArrayList<AdminInfo>();
    /**
     * Starts empty and is filled only by callers. The constructor never adds to it, and neither
     * does any other shown code.
     */
    public final List<AdminInfo> needUpdateNameAdminList = new ArrayList<AdminInfo>();

    /**
     * A null userRolers or updates becomes an empty collection; a non-null one is kept by
     * reference, so later changes by the caller show through. The removes array is instead copied
     * into a new list.
     */
    public AdminChangeNotifyEventArgs(long topSid, long subSid, String subSidStr, TreeMap<Long, TreeMap<Long, Integer>> userRolers, long[] removes, List<ChannelUserStruct> updates) {
        super(topSid, subSid, subSidStr);
        if (userRolers != null) {
            this.userRolers = userRolers;
        } else {
            this.userRolers = new TreeMap<Long, TreeMap<Long, Integer>>();
        }

        // Each primitive long is boxed in order, so a removes array of {5, 9} becomes the list [5,
        // 9], and a null array gives an empty list.
        this.removes = new ArrayList<Long>();
        if (removes != null) {
            int length = removes.length;
            for (int i = 0; i < length; i++) {
                this.removes.add(removes[i]);
            }
        }

        if (updates != null) {
            this.updates = updates;
        } else {
            this.updates = new ArrayList<ChannelUserStruct>();
        }
    }

    public TreeMap<Long, TreeMap<Long, Integer>> getUserRolers() {
        return userRolers;
    }

    public List<Long> getRemoves() {
        return removes;
    }

    public List<ChannelUserStruct> getUpdates() {
        return updates;
    }

    @Override
    public String toString() {
        return "AdminChangeNotifyEventArgs{" +
                "updates=" + updates +
                ", removes=" + removes +
                ", userRolers=" + userRolers +
                ", currentChannelAdminListInfo=" + currentChannelAdminListInfo +
                ", handleAdminList=" + handleAdminList +
                ", needUpdateNameAdminList=" + needUpdateNameAdminList +
                '}';
    }

    /**
     * 当前的管理员列表的信息
     * 当eventId是101，102，103的时候被调用
     */
    public void setCurrentChannelAdminListInfo(ChannelAdminListInfo currentChannelAdminListInfo) {
        this.currentChannelAdminListInfo = currentChannelAdminListInfo;
    }
}
