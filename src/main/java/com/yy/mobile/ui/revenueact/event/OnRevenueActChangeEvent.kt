package com.yy.mobile.ui.revenueact.event

/**
 * Posted when the room's revenue activities changed; it carries nothing else.
 */
class OnRevenueActChangeEvent
