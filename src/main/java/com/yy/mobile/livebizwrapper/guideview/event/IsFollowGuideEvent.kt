package com.yy.mobile.livebizwrapper.guideview.event

/**
 * Asks whether the follow guide may show now; it carries nothing else.
 */
class IsFollowGuideEvent
