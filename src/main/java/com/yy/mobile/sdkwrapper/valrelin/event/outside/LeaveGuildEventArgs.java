/*
 * Carries one guild id as an event payload; the field is public and non-final, so both setGuildId
 * and direct writes change it after construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.outside;

public class LeaveGuildEventArgs {
	public long guildId;

	public LeaveGuildEventArgs(long guildId) {
		this.guildId = guildId;
	}

	public long getGuildId() {
		return guildId;
	}

	public void setGuildId(long guildId) {
		this.guildId = guildId;
	}
}
