/*
 * Holds result, uid and agentStatus as public final fields with no getters; handlers read them
 * directly, and the int codes are not interpreted here.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IUserInfoClient.java interface onResponeAgentPersonalStatus() method's arguments
 */
public final class IUserInfoClient_onResponeAgentPersonalStatus_EventArgs {

    public final int result;
    public final long uid;
    public final int agentStatus;

    public IUserInfoClient_onResponeAgentPersonalStatus_EventArgs(int result, long uid, int agentStatus) {
        this.result = result;
        this.uid = uid;
        this.agentStatus = agentStatus;
    }
}
