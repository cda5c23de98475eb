/*
 * Wraps one long set-do-not-disturb result in a final field. The class gives its values no meaning
 * and does no checking.
 */
package com.yy.mobile.plugin.main.events;

public final class IDontDisturbClient_onSetDontDisturbResult_EventArgs {
    public final long result;

    public IDontDisturbClient_onSetDontDisturbResult_EventArgs(long result) {
        this.result = result;
    }

    public long getResult() {
        return result;
    }
}
