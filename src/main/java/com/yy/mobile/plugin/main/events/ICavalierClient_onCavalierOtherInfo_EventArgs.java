package com.yy.mobile.plugin.main.events;

/**
 * Another user's knight info reply: the user, knight level, medal level and combo level; stored
 * as given.
 */
public final class ICavalierClient_onCavalierOtherInfo_EventArgs {
    public final long uid;
    public final int level;
    public final int medalLevel;
    public final int comboLevel;

    public ICavalierClient_onCavalierOtherInfo_EventArgs(long uid, int level, int medalLevel, int comboLevel) {
        this.uid = uid;
        this.level = level;
        this.medalLevel = medalLevel;
        this.comboLevel = comboLevel;
    }
}
