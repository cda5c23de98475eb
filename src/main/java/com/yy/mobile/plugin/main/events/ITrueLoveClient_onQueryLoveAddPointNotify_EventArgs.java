/*
 * Carries one notification content string in a final field; no formatting or null check is
 * applied, so listeners get the text exactly as passed.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ITrueLoveClient.java interface onQueryLoveAddPointNotify() method's arguments
 */
public final class ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs {

    public final String notifyContent;

    public ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getNotifyContent() {
        return this.notifyContent;
    }

}
