/*
 * A process-wide flag that stays false until something sets enabled.
 */
package com.yy.minlib.plugin

object PluginTest {
    var enabled = false
}
