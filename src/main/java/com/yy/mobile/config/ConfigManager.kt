/*
 * Holds a process-wide enabled flag, false until BasicConfigBuilder.applyConfig sets it.
 */
package com.yy.mobile.config

object ConfigManager {

    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

}
