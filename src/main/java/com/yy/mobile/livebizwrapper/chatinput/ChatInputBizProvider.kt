/*
 * Holds the IPublicMessageBizHolder class to instantiate and hands a new holder to listeners.
 * Listeners added before a class is set are queued, and each one gets its own instance when
 * setOnlineHolderClass runs.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList

object ChatInputBizProvider {
    const val logTag = "ChatInputBizProvider"

    private var holderClass: Class<out IPublicMessageBizHolder>? = null

    private val listeners = CopyOnWriteArrayList<OnHolderCreatedListener>()

    fun setOnlineHolderClass(
        clazz: Class<out IPublicMessageBizHolder>?
    ) {
        MLog.info(logTag, "setOnlineHolderClass->${clazz?.canonicalName}")
        holderClass = clazz
        clazz?.let { realClass ->
            for (it in listeners) {
                createHolder(realClass)?.let { holder -> it.onHolderCreated(holder) }
            }
        }
    }

    fun addListener(listener: OnHolderCreatedListener) {
        holderClass ?: let {
            listeners.add(listener)
            return
        }
        // When a class is already set, the listener gets an instance at once and is not stored. It
        // is queued only if creation fails.
        createHolder(holderClass!!)?.also {
            listener.onHolderCreated(it)
        } ?: listeners.add(listener)
    }

    private fun createHolder(c: Class<out IPublicMessageBizHolder>): IPublicMessageBizHolder? {
        return try {
            MLog.info(logTag, "createHolderInstance")
            // newInstance needs an accessible no-argument constructor, and any Exception here
            // yields null.
            c.newInstance()
        } catch (e: Exception) {
            MLog.error(logTag, "createHolderInstance error", e)
            null
        }
    }

    fun removeListener(listener: OnHolderCreatedListener) {
        listeners.remove(listener)
    }

    interface OnHolderCreatedListener {
        fun onHolderCreated(holder: IPublicMessageBizHolder)
    }
}
