package com.garvato.core.noble.bean;

import com.yy.mobile.util.DontProguardClass;

import java.util.Map;

/**
 * A noble common broadcast (NobleCommonBC): notice type, the user's new type, level, asset and rebate.
 */
@DontProguardClass
public class NobleCommenBCBean {
    public int noticeType;
    public long uid;
    public int type;
    public int level;
    public long asset;
    public long rebate;
    public String nick;
    public Map<String, String> extendInfo;

    @Override
    public String toString() {
        return "NobleCommenBCBean{noticeType=" + noticeType + ", uid=" + uid + ", type=" + type + ", level=" + level
                + ", asset=" + asset + ", rebate=" + rebate + ", nick=" + nick + ", extendInfo=" + extendInfo + '}';
    }
}
