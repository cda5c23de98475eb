/*
 * Message carrying an integer type code. The companion names three types, 0 to 2. messageType has
 * no constructor parameter and starts at -1, which matches none of them.
 */
package com.yy.mobile.basiceffectapi.render.gift

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class OFMessage {

    companion object {
        const val TYPE_GESTURES_SUCCESSFUL = 0
        const val TYPE_GESTURES_TIMEOUT = 1
        const val TYPE_ANIMATION_DONE = 2
    }

    val messageType: Int = -1
}
