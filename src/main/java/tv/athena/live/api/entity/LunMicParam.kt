/*
 * Parameter for startLiveLunMic; it adds only a toString prefixed with its class name.
 */
package tv.athena.live.api.entity

/**
 * api入参: 轮麦
 */
class LunMicParam : AbsLiveParam() {
    override fun toString(): String {
        return "LunMicParam() ${super.toString()}"
    }
}
