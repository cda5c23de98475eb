/*
 * Plain data holder for an anchor, with nickname, avatar, heat value and uid as public boxed
 * fields that toString prints.
 */
package com.yy.minlib.newfake.data;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class NewTPAnchorInfo {
    /**
     * Without a uid the anchor gets -1L, the value used here when no uid is known.
     */
    public NewTPAnchorInfo(String nick, String avatar, Long heatValue) {
        this(nick, avatar, heatValue, -1L);
    }

    public NewTPAnchorInfo(String nick, String avatar, Long heatValue, Long uid) {
        this.nick = nick;
        this.avatar = avatar;
        this.heatValue = heatValue;
        this.uid = uid;
    }

    public Long uid;
    public String nick;
    public String avatar;
    public Long heatValue;

    @Override
    public String toString() {
        return "NewTPAnchorInfo{" +
                "nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", heatValue=" + heatValue +
                ", uid=" + uid +
                '}';
    }
}
