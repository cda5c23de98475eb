/*
 * Carries code and uid, both as strings, to onJsCallBackPhoneBindState handlers; the public final
 * fields and their getters return the same values.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IProfileClient.java interface onJsCallBackPhoneBindState() method's arguments
 */
public final class IProfileClient_onJsCallBackPhoneBindState_EventArgs {

    public final String code;
    public final String uid;

    public IProfileClient_onJsCallBackPhoneBindState_EventArgs(String code, String uid) {
        this.code = code;
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public String getUid() {
        return uid;
    }
}
