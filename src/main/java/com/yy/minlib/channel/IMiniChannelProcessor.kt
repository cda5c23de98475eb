/*
 * Declares the mini channel processor contract. It joins by top and sub sid with an optional
 * result callback, registers listeners for join results, and exposes the last result, leave, uid
 * and login-dialog helpers.
 */
package com.yy.minlib.channel

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.minlib.channel.auth.RspJoinChannel

@FlavorDiffApi
interface IMiniChannelProcessor {

    fun joinChannel(topSid: Long, subSid: Long, callback: ((RspJoinChannel) -> Unit)? = null)

    fun addChannelProcessorListener(listener: MiniJoinChannelListener)

    fun removeChannelProcessorListener(listener: MiniJoinChannelListener)

    fun getLoginedUid(): Long

    fun getJoinResult(): RspJoinChannel?

    fun leaveChannel()

    fun onLiveRoomActDestroy()

    fun showLoginDialog(context: Context, callback: ((Int) -> Unit)? = null, needlimitSecConfirm: Boolean = false): Boolean

    interface MiniJoinChannelListener {
        fun onJoinChannelResult(rsp: RspJoinChannel, fromCache: Boolean)
    }
}
