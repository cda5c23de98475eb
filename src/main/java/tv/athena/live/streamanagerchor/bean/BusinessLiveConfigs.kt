/*
 * Holds two nullable maps: string keys to config lists, and integers to strings.
 */
package tv.athena.live.streamanagerchor.bean

data class BusinessLiveConfigs(
        val configs: Map<String, List<LiveConfig>>?,
        val liveTypeMap: Map<Int, String>?
)
