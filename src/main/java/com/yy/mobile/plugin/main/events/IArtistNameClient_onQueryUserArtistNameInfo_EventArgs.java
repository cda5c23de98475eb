/*
 * Immutable record of an artist-name query result for one user, holding both ids, the current
 * name, the update time, a status, a list of names, a remark and extra string properties. The
 * constructor assigns all eight fields in parameter order, and each getter returns its field
 * unchanged.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;
import java.util.Vector;

/**
 * 艺人名信息查询回调
 */

public final class IArtistNameClient_onQueryUserArtistNameInfo_EventArgs {
    public final long userId;
    public final long artistId;
    public final String artistName;
    public final long updateTime;
    public final int status;
    /**
     * A Vector, whose own methods are synchronized; the reference is the caller's, so edits made
     * to it show here.
     */
    public final Vector<String> nameList;
    public final String remark;
    public final Map<String, String> extraProps;

    /**
     * Parameters run userId, artistId, name, update time, status, name list, remark, extra props.
     * Swapping the two long ids still compiles.
     */
    public IArtistNameClient_onQueryUserArtistNameInfo_EventArgs(long userId, long artistId,
                                                                 String artistName, long updateTime,
                                                                 int status, Vector<String> nameList,
                                                                 String remark, Map<String, String> extraProps) {
        this.userId = userId;
        this.artistId = artistId;
        this.artistName = artistName;
        this.updateTime = updateTime;
        this.status = status;
        this.nameList = nameList;
        this.remark = remark;
        this.extraProps = extraProps;
    }


    public String getArtistName() {
        return artistName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getExtraProps() {
        return extraProps;
    }

    public String getRemark() {
        return remark;
    }

    public long getUserId() {
        return userId;
    }

    public Vector<String> getNameList() {
        return nameList;
    }

    public long getArtistId() {
        return artistId;
    }
}
