/*
 * Holds a noble type reply: the result code, the user, the noble type and level, the raw
 * extendInfo map and three old-noble numbers, with a toString for logging.
 */
package com.garvato.core.noble.bean;

import com.yy.mobile.util.DontProguardClass;

import java.util.Map;

/**
 * The user's noble type and level (NobleTypeRsp), with the old-noble flags read from extendInfo.
 */
@DontProguardClass
public class NobleTypeBean {
    public int result;
    public long uid;
    public int type;
    public int level;
    public Map<String, String> extendInfo;
    public int isOldNoble;
    public int oldNobleStatus;
    public int expNoble;

    @Override
    public String toString() {
        // extendInfo is printed last, after the three old-noble numbers, even though it is
        // declared before them.
        return "NobleTypeBean{result=" + result + ", uid=" + uid + ", type=" + type + ", level=" + level
                + ", isOldNoble=" + isOldNoble + ", oldNobleStatus=" + oldNobleStatus + ", expNoble=" + expNoble
                + ", extendInfo=" + extendInfo + '}';
    }
}
