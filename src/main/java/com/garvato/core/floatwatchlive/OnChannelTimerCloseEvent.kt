package com.garvato.core.floatwatchlive

/**
 * The channel's close timer ran out; the binder forwards this event to FloatViewGlobe.onChannelTimerClose.
 */
class OnChannelTimerCloseEvent
