/*
 * Adapts a UnionJoinChannelIntent to the item-model interface by reading its ids, template id and
 * stream info.
 */
package com.yy.minlib.entity

import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent

class UnionJoinChannelData(var intent: UnionJoinChannelIntent) : IBaseItemModel.BaseModelMode() {
    /**
     * The sid and ssid are returned as their toString() text.
     */
    override fun getSid(): String {
        return intent.sid.toString()
    }

    override fun getSsid(): String {
        return intent.ssid.toString()
    }

    /**
     * Always reports a non-mix room.
     */
    override fun isMixRoom(): Boolean {
        return false
    }

    override fun getTemplateId(): String {
        return intent.templateId
    }

    override fun getStreamInfo(): String? {
        return intent.streamInfo
    }

    /**
     * Returns a new empty map on every call, so writes into it are not kept.
     */
    override fun getExtendInfo(): HashMap<String, String> {
        return HashMap()
    }

}
