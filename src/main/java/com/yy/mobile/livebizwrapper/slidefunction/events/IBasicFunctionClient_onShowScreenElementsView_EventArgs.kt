package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * Asks the room to show its screen elements again after clearing the screen; it carries nothing else.
 */
class IBasicFunctionClient_onShowScreenElementsView_EventArgs
