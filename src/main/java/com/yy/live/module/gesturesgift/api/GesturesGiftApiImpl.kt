/*
 * Relays gestures-gift events to registered listeners and keeps two persistent on/off flags.
 * setGiftSource hands a URL to every player listener, and setGestureType hands an int to every
 * operator listener. Neither call stores its value, so a listener added later gets nothing
 * earlier. Both flags live in one private preferences file and read true until first written.
 */
package com.yy.live.module.gesturesgift.api

import android.content.SharedPreferences
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.log.MLog

class GesturesGiftApiImpl : IGesturesGiftApi(), EventCompat {

    companion object {
        private const val TAG = "GesturesGiftApiImpl"
        private const val PREF_NAME = "GesturesGiftApiImplSharedPreferences"
        private const val USER_GUIDE_KEY = "isUserFirstGuideShow"
        private const val ANCHOR_GUIDE_KEY = "isAnchorFirstGuideShow"
    }

    /**
     * mutableSetOf keeps insertion order, so listeners are notified in the order they were added,
     * and adding the same instance twice registers it only once.
     */
    private val playerListeners = mutableSetOf<PlayerListener>()
    private val operatorListeners = mutableSetOf<OperatorListener>()

    /**
     * Opened once at construction with mode 0 (Context.MODE_PRIVATE), so every flag read and write
     * below goes through this one instance.
     */
    private val preferences: SharedPreferences = SharedPreferencesUtils
            .getSharedPreferences(BasicConfig.getInstance().appContext, PREF_NAME, 0)

    init {
        onEventBind()
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    override fun addPlayerListener(listener: PlayerListener) {
        MLog.info(TAG, "#addPlayerListener")
        playerListeners.add(listener)
    }

    override fun removePlayerListener(listener: PlayerListener) {
        MLog.info(TAG, "#removePlayerListener")
        playerListeners.remove(listener)
    }

    override fun addOperatorListener(listener: OperatorListener) {
        MLog.info(TAG, "#addOperatorListener")
        operatorListeners.add(listener)
    }

    override fun removeOperatorListener(listener: OperatorListener) {
        MLog.info(TAG, "#removeOperatorListener")
        operatorListeners.remove(listener)
    }

    /**
     * Only logs and forwards the URL; with no listeners registered, the URL is dropped.
     */
    override fun setGiftSource(url: String) {
        MLog.info(TAG, "#requestPlay url=$url")
        playerListeners.forEach {
            it.onPlayerMessage(url)
        }
    }

    /**
     * Defaults to true when USER_GUIDE_KEY has never been written; apply() updates this instance
     * at once and writes to disk in the background.
     */
    override var isGiftVisible: Boolean
        get() = preferences.getBoolean(USER_GUIDE_KEY, true)
        set(visible) {
        preferences.edit().putBoolean(USER_GUIDE_KEY, visible).apply()
    }

    /**
     * Passes gestureType on unchanged; this class does not check its range.
     */
    override fun setGestureType(gestureType: Int) {
        MLog.info(TAG, "#onGesturesGiftPlayStatus status=$gestureType")
        operatorListeners.forEach {
            it.onOperatorAction(gestureType)
        }
    }

    /**
     * Same pattern as isGiftVisible but under ANCHOR_GUIDE_KEY, so the two flags are stored
     * independently.
     */
    override var isGestureEnabled: Boolean
        get() = preferences.getBoolean(ANCHOR_GUIDE_KEY, true)
        set(enabled) {
        preferences.edit().putBoolean(ANCHOR_GUIDE_KEY, enabled).apply()
    }

}
