/*
 * Holds one error-notice message string, stored as passed and returned unchanged by getMessage,
 * null included.
 */
package com.yy.mobile.plugin.main.events;

public final class IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs {
    public final String message;

    public IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
