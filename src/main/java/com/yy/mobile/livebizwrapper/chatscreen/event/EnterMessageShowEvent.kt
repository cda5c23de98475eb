/*
 * Immutable event wrapping one MergeChannelMessage given at construction.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.MergeChannelMessage

class EnterMessageShowEvent constructor(val mergeChannelMessage: MergeChannelMessage)
