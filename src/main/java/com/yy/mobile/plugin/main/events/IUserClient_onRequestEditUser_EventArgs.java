/*
 * Carries an edit request as an int editType and a String value. Only editType has a getter, and
 * value is not final.
 */
package com.yy.mobile.plugin.main.events;

public final class IUserClient_onRequestEditUser_EventArgs {
    public IUserClient_onRequestEditUser_EventArgs(int type, String value) {
        editType = type;
        this.value = value;
    }
    public final int editType;
    public String value;

    public int getEditType() {
        return this.editType;
    }
}
