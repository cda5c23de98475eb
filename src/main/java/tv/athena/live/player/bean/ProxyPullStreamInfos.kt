/*
 * Builds stream-pull settings from an Int-keyed map: key 0 sets primaryValue, key 2 secondaryValue
 * and key 1 enabled, while absent keys keep the defaults 0, 0 and false.
 */
package tv.athena.live.player.bean

class ProxyPullStreamInfos() {
    var primaryValue: Int = 0 // key=0 对应primary流
    var secondaryValue: Int = 0 // key=2 对应secondary value
    var enabled: Boolean = false // key=1 是否开启主流


    constructor(info: Map<Int?, Int?>) :this(){
        if (info.containsKey(KEY_ZERO)) {
            // If key 0 is present but mapped to null, the !! throws NullPointerException; the same
            // holds for key 2.
            primaryValue = info[KEY_ZERO]!!
        }
        if (info.containsKey(KEY_TWO)) {
            secondaryValue = info[KEY_TWO]!!
        }
        if (info.containsKey(KEY_ONE)) {
            // 值为null或非0时视为开启
            enabled = info[KEY_ONE] != 0
        }
    }

    companion object {
        const val KEY_ZERO = 0
        const val KEY_ONE = 1
        const val KEY_TWO = 2
    }
}
