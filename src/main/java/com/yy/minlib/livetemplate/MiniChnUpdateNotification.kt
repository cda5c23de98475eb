/*
 * Fans out template-change events: it is itself a listener and forwards each onTemplateChanged
 * call to every registered listener in insertion order.
 */
package com.yy.minlib.livetemplate

/**
 * 渠道跟新通知
 */

object MiniChnUpdateNotification : MiniChnUpdateListener {

    var listeners = arrayListOf<MiniChnUpdateListener>()

    fun addListener(listener : MiniChnUpdateListener) {
       listeners.add(listener)
    }

    fun removeListener(listener : MiniChnUpdateListener) {
         listeners.remove(listener)
    }

    override fun onTemplateChanged(newTpl: String) {
        listeners.forEach { it.onTemplateChanged(newTpl) }
    }

}
