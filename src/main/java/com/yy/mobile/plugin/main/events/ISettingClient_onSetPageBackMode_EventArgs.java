/*
 * Holds url, smallBiz and from as public final strings with no getters; handlers read the fields
 * directly, and nulls are stored as given.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISettingClient.java interface onSetPageBackMode() method's arguments
 */
public final class ISettingClient_onSetPageBackMode_EventArgs {

    public final String url;
    public final String smallBiz;
    public final String from;

    public ISettingClient_onSetPageBackMode_EventArgs(String url, String smallBiz, String from) {
        this.url = url;
        this.smallBiz = smallBiz;
        this.from = from;
    }
}
