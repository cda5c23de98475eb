package com.yy.live.module.approachshow.event

/**
 * Posted when the enter-effect view changed its layout; it carries nothing else.
 */
class EnterEffectViewParamsChangeEvent
