/*
 * Event class with no fields; an instance carries no data of its own.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event

class OnVIPEmotionSpanClickEvent
