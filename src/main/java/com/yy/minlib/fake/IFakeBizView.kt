/*
 * Declares the view contract that the fake business layer drives: the audience list, the join
 * result, anchor details and follow state, public chat messages, visibility and the drag recycler
 * view.
 */
package com.yy.minlib.fake

import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.mobile.ui.activityentrance.DragRecyclerView

/**
 * Extends IFakeService, and only initDefault has a default body, which does nothing.
 */
interface  IFakeBizView: IFakeService {
    fun updateAudience(data: List<MiniLibAudience>)

    fun onJoinChannel(rspJoinChannel: RspJoinChannel, astro: Boolean, astroTaskUrl: String)

    fun showAnchor(anchor: String, iConValue: String, onLineCountValue: Long)

    fun setFollowed(follow: Boolean)

    fun setVisibility(visibility: Int)

    fun getVisible(): Int

    fun isShowing(): Boolean

    fun getRecyclerView(): DragRecyclerView

    /**
     * 默认初始化
     */
    fun initDefault() {}

    fun addPublicChatMsgs(addMsgs: List<MiniLibPublicChatMsg>)
}
