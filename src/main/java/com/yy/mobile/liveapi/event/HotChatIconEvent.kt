package com.yy.mobile.liveapi.event

/**
 * Posted when the hot chat icon is clicked; it carries nothing else.
 */
class HotChatIconEvent
