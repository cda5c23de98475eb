package com.yy.live.module.pk.action

/**
 * Posted when the lucky zone entry of the slide menu is clicked; it carries nothing else.
 */
class LuckyZoneSlideActionEvent
