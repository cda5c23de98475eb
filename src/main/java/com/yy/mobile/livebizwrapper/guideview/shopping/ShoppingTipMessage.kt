/*
 * Marquee message type used for shopping tip text.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.garvato.core.channel.ChannelMessage

class ShoppingTipMessage : ChannelMessage()
