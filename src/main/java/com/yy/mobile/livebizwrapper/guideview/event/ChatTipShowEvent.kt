/*
 * Event holding a single isShow flag for the chat tip's visibility.
 */
package com.yy.mobile.livebizwrapper.guideview.event

class ChatTipShowEvent(val isShow: Boolean)
