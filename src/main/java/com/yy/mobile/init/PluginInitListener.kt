/*
 * Callback that addStep calls after each step that is not base media.
 */
package com.yy.mobile.init

import com.yy.mobile.start.InitStep

interface PluginInitListener {
    fun onStepFinished(step: InitStep?)
}
