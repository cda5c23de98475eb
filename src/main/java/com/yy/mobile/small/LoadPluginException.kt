/*
 * Plugin failure with a numeric code, message and plugin name; codes 1 to 4 are defined below.
 */
package com.yy.mobile.small

class LoadPluginException(val code: Int, val msg: String, val pluginName: String): Exception(msg) {
    companion object{
        const val DOWNLOAD_ERROR = 1
        const val LOAD_DEX_ERROR = 2
        const val LOAD_RES_ERROR = 3
        const val INIT_ERROR = 4
    }
}
