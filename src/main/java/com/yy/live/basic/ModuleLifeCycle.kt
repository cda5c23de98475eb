/*
 * Lifecycle callbacks a module receives, including saving state into a Bundle.
 */
package com.yy.live.basic

import android.os.Bundle

interface ModuleLifeCycle {
    fun onCreate()
    fun onResume()
    fun onPause()
    fun onDispose()
    fun onSaveInstanceState(outState: Bundle)
}
