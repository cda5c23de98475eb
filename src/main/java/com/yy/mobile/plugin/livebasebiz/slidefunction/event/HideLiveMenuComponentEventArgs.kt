package com.yy.mobile.plugin.livebasebiz.slidefunction.event

/**
 * Asks the live menu panel to close; it carries nothing else.
 */
class HideLiveMenuComponentEventArgs
