/*
 * Base listener whose hooks all do nothing, so subclasses override only what they need and filter
 * by editing a list instead of building an array.
 */
package com.yy.mobile.plugin

import com.yy.android.sniper.api.darts.DartsFactory

open class PluginEntryPointActionStepListenerAdapter : PluginEntryPointActionStepListener {
    /**
     * Copies the input into an ArrayList, so filterFactoryList can edit it without changing the
     * caller's array, and returns a new array.
     */
    override fun filterFactories(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory> {
        val list = ArrayList<DartsFactory>()
        list.addAll(dartsFactoryList)
        filterFactoryList(list)
        return list.toTypedArray()
    }

    override fun onPrepare() {
    }

    open fun filterFactoryList(dartsFactoryList: MutableList<DartsFactory>) {
    }

    override fun onExecute() {
    }

    override fun onComplete() {
    }
}
