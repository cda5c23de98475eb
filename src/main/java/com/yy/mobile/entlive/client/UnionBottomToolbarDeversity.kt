/*
 * Union flavor of the bottom toolbar. On creation it registers a listener with the public enter
 * message core that turns each custom channel message into a UnionCustomChannelMsg, adds medal
 * data parsed from the message's medal JSON, and passes it to the chat emotion core. Visibility
 * calls go to the ISpdtBottomToolbar resolved through Spdt, and setToolbarVisible forces GONE
 * unless the mic is locked. Sharing goes through LiveShareApi and broadcasts the resulting share
 * id; voice input availability comes from IVoiceInputSpdt.
 */
package com.yy.mobile.entlive.client

import android.animation.Animator
import android.content.Context
import android.view.View
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.duowan.mobile.livebasebiz.share.LiveShareApi
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.entlive.client.mic.IMicDiversity
import com.yy.mobile.entlive.client.mic.IVoiceInputSpdt
import com.yy.mobile.entlive.component.bottomview.UnionCustomChannelMsg
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore
import com.yy.mobile.liveapi.IShareBroadcastCore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.valid.BlankUtil
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.medal.MedalCenter
import com.garvato.core.medal.MedalInfo
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.parser.json.MedalJsonGiftParse
import org.json.JSONObject

class UnionBottomToolbarDeversity : IBottomToolbarDeversity {

    companion object {
        const val TAG = "UnionBottomToolbarDeversity"
    }

    /**
     * Held in a field so that one listener instance is registered in init and handles every
     * received message.
     */
    private val msgListener = object : IPublicEnterMessageCore.CustomChannelMsgListener {
        override fun onMsgReceived(msg: IPublicEnterMessageCore.MsgOrigin) {

            val message = UnionCustomChannelMsg().apply {
                uid = msg.uid
                nickname = msg.nickName
                text = msg.text
                spannable = msg.span
                channelMessageType = ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE
                // A null medalJson yields null from Gson, and malformed JSON is logged and yields
                // null, so the message is still delivered, just without a user medal.
                val medalInfo: MedalInfo? = try {
                    BaseNetDataUtil.getGson().fromJson(msg.medalJson, MedalInfo::class.java)
                } catch (e: Exception) {
                    MLog.error(TAG, e.message)
                    null
                }
                if (medalInfo != null) {
                    MedalCenter.getInstance().applyUserChannelMember(this, medalInfo)
                }
            }

            // Revenue medals come from the "revenueMedal" field of the same JSON, wrapped in a map
            // under "medal" before parsing; a null or invalid medalJson makes JSONObject throw,
            // which is only logged.
            try {
                val extInfo: String = JSONObject(msg.medalJson).optString("revenueMedal")
                // optString returns an empty string when the field is missing, so
                // {"revenueMedal":""} and an absent field both skip the parse.
                if (!BlankUtil.isBlank(extInfo)) { // may empty
                    val extendInfo = mutableMapOf<String, String>().apply {
                        this["medal"] = extInfo
                    }
                    val revenueMedalList: List<BaseMedalConfig> = MedalJsonGiftParse.parseExtendInfo(extendInfo)
                    MedalCenter.getInstance().createMedalEntries(message, revenueMedalList)
                }
            } catch (e: Exception) {
                MLog.error(TAG, e.message);
            }

            // Reached even when both medal steps failed, so every received message is forwarded if
            // the core exists.
            ICoreManagerBase.getCore(IChatEmotionCore::class.java)?.handleChannelMessage(message)
        }
    }

    /**
     * Registration happens at construction; without the core, no listener is added and custom
     * messages are not handled here.
     */
    init {
        ICoreManagerBase.getCore(IPublicEnterMessageCore::class.java)?.apply {
            addCustomChannelListener(msgListener)
        }
    }

    /**
     * Example: when the mic is not locked, GONE is passed whatever visibility was asked for; when
     * it is locked, the requested visibility is passed through unchanged.
     */
    override fun setToolbarVisible(view: View?, visibility: Int) {
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            Spdt.getOrNew2(ISpdtBottomToolbar::class.java).setToolbarVisible(view, View.GONE);
        } else {
            Spdt.getOrNew2(ISpdtBottomToolbar::class.java).setToolbarVisible(view, visibility);
        }
    }

    override fun hideToolbar(view: View?, visibility: Int) {
        Spdt.getOrNew2(ISpdtBottomToolbar::class.java).hideToolbar(view, visibility)
    }

    override fun hideToolbarUnlessTemplate(view: View?, visibility: Int) {
        Spdt.getOrNew2(ISpdtBottomToolbar::class.java).hideToolbarUnlessTemplate(view, visibility)
    }

    /**
     * The cast only widens the map's value type for the API; generics are erased, so no conversion
     * happens at runtime. The callback broadcasts the returned share id with the fixed argument
     * "2" and is skipped when the broadcast core is missing.
     */
    override fun shareContent(context: Context, extendInfo: MutableMap<String, String>) {
        LiveShareApi.share(context, extendInfo as MutableMap<String, String?>, { shareId: String ->
            ICoreManagerBase.getCore(IShareBroadcastCore::class.java)?.sendShareBroadcast("2", shareId);
        })
    }

    override fun isVoiceInputAvailable(): Boolean {
        return Spdt.getOrNew2(IVoiceInputSpdt::class.java).isVoiceInputEnabled()
    }

    /**
     * The three animator factories return null and applyToolbarState does nothing, so this flavor
     * supplies no toolbar animations.
     */
    override fun createEnterAnimator(toolbar: View?, translationX: Int): Animator? {
        return null
    }

    override fun applyToolbarState(toolbar: View?, closeToolbarVisibility: Int) {
    }

    override fun createExitAnimator(toolbar: View?, translationX: Int): Animator? {
        return null
    }

    /**
     * empty impl
     */
    override fun createToolbarAnimator(toolbar: View?, visibility: Int): Animator? {
        return null
    }

}
