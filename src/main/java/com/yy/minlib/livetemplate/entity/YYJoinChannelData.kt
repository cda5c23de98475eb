/*
 * A concrete channel-entry model, created through its nested Builder from a numeric sid and ssid
 * plus an optional template id, stream info, source activity and extend map. It feeds these values
 * to the getters that BaseModelMode.toBundle and toString rely on. The sid and ssid are held as
 * Long and returned as decimal strings. Each read of the extend map first writes the mix-room flag
 * into it.
 */
package com.yy.minlib.livetemplate.entity

/**
 * Description: 基础数据结构
 * sid：频道SId
 * ssid：子频道SId
 * templateId：频道对应主页皮肤Id
 */
class YYJoinChannelData(
    private val sid: Long,
    private val ssid: Long,
    private val templateId: String?,
    private val streamInfo: String?,
    private val fromAct: String?,
    private val extendInfo: HashMap<String, String>
) : IBaseItemModel.BaseModelMode() {

    companion object {
        const val ENTER_CHANNEL_SOURCE = "ENTER_CHANNEL_SOURCE"
        const val SOURCE_TINY_VIDEO = "SOURCE_TINY_VIDEO"
        const val SOURCE_OTHERS = "SOURCE_OTHERS"

        const val LIVE_TEMPLATE_ACTIVITY = "LIVE_TEMPLATE_ACTIVITY"
    }

    override fun getStreamInfo(): String? = streamInfo

    /**
     * isMixRoom is fixed to false here, so this flag is always "0".
     */
    private fun getMixRoomFlag() = if (isMixRoom()) "1" else "0"

    override fun isMixRoom() = false

    /**
     * This changes the stored map on every call, and that map is the same instance given to the
     * Builder. The caller's map therefore also gains channel_mix_room = "0".
     */
    override fun getExtendInfo(): HashMap<String, String> {
        extendInfo["channel_mix_room"] = getMixRoomFlag()
        return extendInfo
    }

    override fun getSid(): String = sid.toString()

    override fun getSsid(): String = ssid.toString()

    override fun getTemplateId(): String? = templateId


    override fun getFromAct(): String? {
        return fromAct
    }


    /**
     * The sid and ssid are required up front; the other fields default to null or an empty map.
     * Repeated build calls return objects that share one extend map unless setExtendInfo is called
     * in between.
     */
    class Builder(private val sid: Long, private val ssid: Long) {

        private var templateId: String? = null

        private var streamInfo: String? = null

        private var fromAct: String? = null

        private var extendInfo: HashMap<String, String> = hashMapOf()

        fun getSid(): Long = sid

        fun getSsid(): Long = ssid

        fun setFromAct(fromAct: String?): Builder {
            this.fromAct = fromAct
            return this
        }

        fun setExtendInfo(extend: HashMap<String, String>): Builder {
            // Stores the reference as given, with no copy.
            this.extendInfo = extend
            return this
        }

        fun setStreamInfo(streamInfo: String?): Builder {
            this.streamInfo = streamInfo
            return this
        }

        fun setTemplateId(templateId: String?): Builder {
            this.templateId = templateId
            return this
        }

        fun build(): YYJoinChannelData {
            return YYJoinChannelData(sid, ssid, templateId, streamInfo, fromAct, extendInfo)
        }

    }
}
