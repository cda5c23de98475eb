/*
 * Mutable holder for an Int player uuid that starts at -1 until assigned.
 */
package tv.athena.live.streambase.hiidoreport

class PlayerUuidWrapper {
    var playerUuid: Int = -1
}
