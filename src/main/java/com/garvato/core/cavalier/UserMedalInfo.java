/*
 * Holds one user's shown-medal data (uid, a count, the medal id list and the highest-priority id)
 * and prints all four in toString.
 */
package com.garvato.core.cavalier;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

@DontProguardClass
public class UserMedalInfo {
    public long uid;
    /**
     * 个数
     */
    public int count;
    /**
     * 展示的勋章list
     */
    public List<Uint32> medalIdList;
    /**
     *  展示的勋章中优先级最高的id
     */
    public Uint32 maxPriorityMedalId = new Uint32(0);



    @Override
    public String toString() {
        return "UserMedalInfo{" +
                "count=" + count +
                ", uid=" + uid +
                ", maxPriorityMedalId=" + maxPriorityMedalId +
                ", medalIdList=" + medalIdList +
                '}';
    }
}
