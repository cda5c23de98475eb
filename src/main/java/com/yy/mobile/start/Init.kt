/*
 * Contract for the startup initializer: registering named steps, running or waiting on one step by
 * name, a final init pass, and plugin readiness queries.
 */
package com.yy.mobile.start

import io.reactivex.Observable

interface Init {
    fun addStep(step: InitStep)
    fun getSteps(): MutableMap<String, InitStep>?
    fun finallyInit()
    fun initOrWait(stepName: String)

    /**
     * check plugins status
     */
    fun isPluginActive(pluginId: String): Observable<Boolean>
    fun isPluginsReady(pluginId: String): Boolean
    fun isAllPluginsAdded(): Boolean
}
