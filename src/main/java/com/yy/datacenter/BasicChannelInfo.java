/*
 * Holds the three identifiers of the current channel and copies itself through Object.clone, which
 * copies all three primitive fields into an independent object.
 */
package com.yy.datacenter;

import com.yy.mobile.util.log.MLog;

import java.io.Serializable;

public class BasicChannelInfo implements Cloneable, Serializable {
    public long topShortId;
    public long topId;
    public long subId;

    public BasicChannelInfo(long topShortId, long topId, long subId) {
        this.topShortId = topShortId;
        this.topId = topId;
        this.subId = subId;
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            MLog.errorWithThrowableTag("BasicChannelInfo", "clone object error", e);
        }
        return obj;
    }
}
