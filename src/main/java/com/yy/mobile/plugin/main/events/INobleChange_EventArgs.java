package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * A noble change notice: notice type, user, noble type and level, asset, rebate, nick and extend info
 */
public final class INobleChange_EventArgs {

    public final int noticeType;
    public final long uid;
    public final int type;
    public final int level;
    public final long asset;
    public final long rebate;
    public final String nick;
    public final Map<String, String> extendInfo;

    public INobleChange_EventArgs(int noticeType, long uid, int type, int level, long asset, long rebate, String nick, Map<String, String> extendInfo) {
        this.noticeType = noticeType;
        this.uid = uid;
        this.type = type;
        this.level = level;
        this.asset = asset;
        this.rebate = rebate;
        this.nick = nick;
        this.extendInfo = extendInfo;
    }
}
