/*
 * Holds a top version number and a list of plugin names, exposed through plain getters.
 */
package com.yy.minlib.statistics

class UsefulPlugins(
        private val topVer: Int,
        private val plugins: List<String>,
) {

    fun getPlugins(): List<String> {
        return plugins
    }

    fun getTopVer(): Int {
        return topVer
    }
}
