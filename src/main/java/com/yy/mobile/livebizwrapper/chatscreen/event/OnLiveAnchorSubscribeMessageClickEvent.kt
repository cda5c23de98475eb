/*
 * Immutable event holding a uid and an Int position from construction.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event

class OnLiveAnchorSubscribeMessageClickEvent constructor(val uid: Long, val position: Int)
