/*
 * Process-wide holder of the current and normal quality configs, tied to one publisher whose
 * default-quality config serves as the fallback. bindPublisher should run first; before it,
 * getCurrentLiveConfig and release have no publisher and can only give the stored value or null.
 * Listeners hear about changes only through updateLiveConfig.
 */
package tv.athena.live.internal

import tv.athena.live.api.Releasable
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.LiveConfig

object LiveConfigHolder : Releasable{
    const val TAG = "LiveConfigHolder"
    /**
     * Null means unset, and getCurrentLiveConfig then falls back to the publisher's default
     * quality.
     */
    private var currentLiveConfig: LiveConfig? = null
    private var normalLiveConfig: LiveConfig? = null
    /**
     * A hash set, so adding the same listener twice registers it only once.
     */
    private val listeners = hashSetOf<LiveConfigChangeListener>()
    private var publisher: IPublisher? = null

    fun bindPublisher(publisher: IPublisher) {
        this.publisher = publisher
        // Seeds the current config from the publisher's default; a later bind replaces both the
        // publisher and the config.
        this.currentLiveConfig = publisher.getLiveConfigDefaultQuality()
    }

    fun updateNormalLiveConfig(liveConfig: LiveConfig?) {
        LiveLog.info(TAG, "updateNormalLiveConfig : $liveConfig")
        normalLiveConfig = liveConfig
    }

    fun updateLiveConfig(liveConfig: LiveConfig?) {
        LiveLog.info(TAG, "updateLiveConfig liveConfig = $liveConfig")
        this.currentLiveConfig = liveConfig
        // Each registered listener gets the new value, even when it is null.
        listeners.forEach {
            it.onLiveConfigUpdate(currentLiveConfig)
        }
    }

    fun getCurrentLiveConfig(): LiveConfig? {
        // Queried on every call, even when the stored value wins, so the log shows both values.
        val defaultLiveConfig = publisher?.getLiveConfigDefaultQuality()
        LiveLog.info(TAG, "getCurrentLiveConfig, mLiveConfig = $currentLiveConfig, mPublisher = $publisher defaultLiveConfig = $defaultLiveConfig")
        return if (currentLiveConfig != null) {
            currentLiveConfig
        } else {
            defaultLiveConfig
        }
    }

    fun getNormalLiveConfig(): LiveConfig? {
        LiveLog.info(TAG, "getNormalLiveConfig : $normalLiveConfig")
        return normalLiveConfig
    }

    fun addListener(listener: LiveConfigChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LiveConfigChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Clears the normal config but resets current to the publisher's default instead of null;
     * listeners are neither notified nor removed.
     */
    override fun release() {
        normalLiveConfig = null
        currentLiveConfig = publisher?.getLiveConfigDefaultQuality()
    }

}
