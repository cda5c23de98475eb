package tv.athena.live.player.bean

/*
 * @param uid 上麦用户uid
 * @param layoutX 布局左上角位置x
 * @param layoutY 布局左上角位置y
 * @param layoutW 布局宽度
 * @param layoutH 布局高度
 * @param videoW 视频宽度
 * @param videoH 视频高度
 * @param zOrder 层级
 * @param alpha 透明度
 */
data class ATHMixLayoutVideoInfo(
    val uid: String,
    val layoutX: Int,
    val layoutY: Int,
    val layoutW: Int,
    val layoutH: Int,
    val videoW: Int,
    val videoH: Int,
    val zOrder: Int,
    val alpha: Float
) {
    /**
     * All nine fields must match. Since the class is final, the is-check behaves like a class
     * check.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ATHMixLayoutVideoInfo) return false
        return uid == other.uid && layoutX == other.layoutX && layoutY == other.layoutY &&
            layoutW == other.layoutW && layoutH == other.layoutH && videoW == other.videoW &&
            videoH == other.videoH && zOrder == other.zOrder && alpha == other.alpha
    }

    /**
     * The field hashes are added together, so swapped values collide. For example, layoutX 10 and
     * layoutY 20 hash the same as 20 and 10, and equals still tells them apart.
     */
    override fun hashCode(): Int {
        return uid.hashCode() + layoutX.hashCode() + layoutY.hashCode() + layoutW.hashCode() +
            layoutH.hashCode() + videoW.hashCode() + videoH.hashCode() + zOrder.hashCode() + alpha.hashCode()
    }
}
