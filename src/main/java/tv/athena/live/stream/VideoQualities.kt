/*
 * Keeps one process-wide list of live configs and serves it either as VideoQuality entries or as a
 * lookup by gear. Both reads return null until a non-null list is set.
 */
package tv.athena.live.stream

import tv.athena.live.api.entity.VideoQuality
import tv.athena.live.streamanagerchor.bean.LiveConfig

object VideoQualities {
    private var liveConfigs: List<LiveConfig>?= null

    fun getVideoQualities(): List<VideoQuality>?{
        val liveConfigs = liveConfigs?: return null

        val videoQualities: MutableList<VideoQuality> = mutableListOf()
        liveConfigs.forEach {
            videoQualities.add(
                VideoQuality(
                it.gear,
                it.name,
                it.isDefault == 1))
        }

        return  videoQualities
    }

    fun setVideoQualities(videoQualities : List<LiveConfig>?): VideoQualities {
        liveConfigs = videoQualities
        return this
    }

    fun findLiveConfigByGear(gear : Int): LiveConfig? {
        val liveConfigs = liveConfigs?: return null
        liveConfigs.forEach {
            // The first config whose gear matches is returned.
            if(it.gear == gear){
                return it
            }
        }
        return null
    }

}
