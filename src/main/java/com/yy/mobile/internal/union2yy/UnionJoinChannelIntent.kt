/*
 * Holds the parameters for joining a channel identified by roomdId, sid and ssid. The constructor
 * is private, so instances come from the nested Builder, which fills every optional field with a
 * default. The companion constants supply a source key and its possible values. Only desc stays
 * mutable after build.
 */
package com.yy.mobile.internal.union2yy

class UnionJoinChannelIntent private constructor(

        val roomdId: String,
        val sid :Long,
        val ssid :Long,

        //业务方模板id
        val templateId:String,
        //主播id
        val anchorUid:Long,

        //频道缩略图
        val thumb:String,
        val streamInfo: String? = null,
        //info
        var desc: String = "",
        //方便业务更新数据
        val extendInfo: Map<String,String> = mutableMapOf(),
        //频道切换列表，可选
        val  slipList:List<UnionJoinChannelIntent>? = ArrayList(),

        //入口类型 tiny video / others
        val entry : String
        ) {
    /**
     * Callers put ENTER_CHANNEL_SOURCE as the key with either SOURCE value when entering a
     * channel.
     */
    companion object {
        /**
         * 可能的入口source
         * 调用进频道时使用以上key, 填入source值
         */
        const val ENTER_CHANNEL_SOURCE = "ENTER_CHANNEL_SOURCE"
        // source value
        const val SOURCE_TINY_VIDEO = "SOURCE_TINY_VIDEO"
        const val SOURCE_OTHERS = "SOURCE_OTHERS"
    }

    /**
     * Only the three identifiers are required. Every other field defaults to an empty string, 0, a
     * null streamInfo, an empty map or an empty list.
     */
    class Builder(val roomdId: String, val sid :Long, val ssid :Long) {
        private var templateId:String = ""
        private var anchorUid:Long = 0L
        private var thumb:String = ""
        private var streamInfo: String? = null
        private var desc: String = ""
        /**
         * extendInfo(...) replaces this default with the caller's map reference.
         */
        private var extendInfo: Map<String,String> = HashMap<String,String>()
        /**
         * Unlike the other setters, slipList accepts null.
         */
        private var slipList:List<UnionJoinChannelIntent>? = ArrayList<UnionJoinChannelIntent>()
        /**
         * Until entry() is called, entry stays empty rather than holding a SOURCE constant.
         */
        private var entry : String = ""

        fun entry(entry: String): Builder {
            this.entry = entry
            return this
        }
        fun templateId(tplid: String) : Builder {
            this.templateId = tplid
            return this
        }

        fun anchorUid(aid: Long): Builder  {
            this.anchorUid = aid
            return this
        }

        fun thumb(pic: String): Builder {
            this.thumb = pic
            return this
        }

        fun streamInfo(streamInfo: String): Builder {
            this.streamInfo = streamInfo
            return this
        }

        fun desc(desc: String): Builder {
            this.desc = desc
            return this
        }

        fun extendInfo(extend: Map<String, String>): Builder {
            this.extendInfo = extend
            return this
        }

        fun slipList(slipList: List<UnionJoinChannelIntent>?): Builder {
            this.slipList = slipList
            return this
        }

        /**
         * Arguments are passed positionally in constructor order, so a new field must be added in
         * both places.
         */
        fun build(): UnionJoinChannelIntent {
            return UnionJoinChannelIntent(roomdId, sid, ssid, templateId, anchorUid, thumb, streamInfo, desc, extendInfo, slipList, entry)
        }

    }

}
