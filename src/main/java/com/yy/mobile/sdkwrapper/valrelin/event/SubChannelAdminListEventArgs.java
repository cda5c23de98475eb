/*
 * Carries a sub channel's admin list as a map from Long keys to long arrays. It also holds two
 * initially empty lists for cache misses (uids) and cache hits (AdminInfo). The constructor never
 * touches these lists, so other code fills them.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.garvato.core.channel.AdminInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * [EventBus] <br>
 * 子频道管理员列表 <br>
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class SubChannelAdminListEventArgs extends BaseChannelInfo {
    public final long sid;
    public final TreeMap<Long, long[]> adminList;
    //缓存未命中的管理员列表
    public final List<Long> notHitCacheAdminUids = new ArrayList<>();
    //缓存命中的管理员列表
    public final List<AdminInfo> hitCacheAdmins = new ArrayList<>();

    public SubChannelAdminListEventArgs(long topSid, long subSid, String originChannel, long sid, TreeMap<Long, long[]> adminList) {
        super(topSid, subSid, originChannel);
        this.sid = sid;
        // A null admin map becomes an empty TreeMap, so getAdminList never returns null. A
        // non-null map is kept as given.
        if (adminList == null) {
            this.adminList = new TreeMap<>();
        } else {
            this.adminList = adminList;
        }
    }

    public TreeMap<Long, long[]> getAdminList() {
        return adminList;
    }

    /**
     * 顶层频道中心服务器通知该消息sid固定为0
     */
    public long getSid() {
        return sid;
    }

    /**
     * The two cache lists are printed under the labels notHitCacheAdminUidList and
     * hitCacheAdminList, which differ from the field names.
     */
    @Override
    public String toString() {
        return "SubChannelAdminListEventArgs{" +
            "sid=" + sid +
            ", adminList=" + adminList +
            ", notHitCacheAdminUidList=" + notHitCacheAdminUids +
            ", hitCacheAdminList=" + hitCacheAdmins +
            '}';
    }
}
