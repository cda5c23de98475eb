package com.yy.mobile.plugin.main.events;

/**
 * IWebViewClient.java interface notifyDataToWeb() method's arguments: the target act and the data; handlers read them as action and payload too
 */
public final class IWebViewClient_notifyDataToWeb_EventArgs {

    public final String actName;
    public final String data;

    public IWebViewClient_notifyDataToWeb_EventArgs(String actName, String data) {
        this.actName = actName;
        this.data = data;
    }

    public String getActName() {
        return actName;
    }

    public String getAction() {
        return actName;
    }

    public String getData() {
        return data;
    }

    public String getPayload() {
        return data;
    }
}
