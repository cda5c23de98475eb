package tv.athena.live.api.audio

/**
 * 说话人改变通知
 */
interface SpeakingUidChangeListener {
    /**
     * 通知说话人 uid 变化
     */
    fun onSpeakingUidChange(allSpeakingUids: List<Long>)
}
