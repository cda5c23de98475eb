package com.yy.mobile.plugin.main.events;

/**
 * IWebViewClient.java interface exeJs() method's arguments: the js function, its parameters and the target act; handlers read them as method, payload and action too
 */
public final class IWebViewClient_exeJs_EventArgs {

    public final String funName;
    public final String params;
    public final String actName;

    public IWebViewClient_exeJs_EventArgs(String funName, String params, String actName) {
        this.funName = funName;
        this.params = params;
        this.actName = actName;
    }

    public String getFunName() {
        return funName;
    }

    public String getJsMethod() {
        return funName;
    }

    public String getParams() {
        return params;
    }

    public String getPayload() {
        return params;
    }

    public String getActName() {
        return actName;
    }

    public String getAction() {
        return actName;
    }
}
