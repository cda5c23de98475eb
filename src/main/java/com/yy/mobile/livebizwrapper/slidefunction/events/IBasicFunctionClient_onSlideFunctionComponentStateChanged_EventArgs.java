/*
 * Immutable event payload saying whether the slide function component is enabled, readable through
 * the final field or the getter.
 */
package com.yy.mobile.livebizwrapper.slidefunction.events;

public final class IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs {

    public final boolean enabled;

    public IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
