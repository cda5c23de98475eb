/*
 * Carries the response listing a sub channel's restricted and allowed users, converting both uid
 * arrays into lists of boxed Longs.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道限制用户云信禁止用户和允许用户响应
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class SubChannelForbiddenListResEventArgs extends BaseChannelInfo {
    /**
     * 要查询的子频道id，
     */
    public final long sid;
    //返回限制词和非限制词
    public final List<Long> forbiddenUids;
    /**
     * allowUids 非限制用户，
     */
    public final List<Long> allowedUids;

    public SubChannelForbiddenListResEventArgs(long topSid, long subSid, String originChannel, long sid, long[] forbiddenUids, long[] allowedUids) {
        super(topSid, subSid, originChannel);
        this.sid = sid;
        // Both lists are always created, so a null array yields an empty list rather than null.
        // Values keep their array order, so {3, 7} becomes [3, 7].
        this.forbiddenUids = new ArrayList<Long>();
        if (forbiddenUids != null) {
            for (long longForbiddenMap : forbiddenUids) {
                this.forbiddenUids.add(longForbiddenMap);
            }
        }
        // allowedUids gets the same treatment. Here the loop variable named longForbiddenMap holds
        // allowed uids.
        this.allowedUids = new ArrayList<Long>();
        if (allowedUids != null) {
            for (long longForbiddenMap : allowedUids) {
                this.allowedUids.add(longForbiddenMap);
            }
        }
    }

    public List<Long> getForbiddenUids() {
        return forbiddenUids;
    }

    public List<Long> getAllowedUids() {
        return allowedUids;
    }

    public long getSid() {
        return sid;
    }

}
