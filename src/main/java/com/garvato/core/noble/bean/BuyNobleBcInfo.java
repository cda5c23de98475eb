/*
 * Carries a noble-purchase broadcast through the message queue: the buyer's uid, nickname, icon
 * JSON, noble level and a broadcast type.
 */
package com.garvato.core.noble.bean;

import com.garvato.core.messagequeue.BroadCastEntity;

/**
 * 购买贵族的广播信息对象
 */
public class BuyNobleBcInfo extends BroadCastEntity {
    public int bcType;
    public int level;
    public long uid;
    public String nick;
    public String iconJson;

    @Override
    public String toString() {
        // bcType is left out of this text.
        return "BuyNobleBcInfo{" +
                "uid=" + uid +
                ", level=" + level +
                ", nick='" + nick + '\'' +
                ", iconJson='" + iconJson + '\'' +
                '}';
    }
}
