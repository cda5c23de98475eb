package com.yy.entertainment.tabviewpager.anchormoment

/**
 * Asks the anchor moment panel to close; it carries nothing else.
 */
class HideMomentComponentEvent
