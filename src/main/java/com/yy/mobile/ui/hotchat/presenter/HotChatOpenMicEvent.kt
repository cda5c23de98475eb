package com.yy.mobile.ui.hotchat.presenter

/**
 * Posted when the user opens the microphone in hot chat; it carries nothing else.
 */
class HotChatOpenMicEvent
