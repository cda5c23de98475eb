/*
 * Event payload with final fields pairing an int status number with a CoreError; the number is not
 * range-checked, so zero or negative values reach receivers as given.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

public final class IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs {
    public final int statusNum;
    public final CoreError error;

    public IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs(int statusNum, CoreError error) {
        this.statusNum = statusNum;
        this.error = error;
    }

    public int getStatusNum() {
        return statusNum;
    }

    public CoreError getError() {
        return error;
    }
}
