/*
 * A serializable snapshot of one user's multi-mic state: whether multi-mic is authorized, the link
 * stage, the uid with its top and sub channel ids, and a free string map. toString prints all of
 * it for logs.
 */
package com.yy.mobile.livebasebiz.lianmai;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LianMaiInfo implements Serializable {

    /**
     * multiMicType holds one of these three values and starts at unconnected.
     */
    public static final int MULTI_MIC_TYPE_UNCONNECT = 0; //未连接
    public static final int MULTI_MIC_TYPE_CONNECTING = 1; //连接中
    public static final int MULTI_MIC_TYPE_CONNECTED = 2; //已经连接

    /** 是否是多人麦 */
    public boolean isMultiMicAuth = false;

    /** 多人麦状态 */
    public int multiMicType = MULTI_MIC_TYPE_UNCONNECT;

    public long uid;

    public long tcid;
    public long scid;

    /** 扩展字段 */
    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public String toString() {
        return "LianMaiInfo{" +
                "isMultiMicAuth=" + isMultiMicAuth +
                ", multiMicType=" + multiMicType +
                ", uid=" + uid +
                ", tcid=" + tcid +
                ", scid=" + scid +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
