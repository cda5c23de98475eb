package tv.athena.live.streambase.config.system.entity

/**
 * 开播心跳间隔(秒): video stream, audio-only stream, base template (group)
 */
data class HeartbeatIntervalSec(val video: Long, val audio: Long, val group: Long)
