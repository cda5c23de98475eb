package com.yy.live.module.pk.action

/**
 * Posted when the PK rank entry of the slide menu is clicked; it carries nothing else.
 */
class PKRankSlideActionEvent
