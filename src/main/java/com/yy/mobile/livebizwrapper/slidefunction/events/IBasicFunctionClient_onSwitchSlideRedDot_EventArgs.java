/*
 * Immutable event payload saying whether the slide red dot should show, readable through the final
 * field or the getter.
 */
package com.yy.mobile.livebizwrapper.slidefunction.events;

public final class IBasicFunctionClient_onSwitchSlideRedDot_EventArgs {

    public final boolean showRedDot;

    public IBasicFunctionClient_onSwitchSlideRedDot_EventArgs(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
