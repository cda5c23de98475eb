/*
 * Carries the guild id for a leave-guild request.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 离开公会
 */
public class IChannelOutClient_onReqLeaveGuild_EventArgs {
    public long guildId;

    public IChannelOutClient_onReqLeaveGuild_EventArgs(long guildId){
        this.guildId = guildId;
    }

    public long getGuildId() {
        return guildId;
    }
    /**
     * The only setter among these event classes, so this id may change after the event is created.
     */
    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }
}
