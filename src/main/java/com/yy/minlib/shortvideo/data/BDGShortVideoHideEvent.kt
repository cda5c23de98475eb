/*
 * Empty SlyMessage subclass carrying no data; its type alone is the message.
 */
package com.yy.minlib.shortvideo.data

import tv.athena.core.sly.SlyMessage

class BDGShortVideoHideEvent : SlyMessage {
    constructor() : super()
}
