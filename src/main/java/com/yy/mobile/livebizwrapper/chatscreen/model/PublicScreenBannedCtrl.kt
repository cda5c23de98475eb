/*
 * Turns channel-moderation bus events into public-screen notices and toasts for the current
 * channel. The event binder passes each bus event to one handler here. Most handlers compare the
 * event's top and sub channel ids with ChannelApi's current channel info, then post text through
 * IChatEmotionCore.setExtendParam. attachActivity must run first: it stores the Activity that
 * getString reads resources from and binds events, while onDestroy clears the pending-mute cache
 * and unbinds. A mute notice for a user whose info is not yet local is parked in
 * forbiddenTextInfos until onRequestDetailUserInfo supplies the nickname.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onRealNameCertificate_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil
import com.yy.mobile.livebasebiz.media.IEventProcessor
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.NoticeMessage
import com.garvato.core.profile.IProfileCore
import com.garvato.core.user.IUserCore
import java.util.TreeMap
import tv.athena.util.toast.ToastUtil

/**
 * Extends EmptyEventCompat so that the onEventBind and onEventUnBind overrides below drive
 * subscription through PublicScreenBannedCtrlEventBinder.
 */
class PublicScreenBannedCtrl : EmptyEventCompat() {

    /**
     * Created lazily by onEventBind and then reused, so every later bind and unbind goes through
     * the same proxy.
     */
    var eventBinder: EventBinder<PublicScreenBannedCtrl>? = null

    /**
     * Source of string resources; while it is null, getString yields an empty string.
     */
    var activity: Activity? = null

    /**
     * Pending mute notices keyed by the muted user's uid. A second mute for the same uid before
     * its details arrive replaces the earlier entry. Filled by onForbiddenUserText and drained by
     * onRequestDetailUserInfo.
     */
    var forbiddenTextInfos: TreeMap<Long, ForbbiddenTextInfo>? = TreeMap()

    fun attachActivity(activity: Activity) {
        this.activity = activity
        onEventBind()
        BaseMediaEventUtil.processEvent(IChannelLinkClient_onDisableText_EventArgs::class.java,
            object : IEventProcessor<IChannelLinkClient_onDisableText_EventArgs> {
                override fun process(event: IChannelLinkClient_onDisableText_EventArgs) {
                    onDisableText(event)
                }
            },
            TAG)
    }

    fun onDestroy() {
        // Dropping the cache discards any mute notices still waiting for user details, so they are
        // never shown.
        forbiddenTextInfos?.clear()
        onEventUnBind()
    }

    /**
     * Falls back to an empty string when no Activity is attached or the lookup yields null. In
     * that case the toasts carry no text and the notices carry only the fixed prefix.
     */
    private fun getString(resId: Int): String {
        activity?.let {
            val gettedStr = it.getString(resId)
            if (gettedStr != null) {
                return gettedStr
            }
        }
        return ""
    }

    /**
     * Announces a mute or unmute of the logged-in user only. The top sid, sub sid and uid must all
     * match. A current sid of zero (not in a channel) blocks the notice even if the event also
     * carries zero. Each branch shows a toast and posts a prefixed notice, and disable and enable
     * use different resource pairs.
     */
    fun onDisableText(busEventArgs: IChannelLinkClient_onDisableText_EventArgs) {
        val mTopSid = busEventArgs.topSid
        val mSubSid = busEventArgs.subSid
        val mUid = busEventArgs.uid
        val mDisable = busEventArgs.disable

        val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
        val uid = LoginUtil.getCurrentUid()
        if (topSid != 0L && subSid != 0L && topSid == mTopSid && subSid == mSubSid && mUid == uid) {
            if (mDisable) {
                ToastUtil.showToast(getString(R.string.str_tip_channel_disable_toast_text))
                CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam("通知：" + getString(R.string.str_tip_channel_disable_text))
            } else {
                ToastUtil.showToast(getString(R.string.str_tip_channel_able_toast_text))
                CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam("通知：" + getString(R.string.str_tip_channel_able_text))
            }
        }
    }

    /**
     * Uses the same channel check as onDisableText but has no uid test, so a channel-wide mute is
     * announced to every viewer. The toast and the notice reuse one resource string per branch.
     */
    fun onDisableAllText(busEventArgs: IChannelLinkClient_onDisableAllText_EventArgs) {
        val mTopSid = busEventArgs.topSid
        val mSubSid = busEventArgs.subSid
        val mDisable = busEventArgs.isDisable
        val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
        if (topSid != 0L && subSid != 0L && topSid == mTopSid && subSid == mSubSid) {
            if (mDisable) {
                ToastUtil.showToast(getString(R.string.str_tip_channel_disable_all_text))
                CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam("通知：" + getString(R.string.str_tip_channel_disable_all_text))
            } else {
                ToastUtil.showToast(getString(R.string.str_tip_channel_able_all_text))
                CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam("通知：" + getString(R.string.str_tip_channel_able_all_text))
            }
        }
    }

    fun onForbiddenUserText(busEventArgs: IChannelLinkClient_onForbiddenUserText_EventArgs) {
        val mTopSid = busEventArgs.userId
        val mSubSid = busEventArgs.operatorId
        val mUid = busEventArgs.channelId
        val mDisable = busEventArgs.isForbidden
        val mType = busEventArgs.forbidType
        MLog.info(TAG, "[onForbiddenUserText]  mTopSid=" + mTopSid + ", mSubSid=" + mSubSid +", mUid=" + mUid +
                ", mDisable=" + mDisable + ", mType=" + mType + ", admin=" + busEventArgs.expireTime)
        // 是否是自己
        if (LoginUtil.isLogined() && mUid == LoginUtil.getCurrentUid()) {
            return
        }
        // 是否是当前频道
        val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
        // Only an active mute of type 1 with a non-zero uid produces a notice. Unmutes and other
        // types are only logged.
        if (topSid != 0L && subSid != 0L && topSid == mTopSid && subSid == mSubSid) {
            if (mType == 1 && mUid != 0L && mDisable) {
                // If the user's info is cached locally, the nickname is posted at once; otherwise
                // the event is parked until details arrive.
                val info = CoreFactory.getCore(IUserCore::class.java)?.getUserInfo(mUid)
                if (info != null) {
                    val nickName = info.nickName
                    CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam("通知：" + nickName + " 被管理员禁言")
                } else {
                    // 本地没有用户信息，先缓存，等用户详情返回后再提示
                    forbiddenTextInfos?.let {
                        val forBbiddenTextInfo = ForbbiddenTextInfo(mTopSid, mSubSid, mUid, mDisable, mType)
                        it[mUid] = forBbiddenTextInfo
                        CoreFactory.getCore(IUserCore::class.java)?.setUserFlag(mUid, false)
                    }
                }
            }
        }
    }

    /**
     * Completes a parked mute notice once user details arrive. Only error-free replies with user
     * info and a positive uid are considered. The entry is posted only if its top sid still
     * matches the current channel, and it is removed either way. So switching channels before the
     * reply drops the notice rather than showing it later.
     */
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val uid = busEventArgs.uid
        val userInfo = busEventArgs.userInfo
        val isLocalData = busEventArgs.success
        val error = busEventArgs.error
        MLog.info(TAG, "onRequestDetailUserInfo info=" + (userInfo?.toString() ?: " is null") + "isLocalData=" + isLocalData + "error = " + error)
        if (error == null && userInfo != null && uid > 0) {
            forbiddenTextInfos?.let {
                if (it.size > 0) {
                    val ftInfo = it[uid]
                    if (ftInfo != null) {
                        val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
                        if (topSid != 0L && ftInfo.topSid == topSid) {
                            val nickName = userInfo.nickName
                            CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam("通知：" + nickName + " 被管理员禁言")
                        }
                        forbiddenTextInfos?.remove(uid)
                    }
                }
            }
        }
    }

    /**
     * Posts a message into the channel message stream, not through setExtendParam, and only when
     * hasCachedProfile returns false. The message carries uid 0 and the event's top sid.
     */
    fun onRealNameCertificate(busEventArgs: IChatEmotionClient_onRealNameCertificate_EventArgs) {
        val isPhoneBinded = CoreFactory.getCore(IProfileCore::class.java)!!.hasCachedProfile()
        MLog.info(TAG, "isPhoneBindState = $isPhoneBinded")
        if (isPhoneBinded)
            return
        val powerInfo = busEventArgs.powerInfo
        val msg = NoticeMessage()
        msg.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
        msg.uid = 0L
        msg.sid = powerInfo.topSid
        msg.text = "YY安全提示：管理员用户需要绑定手机号，请访问YY安全中心进行手机绑定操作！"

        // 末尾的“手机绑定”可点击，跳转到绑定手机页
        val tipLen = msg.text.length
        val spannableNotice = SpannableStringBuilder(msg.text)
        spannableNotice.setSpan(ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor)), 0, tipLen - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableNotice.setSpan(UnderlineSpan(), tipLen - 7, tipLen - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableNotice.setSpan(BannedClickSpannable(), tipLen - 7, tipLen - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableNotice.setSpan(ForegroundColorSpan(Color.parseColor(ChannelMessage.giftTxtColor)), tipLen - 7, tipLen - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableNotice.setSpan(ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor)), tipLen - 3, tipLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        msg.spannable = spannableNotice

        CoreFactory.getCore(IChatEmotionCore::class.java).handleChannelMessage(msg)
    }

    /**
     * Only channels whose template id is "0" get these notices. The old info must also have a real
     * channel type, so a first fill from an empty info stays silent. The mode-change notice also
     * needs a real new type, while the other three checks compare fields directly. One update can
     * post several notices, in the order mode, mic time, guest queue, guest voice.
     */
    fun onUpdateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val oldChannelInfo = busEventArgs.oldInfo
        val newChannelInfo = busEventArgs.newInfo
        MLog.info(TAG, "updateCurrentChannelInfo")

        if (isTemplateZero()) {
            if (ChannelInfo.ChannelType.NULL_TYPE != oldChannelInfo.channelType) {
                if (ChannelInfo.ChannelType.NULL_TYPE != newChannelInfo.channelType) {
                    if (oldChannelInfo.channelMode != newChannelInfo.channelMode) {
                        notifyChannelModeChange(newChannelInfo)
                    }
                }
                if (!FP.equalsNullSafe(oldChannelInfo.sitMicorTime, newChannelInfo.sitMicorTime)) {
                    notifySitMicorTimeChange(newChannelInfo)
                }
                if (oldChannelInfo.guestJoinMaixu != newChannelInfo.guestJoinMaixu) {
                    notifyGuestJoinMaixuChange(newChannelInfo)
                }
                if (oldChannelInfo.forbidGuestVoice != newChannelInfo.forbidGuestVoice) {
                    notifyForbidGuestVoiceChange(newChannelInfo)
                }
            }
        }
    }

    private fun notifyForbidGuestVoiceChange(channelInfo: ChannelInfo) {
        val changeInfo = if (channelInfo.forbidGuestVoice) "管理员将频道设置为自由模式下禁止游客语音" else "管理员将频道关闭自由模式下禁止游客语音"
        CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam(changeInfo)
    }

    /**
     * Only the three listed modes produce text. A null mode or any other mode leaves changeInfo
     * empty, and nothing is posted. The mic-queue text embeds the current sitMicorTime.
     */
    private fun notifyChannelModeChange(channelInfo: ChannelInfo) {
        MLog.info(TAG, "onCurrentChannelModeChange busEventArgs: $channelInfo")
        var changeInfo = ""
        val channelMode = channelInfo.channelMode
        val sitMicorTime = channelInfo.sitMicorTime
        if (channelMode != null) {
            when (channelMode) {
                ChannelInfo.ChannelMode.Free_Mode -> {
                    changeInfo = "管理员把当前频道模式设置为自由模式，你可随意发言。"
                }
                ChannelInfo.ChannelMode.MicQueue_Mode -> {
                    changeInfo = "管理员把当前频道模式设置为麦序模式，麦序时间为" + sitMicorTime + "秒，麦序第一人和管理员可发言。"
                }
                ChannelInfo.ChannelMode.ADMIN_Mode -> {
                    changeInfo = "管理员把当前频道模式设置为主席模式，只有管理员可发言。"
                }
            }
        }
        if (changeInfo.isNotEmpty()) {
            CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam(changeInfo)
        }
    }

    private fun notifySitMicorTimeChange(channelInfo: ChannelInfo) {
        MLog.info(TAG, "onCurrentChannelMicorTimeChange busEventArgs: " + channelInfo)
        val changeInfo = "管理员将频道麦序调整为" + channelInfo.sitMicorTime + "秒"
        CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam(changeInfo)
    }

    private fun notifyGuestJoinMaixuChange(channelInfo: ChannelInfo) {
        val changeInfo = if (channelInfo.guestJoinMaixu) "管理员将频道关闭禁止游客抢麦" else "管理员将频道设置为禁止游客抢麦"
        CoreFactory.getCore(IChatEmotionCore::class.java).setExtendParam(changeInfo)
    }

    /**
     * Opens the bind-phone screen when the notice's link is tapped. Navigation happens only when
     * NavigationUtilApi is available and the view's context is itself an Activity; any other
     * context does nothing.
     */
    private class BannedClickSpannable : ClickableSpan() {

        override fun onClick(widget: View) {
            if (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java) != null) {
                val act: Activity? = when (widget.context) {
                    is Activity -> widget.context as Activity
                    else -> null
                }
                act?.let {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toBindPhoneNumberActivity(it, false)
                }
            }
        }
    }

    /**
     * Compares as a string, so any templateId other than exactly "0" returns false.
     */
    private fun isTemplateZero(): Boolean {
        val templateId = ChannelApi.Factory.get().templateId
        MLog.info(TAG, "templateId:$templateId")
        return templateId == "0"
    }

    /**
     * Creates the binder once and hands it this controller. The binder's own flag prevents a
     * second subscription while it is already bound.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = PublicScreenBannedCtrlEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    /**
     * Unbinds only when a binder exists, so onDestroy before attachActivity only clears the cache.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    companion object {
        const val TAG = "PublicScreenBanned"
    }

}
