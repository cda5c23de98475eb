/*
 * Listens for role broadcasts and turns qualifying ones into a public-chat line announcing that a
 * user became a channel admin. subscribeBroadcast keeps a single subscription in disposable and
 * parses each broadcast on the main thread. It then hands the uid, the admin roles looked up
 * through ChannelApi and the medal JSON to sendBeManagerMessage. That method builds a
 * BeManagerMessage with a clickable nickname span, a colour span, medal decorations from
 * applyMedalSpans and, under a shield check, a role badge, then passes the message to
 * IChannelBusinessLinkCore. dispose and onEventUnBind end the subscription.
 */
package com.yy.mobile.ui.publicchat.role

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.pub.message.center.domain.pb.nano.RoleBroadcastRecord
import com.yy.mobile.entlive.client.INewUserMedalShieldDiversity
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan
import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.valid.BlankUtil
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.AdminInfo
import com.garvato.core.channel.BeManagerMessage
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.medal.MedalBaseEntry
import com.garvato.core.medal.MedalCenter
import com.garvato.core.medal.MedalInfo
import com.garvato.core.medal.MedalRoleEntry
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.parser.json.MedalJsonGiftParse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class PublicChatRolePresenter : EventCompat {

    /**
     * Current broadcast subscription; subscribeBroadcast replaces it, while dispose and
     * onEventUnBind dispose it but leave the reference set.
     */
    var disposable: Disposable? = null

    companion object {
        const val TAG = "PublicChatRolePresenter"
    }

    /**
     * 取消订阅
     */
    fun dispose() {
        disposable?.let {
            it.dispose()
        }
    }

    /**
     * 绑定事件
     */
    override fun onEventBind() {
        MLog.debug(TAG, "onEventBind")
    }

    /**
     * 解绑事件，取消订阅
     */
    override fun onEventUnBind() {
        disposable?.let {
            it.dispose()
        }
    }

    /*注册角色广播，满足条件时发送成为频道管理的公屏消息*/
    fun subscribeBroadcast(activity: Activity) {
        // Ends any earlier subscription first, so repeated calls leave only one broadcast listener
        // active.
        if (disposable != null) {
            disposable?.dispose()
            disposable = null
        }
        disposable =
                CoreFactory.getEntCore().registerBroadcast(RoleBroadcastRecord.MyShardBroadcast::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({ myShardBroadcast ->
                    MLog.info(TAG, "myShardBroadcast = $myShardBroadcast")

                    // A malformed extra payload is logged and replaced by an empty MedalInfo, so
                    // the broadcast is still processed.
                    val medalInfo = try {
                            Gson().fromJson(
                                    myShardBroadcast.extra,
                                    MedalInfo::class.java
                            )
                    } catch (e: JsonSyntaxException) {
                        MLog.errorWithThrowable(TAG, e)
                        MedalInfo()
                    }
                    MLog.info(TAG, "myShardBroadcast medalInfo = $medalInfo")

                    var reqAdminInfo = AdminInfo()
                    // This looked-up AdminInfo, not reqAdminInfo, is what sendBeManagerMessage
                    // receives for the nickname fallback, roleLevel and role badge.
                    var reAdminInfo =
                            ChannelApi.Factory.get().getChannelAdminRoles(myShardBroadcast.shardId)
                    MLog.info(TAG, "myShardBroadcast reqAdminInfo = $reAdminInfo")
                    // reqAdminInfo copies fields out of the broadcast; only its role is read by
                    // the check below.
                    reqAdminInfo.uid = myShardBroadcast.shardId
                    reqAdminInfo.role = myShardBroadcast.broadcastType
                    reqAdminInfo.userName = myShardBroadcast.content
                    reqAdminInfo.gender = StringUtils.safeParseLong(myShardBroadcast.title)
                    var isAdded =
                            myShardBroadcast.broadcastType >= myShardBroadcast.shardCount
                    // Passes only for a positive uid whose broadcastType is at least shardCount
                    // and at least 150; e.g. broadcastType 175 with shardCount 100 passes, while
                    // 120 with shardCount 100 fails the 150 floor.
                    if (myShardBroadcast.shardId > 0 && isAdded && reqAdminInfo.role >= 150) {
                        sendBeManagerMessage(
                                activity,
                                myShardBroadcast.shardId,
                                reAdminInfo,
                                medalInfo,
                                myShardBroadcast.extra
                        )
                    }

                }, {
                    // In RxJava an error terminates the stream, so no further broadcasts arrive
                    // until subscribeBroadcast is called again.
                    MLog.errorWithThrowable(TAG, it)
                })

    }

    /**
     * The nickname comes from the user core when it has a non-empty nickName, otherwise from the
     * userName of the passed AdminInfo.
     */
    private fun sendBeManagerMessage(
            activity: Activity,
            uid: Long,
            role: AdminInfo,
            medalInfo: MedalInfo,
            medalJson: String
    ) {
        val nickname: String
        var userInfo =
                ICoreManagerBase.getUserCore().getUserInfo(uid)
        val message = BeManagerMessage()
        if (userInfo != null) {
            if (userInfo.nickName.isNotEmpty()) {
                nickname = userInfo.nickName
                message.nickname = userInfo.nickName
            } else {
                nickname = role.userName
                message.nickname = role.userName
            }
        } else {
            nickname = role.userName
            message.nickname = role.userName
        }
        message.uid = uid
        message.roleLevel = role.role
        message.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE
        MLog.debugWithObject(
                TAG,
                "role.userName = %s ,role.gender = %d",
                role.userName,
                role.gender
        )
        var medalList: List<BaseMedalConfig>
        // Only the "revenueMedal" key is read; a blank value or malformed medalJson gives an
        // empty medal list.
        var mdeal = try {
            JSONObject(medalJson).optString("revenueMedal")
        } catch (e: JSONException) {
            MLog.errorWithThrowable(TAG, e)
            ""
        }
        if (!BlankUtil.isBlank(mdeal)) {
            val medalMap = HashMap<String, String>()
            medalMap["medal"] = mdeal
            medalList = MedalJsonGiftParse.parseExtendInfo(medalMap)
        } else {
            medalList = ArrayList()
        }
        // Fills message.medalEntryList from the parsed configs; role entries are then removed so
        // the medal pass below does not decorate them, leaving the role badge to the shield
        // branch.
        MedalCenter.getInstance().createMedalEntries(message, medalList)
        var iterator = message.medalEntryList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() is MedalRoleEntry) {
                iterator.remove()
            }
        }
        // text and spannable hold the same characters, so offsets found in text apply to
        // spannable; e.g. with formatNick and nickname both "Amy", the length is 3 + 1 + 6 = 10,
        // the nick span covers 0..3 and the colour span 3..10.
        message.text = message.formatNick + " 成为频道管理"
        val cs = message.text

        message.spannable =
                SpannableStringBuilder(message.formatNick).append(" ").append("成为频道管理")
        // indexOf finds the first occurrence of the nickname inside the formatted nick, so the
        // clickable span lands there.
        val start = message.text.indexOf(nickname)
        val end = start + nickname.length

        message.spannable.setSpan(
                NickClickableSpan(
                        true,
                        message.uid,
                        null,
                        false
                ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        message.spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(ChannelMessage.beManagerColor)), end,
                cs.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Medal decorations run after the base spans, so each decorator receives the already
        // spanned text.
        message.spannable =
                applyMedalSpans(activity, message, message.spannable)

        val medalShieldCore =
                ICoreManagerBase.getCore(INewUserMedalShieldDiversity::class.java)
        // The role badge is added when no shield core is registered or when the core reports
        // medals shielded in mic.
        if (medalShieldCore == null || medalShieldCore.isMedalShieldedInMic()) {
            var length = message.spannable.length
            // Copying into a new builder keeps earlier spans; length was taken before the append,
            // so the image span covers the space and "[role]", e.g. 10..17 for a 10-character
            // line.
            message.spannable = SpannableStringBuilder(message.spannable).append(" ").append("[role]")
            // With no drawable for the role, the "[role]" text stays visible as plain characters.
            var roleDrawable = RoleMobuleUtil.getRoleDrawable(role)
            roleDrawable?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                var roleSpan = CustomImageSpan(this, 2, 0.0f)
                message.spannable.setSpan(
                        roleSpan, length, message.spannable.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        CoreFactory.getCore(IChannelBusinessLinkCore::class.java)
                .onChannelMessage(
                        message
                )
    }

    /**
     * Folds the spannable through each medal entry in list order, each decorator's output feeding
     * the next, then adds common medals when message.commonMedals is non-empty; with no medals the
     * input comes back unchanged.
     */
    fun applyMedalSpans(
            mContext: Context,
            message: ChannelMessage,
            spannable: Spannable?
    ): Spannable? {
        var spannable = spannable
        for (medalBase in message.medalEntryList) {
            spannable = applyMedalSpan(mContext, spannable, message, medalBase)
        }

        if (!FP.isNullOrEmpty(message.commonMedals)) {
            var spannable1 =
                    PublicMessageHelper.getSpannableFromCommonMedalModel(
                            mContext,
                            spannable,
                            message
                    )
            spannable = spannable1
        }
        return spannable
    }

    private fun applyMedalSpan(
            context: Context, spannable: Spannable?, message: ChannelMessage,
            medal: MedalBaseEntry
    ): Spannable? {
        // The parser type selects the model; the 'as' cast throws if the factory returns anything
        // that is not a BasePublicChatMedalModel.
        var publicChatMedalModel =
                CoreFactory.getCore(IPublicMessageCore::class.java)
                        .getMedalModelFactory()
                        .getModel(medal.getParserType()) as BasePublicChatMedalModel

        return publicChatMedalModel.decorate(
                context,
                false,
                message,
                spannable,
                medal
        )
    }
}
