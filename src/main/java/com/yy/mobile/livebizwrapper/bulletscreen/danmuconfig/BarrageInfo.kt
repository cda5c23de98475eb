/*
 * Describes one barrage type with its colors, limits and remaining count, filled by unmarshall
 * from a protocol buffer and embedded in DanmuNotify's payload. Extra values travel in the extend
 * string map and are exposed through read-only getters such as iconNew and barrageColor.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

data class BarrageInfo(
    var barrageId: Long = 0L, // 弹幕id
    var name: String = "", // 彩条的名称
    var bizName: String = "", // 业务简称
    @Deprecated("extend中的iconNew替代")
    var icon: String = "", // 图标
    var contentBgL: String = "#66000000", // 文字背景色
    var contentBgR: String = "#66000000", // 文字背景色
    var typeBgTop: String = "#8FABFF", // 彩条类型文字背景的色值
    var typeBgBottom: String = "#7793FF",
    var wordLimit: Int = 0, // 字数限制
    var sendLimit: Int = 0, // 发送数量限制
    @Deprecated("改成后台控制顺序，该字段不要用")
    var sort: Int = 0, // 排序控制
    var priId: Long = 0L, // 优先级ID
    var num: Int = 0, // 用户当前剩余可发弹幕数量
    var extend: Map<@JvmSuppressWildcards String, String> = mutableMapOf(),
    var sidBanStatus: String? = null, // 禁言状态
    var sidBanTips: String? = null, // 禁言tips
) : Marshallable {
    /**
     * Compares only the low 32 bits of priId, so 100L gives true and 101L gives false.
     */
    fun isPriId100() = priId.toInt() == 100

    fun isPriId103() = priId.toInt() == 103

    /**
     * The extend-backed getters look up the map on each access and return null when the key is
     * absent, so an empty extend makes all five null.
     */
    val iconNew: String?
        get() = extend["iconNew"]

    val barrageColor: String?
        get() = extend["barrageColor"]

    val frameBgL: String?
        get() = extend["frameBgL"]

    val frameBgR: String?
        get() = extend["frameBgR"]

    val frameSource: String?
        get() = extend["frameSource"]

    /**
     * priId 103 selects the first template and any other value selects the second; num = 3 puts 3
     * into the chosen text.
     */
    fun formatRemainingCount(): String {
        return if (isPriId103()) {
            "今日剩余喊话次数：%d次".format(num)
        } else {
            "今日剩余弹幕次数: %d次".format(num)
        }
    }

    override fun marshall(pack: Pack?) {
        // IGNORE
    }

    /**
     * Fields are popped in a fixed order that must match the sender's layout, so reordering or
     * skipping one shifts every later read. A null up leaves every field unchanged, and
     * sidBanStatus and sidBanTips are never read here.
     */
    override fun unmarshall(up: Unpack?) {
        up?.let {
            barrageId = up.popUint32().toLong()
            name = up.popString()
            bizName = up.popString()
            icon = up.popString()
            contentBgL = up.popString()
            contentBgR = up.popString()
            typeBgTop = up.popString()
            typeBgBottom = up.popString()
            wordLimit = up.popUint32().toInt()
            sendLimit = up.popUint32().toInt()
            @Suppress("DEPRECATION")
            sort = up.popUint32().toInt()
            priId = up.popUint32().toLong()
            num = up.popUint32().toInt()
            UnmarshalContainer.unmarshalStringMap(up, extend)
        }
    }
}
