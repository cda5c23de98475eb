/*
 * Callbacks a plugin fires to its observers. BasePlugin calls onStart and onStop when its state
 * changes.
 */
package com.yy.booster.base.listeners

import com.yy.booster.base.issue.Issue

interface PluginListener {
    fun onClose(issue: Issue)

    fun onDestroy()

    fun onInit()

    fun onStart()

    fun onStop()
}
