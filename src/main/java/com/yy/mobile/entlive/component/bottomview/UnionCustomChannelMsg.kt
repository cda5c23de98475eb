/*
 * Declares a channel message type that adds nothing to ChannelMessage beyond an empty constructor
 * and a copy constructor.
 */
package com.yy.mobile.entlive.component.bottomview

import com.garvato.core.channel.ChannelMessage

class UnionCustomChannelMsg : ChannelMessage {
    constructor() : super()
    constructor(msg: UnionCustomChannelMsg) : super(msg)
}
