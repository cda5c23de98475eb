/*
 * Supplies a four-entry common-info map whose values are read from mutable companion fields, so
 * whatever a caller last assigned to sid, ssid, anchorId or templateId is what the next
 * getCommonInfo call returns. register binds this class in InternalApiBridge as the
 * YY2UnionCommonInfoAction implementation.
 */
package com.yy.union.builtin.fakeimpl

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionCommonInfoAction

class FakeY2UCommonInfoActionImpl : YY2UnionCommonInfoAction {

    /**
     * params is not read; a new map is built on each call, so field changes made between calls
     * show up in later results.
     */
    override fun getCommonInfo(params: Map<String, String>?): Map<String, String> {
        return mapOf(
            "PreJoinChannelSid" to sid, // 进入房间的频道sid
            "PreJoinChannelSsid" to ssid, // 进入房间的频道ssid
            "PreJoinChannelAnchorId" to anchorId, // 进入房间的频道主播uid
            "PreJoinChannelTemplateId" to templateId // 直播间模板ID
        )
    }

    companion object {

        fun register() {
            InternalApiBridge.register(
                YY2UnionCommonInfoAction::class.java
            ) { FakeY2UCommonInfoActionImpl() }
        }


        // 进入房间的频道sid
        var sid = ""

        // 进入房间的频道ssid
        var ssid = ""

        // 进入房间的频道主播uid
        var anchorId = ""

        // 直播间模板ID
        var templateId = "16777217"
    }
}
