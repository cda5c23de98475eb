/*
 * Base holder for stream request parameters: a type code, an optional config-switch callback and
 * an optional extras map, all mutable.
 */
package tv.athena.live.api.stream.param

import tv.athena.live.api.LiveConfigSwitchCallback

abstract class AbsStreamParam {
    var type: Int = 0

    var liveConfigSwitchCallback: LiveConfigSwitchCallback? = null

    var extraMap: Map<String, Any>? = null

    override fun toString(): String {
        return "AbsStreamParam(type=$type, liveConfigSwitchCallback=$liveConfigSwitchCallback, extraMap=$extraMap)"
    }


}
