/*
 * Holds medal display data: a resource id, a name and a colour, all nullable, plus showType and a
 * map of ResInfo entries keyed by string.
 */
package com.garvato.core.sponsor.bean

class SponsorMedalInfoRsp(
    var medalResId: String? = null,
    var medalName: String? = null,
    var medalColor: String? = null,

    /**
     * 0: 都不显示
     * 1: 勋章和文字
     * 2: 勋章2和文字
     */
    var showType: Int = 0,

    var resInfo: MutableMap<String, ResInfo> = mutableMapOf(),
) {

    /**
     * These constants have the same values, 0 to 2, as the showType cases documented above.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ICON = 1
        const val TYPE_SVGA = 2
    }

    /**
     * Replaces entries whose keys appear in data and keeps all others. For example, {"a": {"icon":
     * "x"}} sets resInfo["a"] to icon "x" with an empty color.
     */
    fun updateResInfo(data: Map<String, Map<String, String>>) {
        data.forEach { (key, value) ->
            resInfo[key] = ResInfo().also {
                it.fromMap(value)
            }
        }
    }

    class ResInfo {
        var icon: String = ""
        var color: String = ""

        /**
         * A missing "icon" or "color" key yields an empty string instead of null.
         */
        fun fromMap(data: Map<String, String>) {
            icon = data["icon"] ?: ""
            color = data["color"] ?: ""
        }
    }

}
