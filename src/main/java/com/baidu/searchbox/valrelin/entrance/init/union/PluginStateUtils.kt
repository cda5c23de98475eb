/*
 * Keeps a per-package plugin state table using the 0–3 codes documented on NpsPluginInfo, which
 * handleLoadFailure reads to pick an error code. Packages enter at state 0 only through register,
 * except the host package, which is preset to 3. The mark methods change a state only for
 * registered packages and do nothing otherwise, and every access locks the map.
 */
package com.baidu.searchbox.valrelin.entrance.init.union

object PluginStateUtils {
    /**
     * Keyed by package name; the map's own monitor guards every read and write.
     */
    private val pluginInfos = mutableMapOf<String, NpsPluginInfo>()

    init {
        val hostPkg = "com.baidu.searchbox.valrelin.entrance"
        pluginInfos[hostPkg] = NpsPluginInfo(hostPkg, 3)
    }

    fun getPluginState(pkg: String): Int {
        // An unregistered package reads as 0, the same as the initial state. Reads are
        // synchronized.
        return synchronized(pluginInfos) { pluginInfos[pkg]?.state ?: 0 }
    }

    fun register(pkg: String) {
        synchronized(pluginInfos) {
            // Registering again keeps the current state, so a package already marked 3 stays 3.
            if (!pluginInfos.containsKey(pkg)) {
                pluginInfos[pkg] = NpsPluginInfo(pkg, 0)
            }
        }
    }

    fun markLoadFailed(pkg: String) {
        synchronized(pluginInfos) {
            if (pluginInfos.containsKey(pkg)) {
                pluginInfos[pkg]?.state = 1
            }
        }
    }

    fun markActiveFailed(pkg: String) {
        synchronized(pluginInfos) {
            if (pluginInfos.containsKey(pkg)) {
                pluginInfos[pkg]?.state = 2
            }
        }
    }

    fun markLoaded(pkg: String) {
        synchronized(pluginInfos) {
            if (pluginInfos.containsKey(pkg)) {
                pluginInfos[pkg]?.state = 3
            }
        }
    }


}
