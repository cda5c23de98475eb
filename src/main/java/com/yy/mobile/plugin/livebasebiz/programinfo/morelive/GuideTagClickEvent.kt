package com.yy.mobile.plugin.livebasebiz.programinfo.morelive

/**
 * Posted when the more-live guide tag is clicked; it carries nothing else.
 */
class GuideTagClickEvent
