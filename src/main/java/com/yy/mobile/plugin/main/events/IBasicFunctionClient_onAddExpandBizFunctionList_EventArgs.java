/*
 * Carries a list of ActionInfo entries to add; the list is stored by reference in a final field
 * and returned by getActions.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.List;

public final class IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs {
    public final List<ActionInfo> actions;

    public IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs(List<ActionInfo> actions) {
        this.actions = actions;
    }

    public List<ActionInfo> getActions() {
        return actions;
    }
}
