/*
 * Holds one boolean, false by default; toString labels it ui_thread.
 */
package com.yy.mobile.config

class PluginRunUIThread {
    var data = false

    override fun toString(): String {
        return "plugin_run_thread(ui_thread=$data)"
    }
}
