package com.yy.minlib.livetemplate.factory

/**
 * Told when the plug-in has set its live-template factory.
 */
interface Callback {
    fun onLiveTemplateFactoryCreated()
}
