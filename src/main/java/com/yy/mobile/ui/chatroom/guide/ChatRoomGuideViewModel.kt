/*
 * Builds a HomeToLiveInfo from a hostess's sid, ssid and asid on a task posted through
 * HpInitManager, then passes it to the caller's action. A null hostess does nothing.
 */
package com.yy.mobile.ui.chatroom.guide

import androidx.lifecycle.ViewModel
import com.yy.mobile.baseapi.chatroom.guide.RoomHostess
import com.yy.mobile.init.HpInitManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.live.livedata.HomeToLiveInfo

class ChatRoomGuideViewModel : ViewModel() {
    // 跳转到房间
    fun goToChatRoom(hostess: RoomHostess?, action: (HomeToLiveInfo) -> Unit) {
        hostess?.run {
            HpInitManager.INSTANCE.post({
                MLog.info(
                        "ChatRoomGuideDialog",
                        "goToChatRoom: ${hostess.name}, ${hostess.sid}"
                )
                // The status is fixed at 1, and the asid is used as the line id.
                val builder = HomeToLiveInfo.Builder(hostess.sid, hostess.ssid)
                        .setStatus(1)
                        .setLineId(hostess.asid)
                action.invoke(builder.build())
            }, true, true)
        }
    }
}
