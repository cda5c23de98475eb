package com.yy.live.module.happyspeed.event

/**
 * Asks the happy-speed panel to close; it carries nothing else.
 */
class HappySpeed_OnHideComponent_EventArgs
