/*
 * Payload for a fan-come scene packet as read by FansSendPush. That code Base64-decodes the title
 * and subTitle. It cuts nick to six characters and uses imgUrl, which is optional and set after
 * construction.
 */
package com.garvato.core.scenepacket

class ScenePacketFansComeEvent(var title: String,
                               var subTitle: String,
                               var nick: String,
                               var topCid: Long,
                               var subCid: Long,
                               var extendInfo: Map<String, String>) {
    var imgUrl: String? = null
    override fun toString(): String {
        return "ScenePacketFansComeEvent(title='$title', subTitle='$subTitle', nick='$nick', topCid=$topCid, subCid=$subCid, extendInfo=$extendInfo, imgUrl=$imgUrl)"
    }
}
