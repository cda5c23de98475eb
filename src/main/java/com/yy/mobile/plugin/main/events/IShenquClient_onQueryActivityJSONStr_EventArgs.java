/*
 * Carries activity data as a raw JSON string; nothing here parses or validates it, so any
 * structure has to be read out by the listener.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IShenquClient.java interface onQueryActivityJSONStr() method's arguments
 */
public final class IShenquClient_onQueryActivityJSONStr_EventArgs {

    public final String activityJsonStr;

    public IShenquClient_onQueryActivityJSONStr_EventArgs(String activityJsonStr) {
        this.activityJsonStr = activityJsonStr;
    }

    public String getActivityJsonStr() {
        return this.activityJsonStr;
    }

}
