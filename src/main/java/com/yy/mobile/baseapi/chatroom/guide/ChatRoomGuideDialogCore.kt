/*
 * Fetches room hostess lists as RxJava Singles and shows a guide dialog for a result; the default
 * request passes a null showLimit.
 */
package com.yy.mobile.baseapi.chatroom.guide

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single

interface ChatRoomGuideDialogCore {

    fun reqDefaultRoomHostessList(): Single<RoomHostessInfo> = reqRoomHostessList(null)

    fun reqRoomHostessList(showLimit: Int? = null): Single<RoomHostessInfo>

    fun showGuideDialog(message: RoomHostessInfo, fragmentActivity: FragmentActivity)
}
