/*
 * Describes one video effect as nested data: EffectInfo holds a render id, tag, resource path and
 * duration, an optional list of FilterInfo entries that each carry ParamInfo values keyed by
 * filterIndex, and an optional MixedConfig whose MixedParam entries point at filters by
 * filterIndex. All of these types are data classes with their own toString formats. renderId and
 * ParamInfo.value are the only fields that can change after construction.
 */
package tv.athena.live.videoeffect

data class EffectInfo constructor(
    var renderId: String,
    val effectTag: String,
    val resPath: String,
    val duration: Int,
    val filterList: List<FilterInfo>?,
    val mixedConfig: MixedConfig?
) {

    /**
     * Nested lists print through their elements' own toString, so filters appear without their
     * effectTag and params appear with short labels.
     */
    override fun toString(): String {
        return "EffectInfo(renderId=$renderId, effectTag=$effectTag, resPath=$resPath, duration=$duration, filterList=$filterList, mixedConfig=$mixedConfig)"
    }

    /**
     * Prints only the id and tag, leaving out the path, duration, filters and mixing setup.
     */
    fun toShortString(): String {
        return "EffectInfo(renderId=$renderId, effectTag=$effectTag)"
    }

    data class MixedConfig constructor(
        val effectTag: String,
        val defaultValue: Float,
        val mixedParams: List<MixedParam>?
    ) {
        override fun toString(): String {
            return "MixedConfig(effectTag=$effectTag, defaultValue=$defaultValue, mixedParams=$mixedParams)"
        }
    }

    data class MixedParam constructor(
        val filterIndex: Int,
        val paramName: String,
        val defValue: Float,
        val maxValue: Float,
        val minValue: Float
    ) {
        override fun toString(): String {
            return "MixedParam(filterIndex=$filterIndex, paramName=$paramName, defValue=$defValue, maxValue=$maxValue, minValue=$minValue)"
        }
    }

    data class FilterInfo constructor(
        val effectTag: String,
        val filterIndex: Int,
        val filterParams: List<ParamInfo>?
    ) {
        override fun toString(): String {
            return "FilterInfo(filterIndex=$filterIndex, filterParams=$filterParams)"
        }
    }

    data class ParamInfo constructor(
        val effectTag: String,
        val filterIndex: Int,
        val paramName: String,
        var value: Float,
        val delValue: Float,
        val minValue: Float,
        val maxValue: Float
    ) {

        /**
         * Builds a new instance with every field copied, so changing value on the copy leaves this
         * one unchanged.
         */
        fun clone(): ParamInfo {
            return ParamInfo(
                effectTag = effectTag,
                filterIndex = filterIndex,
                paramName = paramName,
                value = value,
                delValue = delValue,
                minValue = minValue,
                maxValue = maxValue
            )
        }

        override fun toString(): String {
            return "ParamInfo(name=$paramName, val=$value, del=$delValue, min=$minValue, max=$maxValue)"
        }
    }
}
