package com.yy.mobile.livebizwrapper.slidefunction.events;

/**
 * Asks the slide-function panel to show its swipe-to-switch tip; it carries nothing else.
 */
public final class IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs {
}
