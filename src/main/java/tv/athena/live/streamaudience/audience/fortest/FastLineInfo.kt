/*
 * Mutable record of whether a fast line exists, whether it is in use, and the reason stored with
 * the last change of use. reset returns all three to their initial false, false and INIT.
 */
package tv.athena.live.streamaudience.audience.fortest

class FastLineInfo {
    private var hasFastLine = false // 是否含有快线
    private var usingFastLine = false
    private var reason: UnUseReason = UnUseReason.INIT

    fun getHasFastLine(): Boolean {
        return hasFastLine
    }

    fun isUsingFastLine(): Boolean {
        return usingFastLine
    }

    fun setUsingFastLine(usingFastLine: Boolean) {
        this.usingFastLine = usingFastLine
    }

    fun setHasFastLine(hasFastLine: Boolean) {
        this.hasFastLine = hasFastLine
    }

    /**
     * 复位
     */
    fun reset() {
        hasFastLine = false
        usingFastLine = false
        reason = UnUseReason.INIT
    }

    override fun toString(): String {
        return "FastLineInfo(hasFastLine=$hasFastLine, usingFastLine=$usingFastLine, reason=$reason)"
    }

    /**
     * FastLineInfoHandler.setUsingFastLine sets this right after the in-use flag.
     */
    fun setReason(reason: UnUseReason) {
        this.reason = reason
    }

    fun getReason() = reason

    enum class UnUseReason(desc: String) {
        INIT("未赋值"), STAGE_CHANGE("stage改变"), GEAR_CHANGE("档位变化或流信息变化"), TOKEN_ERROR("token错误403or1005"),
        BACKUP_LINE("备用线路"), BIG_CHANNEL_LINE("大频道全量线路"), IP_SWITCH("IP栈切换");
    }
}
