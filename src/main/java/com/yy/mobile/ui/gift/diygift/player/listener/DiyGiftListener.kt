/*
 * Fans each player callback out to a list of registered IDiyGiftListener objects, so one instance
 * can be handed to a player while several observers receive its events. Registered listeners are
 * called in the order they were added.
 */
package com.yy.mobile.ui.gift.diygift.player.listener

class DiyGiftListener : IDiyGiftListener {

    private val listeners = mutableListOf<IDiyGiftListener>()

    fun removeListener(listener: IDiyGiftListener) {
        listeners.remove(listener)
    }

    override fun onStarted() {
        for (l in listeners) {
            l.onStarted()
        }
    }

    override fun onReady() {
        super.onReady()
        for (l in listeners) {
            l.onReady()
        }
    }

    override fun onDestroy() {
        for (l in listeners) {
            l.onDestroy()
        }
    }

    override fun onPlayed(error: Int) {
        for (l in listeners) {
            l.onPlayed(error)
        }
    }

    override fun onFinished() {
        for (l in listeners) {
            l.onFinished()
        }
    }

    override fun onProgress(progress: Long) {
        super.onProgress(progress)
        for (l in listeners) {
            l.onProgress(progress)
        }
    }

    fun addListener(listener: IDiyGiftListener) {
        // contains compares with equals, so registering the same listener again is ignored and it
        // still receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

}
