/*
 * Fetches the online hostess list for the chat room guide and launches the guide activity.
 * reqRoomHostessList sends a QueryOnlineRoomReq through sendEntRequest, maps each response with
 * handleQueryOnlineRoomRsp and returns the first result as a Single. showGuideDialog stores the
 * RoomHostessInfo in ChatRoomGuideActivity's companion and then starts that activity. The store
 * happens first, so the info is in place when the activity is created.
 */
package com.yy.mobile.ui.chatroom.guide

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter
import com.yy.mobile.baseapi.chatroom.guide.ChatRoomGuideDialogCore
import com.yy.mobile.baseapi.chatroom.guide.RoomHostess
import com.yy.mobile.baseapi.chatroom.guide.RoomHostessInfo
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import io.reactivex.Single

class ChatRoomGuideDialogCoreImpl : AbstractBaseCore(), ChatRoomGuideDialogCore {

    /**
     * A non-zero result code yields an empty list with -1. Code 0 copies each hostess in server
     * order, with roomCount as the second value. For example, code 0 with three hostesses and
     * roomCount 2 gives three entries and 2.
     */
    private val handleQueryOnlineRoomRsp:
        (ChatRoomCenter.QueryOnlineRoomRsp) -> RoomHostessInfo =
        {
            val roomHostessInfo: RoomHostessInfo
            var httpResult = it.result
            val hostesses = it.hostesses
            MLog.info(
                logTag,
                "reqRoomHostessList【code: ${httpResult.code}, datasSize:${hostesses.size}," +
                    " limitShow: ${it.roomCount}," +
                    "msg: ${httpResult.message}】"
            )
            if (httpResult.code != 0) {
                // -1 separates a failed request from a successful one that reports 0.
                roomHostessInfo = RoomHostessInfo(emptyList(), -1)
            } else {
                val datas = mutableListOf<RoomHostess>()
                for (i in 0 until hostesses.size) {
                    val item = hostesses[i]
                    datas.add(RoomHostess(
                        item.nickname,
                        item.uid,
                        item.avatarUrl,
                        item.roomId,
                        item.score,
                        item.rank
                    ))
                }
                // roomCount is passed through unchanged, and the list is not trimmed to it here.
                roomHostessInfo = RoomHostessInfo(datas, it.roomCount)
            }
            roomHostessInfo
        }

    override fun reqRoomHostessList(roomType: Int?): Single<RoomHostessInfo> {
        return sendEntRequest(
            ChatRoomCenter.QueryOnlineRoomRsp::class.java,
            ChatRoomCenter.QueryOnlineRoomReq().also {
                // A null roomType is sent as 0.
                it.roomType = roomType ?: 0
            }
        ).map(handleQueryOnlineRoomRsp).firstOrError()
    }

    override fun showGuideDialog(hostessInfo: RoomHostessInfo, activity: FragmentActivity) {
        MLog.info(logTag, "showDialog")
        // For an invalid activity, nothing is stored or started.
        if (ActUtils.isContextValid(activity)) {
            val intent = Intent(activity, ChatRoomGuideActivity::class.java)
            // Overwrites any info left from an earlier launch.
            ChatRoomGuideActivity.hostessInfo = hostessInfo
            activity?.startActivity(intent)
        }
    }
}
