/*
 * Event payload saying whether screen elements are hidden; its field stays writable after
 * construction.
 */
package com.yy.mobile.livebizwrapper.slidefunction.events;

public final class IBasicFunctionClient_onHideScreenElementsView_EventArgs {
    public boolean hidden;

    public IBasicFunctionClient_onHideScreenElementsView_EventArgs(boolean hidden) {
        this.hidden = hidden;
    }
}
