/*
 * Holds two mutable queue sizes, defaulting to 100 for self and 200 for others.
 */
package com.yy.mobile.livebasebiz.touch.config

class LikeQueueSizeConfig {
    var selfQueueSize: Int = 100
    var othersQueueSize: Int = 200

    override fun toString(): String {
        return "LikeQueueSizeConfig(selfQueueSize = $selfQueueSize, othersQueueSize = $othersQueueSize)"
    }
}
