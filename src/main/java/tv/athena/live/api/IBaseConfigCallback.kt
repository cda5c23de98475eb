package tv.athena.live.api

/**
 * Receives the config values found for the requested keys.
 */
fun interface IBaseConfigCallback {
    fun onConfigs(configs: Map<String, String>)
}
