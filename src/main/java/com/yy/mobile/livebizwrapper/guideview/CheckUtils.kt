/*
 * Decides whether the current user may send chat text and enforces the guest length limit on a
 * message. Each public method fetches the current channel info and the login-power API through
 * their factories. Guest or admin status is checked through the user power info for the channel's
 * topSid and subSid. With no current channel info, every check passes: messages come back
 * unchanged and both boolean methods return true. limitGuestMessage cuts an over-long guest
 * message, while isMessageWithinLimit only reports whether it is too long.
 */
package com.yy.mobile.livebizwrapper.guideview

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelInfo

object CheckUtils {

    /**
     * Returns msg cut to guestMaxLength characters when three things hold: the user is a guest of
     * the current channel, the limit is positive, and isGuestLimited is true. Otherwise msg comes
     * back unchanged. Example: limit 5 and "hello world" give "hello".
     */
    fun limitGuestMessage(tag: String, msg: String): String {
        var limitStr = msg
        val channelProxy = ChannelApi.Factory.get()
        val channelInfo = channelProxy.getCurrentChannelInfo()
        val loginPowerApi = ChannelLoginPowerApi.Factory.get()
        // 游客发言长度限制
        channelInfo?.let { currentChannelInfo ->
            // is guest
            val isChannelGuest = isChannelGuest3(loginPowerApi, currentChannelInfo)
            if (isChannelGuest) {
                val guestLimitTextLengthInfo = currentChannelInfo.guestMaxLength
                // A limit of 0 or less means the message is never cut.
                if (guestLimitTextLengthInfo > 0) {
                    // 是否限制游客发言长度
                    val isLimitVisitorTextLengthEnable = currentChannelInfo.isGuestLimited
                    if (isLimitVisitorTextLengthEnable == true && limitStr.length > guestLimitTextLengthInfo) {
                        // Cuts by UTF-16 char count, the same measure the length check above uses.
                        limitStr = limitStr.substring(0, guestLimitTextLengthInfo)
                        MLog.info(tag, "[发言长度超过限制]裁剪" + limitStr)
                    }
                }
            }
        }
        return limitStr
    }

    /**
     * Returns false only for a guest whose message is longer than a positive guestMaxLength while
     * isGuestLimited is set. A message exactly at the limit passes, e.g. 5 chars with limit 5.
     */
    fun isMessageWithinLimit(tag: String, msg : String):Boolean{
        val channelProxy = ChannelApi.Factory.get()
        val channelInfo = channelProxy.getCurrentChannelInfo()
        val loginPowerApi : ChannelLoginPowerApi = ChannelLoginPowerApi.Factory.get()
        // 游客发言长度限制
        channelInfo?.let {currentChannelInfo ->
            // is guest
            val isChannelGuest = isChannelGuest3(loginPowerApi, currentChannelInfo)
            if (isChannelGuest) {
                val guestMaxNum = currentChannelInfo.guestMaxLength
                MLog.info(tag, "[检测发言长度是否超过限制]" + "msg=" + msg + "  guestMaxLength=" + guestMaxNum)
                if (guestMaxNum > 0 && currentChannelInfo.isGuestLimited && msg.length> guestMaxNum){
                    MLog.info(tag, "[发言长度超过限制]")
                    return false
                }

            }
        }
        return true
    }

    /**
     * Checks admin status through isChannelMA for the channel's topSid and subSid.
     */
    private fun isChannelAdmin(loginPowerCore: ChannelLoginPowerApi, channelInfo : ChannelInfo): Boolean {
        val topSid = channelInfo.topSid
        val subSid = channelInfo.subSid
        val UserPowerInfo = loginPowerCore.currentChannelLoginUserPowerInfo
        return UserPowerInfo.isChannelMA(topSid, subSid)
    }

    /**
     * Applies three bans in order: all text disabled for non-admins, visitor text disabled for
     * guests, and the user's own disableText flag. Any one of them makes it return false.
     */
    fun canSendText(): Boolean {
        val channelProxy = ChannelApi.Factory.get()
        val channelInfo = channelProxy.getCurrentChannelInfo()
        val loginPowerCore : ChannelLoginPowerApi?= ChannelLoginPowerApi.Factory.get()

        channelInfo?.let { currentChannelInfo ->
            if (currentChannelInfo.disableAllText && !isChannelAdmin(loginPowerCore!!, currentChannelInfo)) {
                return false
            }

            val isChannelGuest = loginPowerCore!!.currentChannelLoginUserPowerInfo.isChannelGuest(currentChannelInfo.topSid, currentChannelInfo.subSid)
            if (isChannelGuest && currentChannelInfo.disableVisitorText) {
                return false
            }

            if (loginPowerCore.currentChannelLoginUserPowerInfo.disableText) {
                return false
            }
        }

        return true
    }

    /**
     * Guest check shared by the two length methods, the same test canSendText makes inline.
     */
    private fun isChannelGuest3(loginPowerCore : ChannelLoginPowerApi, channelInfo : ChannelInfo): Boolean {
        val topSid = channelInfo.topSid
        val subSid = channelInfo.subSid
        var UserPowerInfo = loginPowerCore.currentChannelLoginUserPowerInfo
        return UserPowerInfo.isChannelGuest(topSid, subSid)
    }
}
