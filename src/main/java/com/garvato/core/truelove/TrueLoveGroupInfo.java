/*
 * Builds a true-love group record for a user and a channel, and parses member count, medal name
 * and room ID from the room extension map.
 */
package com.garvato.core.truelove;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.FP;

import java.util.Map;

public class TrueLoveGroupInfo {
    public long userId;
    public long channelId;
    /** 团成员数量 */
    public long number;
    /** 所在频道ID */
    public long roomId;
    /** 组团勋章名称 */
    public String medalName = "";

    /**
     * 根据扩展信息初始化组团信息。
     */
    public TrueLoveGroupInfo(long userId, long channelId, Map<String, String> roomExtInfo) {
        this.userId = userId;
        this.channelId = channelId;
        // When FP.empty reports the map empty, the record keeps its defaults: number and roomId
        // stay 0, and medalName keeps its initial value.
        if (FP.empty(roomExtInfo)) {
            return;
        }

        // Keys are read in the order numb, groupMedalName, roomid. A non-numeric or null value
        // makes Long.valueOf throw, the error is logged, and fields not yet reached keep their
        // defaults; for example, with numb="abc" and roomid="5", roomId stays 0.
        try {
            if (roomExtInfo.containsKey("numb")) {
                number = Long.valueOf(roomExtInfo.get("numb"));
            }
            if (roomExtInfo.containsKey("groupMedalName")) {
                medalName = roomExtInfo.get("groupMedalName");
            }
            if (roomExtInfo.containsKey("roomid")) {
                roomId = Long.valueOf(roomExtInfo.get("roomid"));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable("TrueLoveGroupInfo", t);
        }
    }

    /**
     * 是否有有效的所在频道。
     */
    public boolean isInRoom() {
        return roomId > 0;
    }
}
