/*
 * Carries a map of string params and an int value.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IWebViewClient_addTeamCompetNotice_EventArgs {
    public IWebViewClient_addTeamCompetNotice_EventArgs(Map<String, String> params, int actId) {
        this.params = params;
        // The actId argument is stored in the field named type, so getType() returns the value
        // that was passed as actId.
        this.type = actId;
    }
    public final Map<String, String> params;
    public final int type;

    public Map<String, String> getParams() {
        return this.params;
    }

    public int getType() {
        return this.type;
    }
}
