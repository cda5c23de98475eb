/*
 * Holds a snapshot of the user ids on the mic together with a time value. queryMicUserList builds
 * it by asking the SDK for bytes and unmarshalling them into a session mic structure.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.SessQuery;

import java.util.ArrayList;
import java.util.List;

public class MicUserList {

    public final static int TYPE_SINGLE_MIC = 1;

    public final static int TYPE_MULTI_MIC = 2;


    /**
     * The list is stored as passed, not copied, so later changes to the caller's list show up
     * here.
     */
    public final List<Long> userIds;

    public final int time;

    public MicUserList(List<Long> userIds, int time) {
        this.userIds = userIds;
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    /**
     * @param type 请求麦上用户,请求多麦用户列表
     * @param sid  频道sid
     * @return 麦上用户id列表
     */
    public static MicUserList queryMicUserList(int type, long sid) {
        // Type 1 reads SessMicInfo and keeps its time. Type 2 reads SessMutiMicInfo and sets time
        // to 0. Any other type returns an empty list with time 0, without querying.
        if (type == TYPE_SINGLE_MIC) {
            //请求麦上用户
            byte[] lockData = YYSdk.queryInfo(1, 1, sid);
            SessQuery.SessMicInfo lockMicInfo = new SessQuery.SessMicInfo();
            lockMicInfo.unmarshall(lockData);
            return new MicUserList(lockMicInfo.uids, lockMicInfo.time);
        } else if (type == TYPE_MULTI_MIC) {
            //请求多麦用户
            byte[] multiData = YYSdk.queryInfo(1, 2, sid);
            SessQuery.SessMutiMicInfo openMicInfo = new SessQuery.SessMutiMicInfo();
            openMicInfo.unmarshall(multiData);
            return new MicUserList(openMicInfo.uids, 0);
        } else {
            return new MicUserList(new ArrayList<Long>(), 0);
        }
    }
}
