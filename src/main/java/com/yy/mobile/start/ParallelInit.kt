/*
 * Global holder that forwards each call to the Init stored in init. Until one is assigned, most
 * calls do nothing or return null or false.
 */
package com.yy.mobile.start

import io.reactivex.Observable

object ParallelInit {
    var init: Init? = null;
    fun addStep(step: InitStep) {
        init?.addStep(step)
    }

    fun finallyInit() {
        init?.finallyInit()
    }

    fun getSteps(): MutableMap<String, InitStep>? {
        return init?.getSteps()
    }

    fun initOrWait(stepName: String) {
        init?.initOrWait(stepName)
    }

    fun isPluginActive(pluginId: String): Observable<Boolean> {
        // Unlike the other forwarders, this one and isPluginsReady require init to be set and
        // throw NullPointerException when it is not.
        return init!!.isPluginActive(pluginId)
    }

    fun isPluginsReady(pluginId: String): Boolean {
        return init!!.isPluginsReady(pluginId)
    }

    fun isAllPluginsAdded(): Boolean {
        return init?.isAllPluginsAdded() ?: false
    }
}
