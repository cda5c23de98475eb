/*
 * Carries a list of function menu options from a sender to event handlers. The list is stored as
 * passed, so handlers get the same List object the sender built, null included.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;

import java.util.List;

public final class IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs {
    /**
     * Final only fixes the reference; the list's contents can still change after the event is
     * built.
     */
    public final List<IBasicFunctionCore.FunctionMenuOption> functionMenuOptions;

    public IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs(List<IBasicFunctionCore.FunctionMenuOption> functionMenuOptions) {
        this.functionMenuOptions = functionMenuOptions;
    }

    /**
     * @return the functionMenuOptions
     */
    public List<IBasicFunctionCore.FunctionMenuOption> getFunctionMenuOptions() {
        return functionMenuOptions;
    }
}
