/*
 * Serializable holder for the status of a followed live room: user id, top and sub channel ids, an
 * int state code, a timestamp, a title and an extension map. All fields are public and mutable.
 * mTitle starts as an empty string and mMapExtend as an empty TreeMap, so iteration and toString
 * list its keys in ascending order.
 */
package com.garvato.core.im;

import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p> 直接开播间 状态信息
 */
@DontProguardClass
public class DirectSeedingRoomStatusInfo implements Serializable {

    public long mUid;                   // 用户yyuid
    public long mTopCid;                // 关注房间的频道号
    public long mSubCid;                // 关注房间的子频道号
    public int mType;                   // 当前关注的房间当前的状态
    public long mTimeStamp;             // 时间戳
    public String mTitle = "";          // 关注房间的直播间标题
    public Map<Long, String> mMapExtend = new TreeMap<>();             // 扩展参数

    @Override
    public String toString() {
        return "DirectSeedingRoomStatusInfo{" +
                "mUid=" + mUid +
                ", mTopCid=" + mTopCid +
                ", mSubCid=" + mSubCid +
                ", mType=" + mType +
                ", mTimeStamp=" + mTimeStamp +
                ", mTitle='" + mTitle + '\'' +
                ", mMapExtend=" + mMapExtend +
                '}';
    }

}
