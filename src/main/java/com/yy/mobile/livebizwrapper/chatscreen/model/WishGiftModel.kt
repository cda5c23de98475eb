/*
 * Receives wish-list danmu broadcasts and turns them into styled chat-screen messages.
 * registerWishGiftReceiver subscribes to the ent core broadcast of WishListDanmu on the io
 * scheduler, logs each one and reposts non-null ones on RxBus as WishListDanmuMessageEvent. A
 * consumer of that event calls toChannelMessage, which keeps only danmu for the current channel
 * and picks the sender or receiver message by comparing the login uid with the danmu's user id.
 * convertToMessage then builds a spannable with a tinted name, an optional button drawable and a
 * click that routes through ARouter and reports a stat event. The caller owns the returned
 * Disposable and must dispose it to stop receiving.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.ent.mobile.wishlist.domain.pb.nano.WishList
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.events.WishListDanmuMessageEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ButtonDrawableRightSpannable
import com.garvato.core.channel.ChannelMessage

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object WishGiftModel {
    const val TAG = "WishGiftModel"

    /**
     * An error goes to RxUtils.errorConsumer and, as with any Rx onError, ends this subscription,
     * so no later danmu arrive until it is registered again.
     */
    @JvmStatic
    fun registerWishGiftReceiver(): Disposable {
        MLog.info(TAG, "registerWishGiftReceiver")
        return CoreFactory.getEntCore().registerBroadcast(
            WishList.WishListDanmu::class.java
        ).observeOn(Schedulers.io())
            .subscribe(
                Consumer {
                    dispatchWishGiftDanmu(it)
                },
                RxUtils.errorConsumer(TAG)
            )
    }

    /**
     * Used only for log text; a null message renders as the word null.
     */
    private fun formatDanmuMessage(msg: WishList.DanmuMessage?): String {
        return if (null != msg) {
            "{\n" +
                    "  txt=${msg.nickName}\n" +
                    "  btntxt=${msg.avatarUrl}\n" +
                    "  command=${msg.content}\n" +
                    "  wordId=${msg.color}\n" +
                    " }"
        } else {
            "null"
        }
    }

    /**
     * Nests formatDanmuMessage for both the sender and receiver messages so one log line shows the
     * whole danmu.
     */
    private fun formatWishListDanmu(danmu: WishList.WishListDanmu?): String {
        return if (null != danmu) {
            val sid = danmu.roomId
            val aid = danmu.userId
            "{\n" +
                    " sid=$sid\n" +
                    " aid=$aid\n" +
                    " anchorMsg=${formatDanmuMessage(danmu.senderMessage)}\n" +
                    " audienceMsg=${formatDanmuMessage(danmu.receiverMessage)}\n}"
        } else {
            "null"
        }
    }

    /**
     * Runs on the io thread chosen by the subscription; a null danmu is logged but never posted.
     */
    private fun dispatchWishGiftDanmu(danmu: WishList.WishListDanmu?) {
        MLog.info(TAG, "on received:${formatWishListDanmu(danmu)}")
        danmu?.apply {
            RxBus.getDefault().post(WishListDanmuMessageEvent(this))
        }
    }

    /**
     * Returns null when no channel API is available, when the danmu is not for the current
     * channel, or when convertToMessage rejects the chosen message.
     */
    @JvmStatic
    fun toChannelMessage(event: WishListDanmuMessageEvent): ChannelMessage? {
        val channelLinkCore = ChannelApi.Factory.get()
        if (channelLinkCore == null) {
            MLog.warn(TAG, "channelLinkCore is null")
            return null
        }
        val currentSid = channelLinkCore.currentChannelInfo.topSid
        val currentSSid = channelLinkCore.currentChannelInfo.subSid
        MLog.info(TAG, "currentSid:$currentSid, currentSSid:$currentSSid")
        // A match needs topSid equal to roomId and subSid equal to the danmu's sendTime field.
        if (currentSid == event.danmu.roomId && currentSSid == event.danmu.sendTime) {
            // A uid of zero or less never matches, so a user who is not logged in always gets
            // receiverMessage, even when the danmu's userId is zero.
            val loginUid = LoginUtil.getCurrentUid()
            val owUid = channelLinkCore.channelOwUid
            MLog.info(TAG, "loginUid:$loginUid, owUid:$owUid")
            // the anchor sees the anchor message, everyone else the audience message
            return if (loginUid > 0L && loginUid == event.danmu.userId) {
                convertToMessage(event.danmu.senderMessage)
            } else {
                convertToMessage(event.danmu.receiverMessage)
            }
        } else {
            return null
        }
    }

    /**
     * Returns null for a null message or an empty nickName.
     */
    private fun convertToMessage(msg: WishList.DanmuMessage?): ChannelMessage? {
        if (msg != null && msg.nickName.isNotEmpty()) {
            val message = object : ChannelMessage() {}
            message.sid = ChannelApi.Factory.get().currentChannelInfo.subSid
            // Button text is added only when both avatarUrl and content are non-empty; for example
            // nickName "Ann" with avatarUrl "Go" gives content "AnnGo".
            val btnText = if (!msg.avatarUrl.isNullOrEmpty() && !msg.content.isNullOrEmpty()) {
                msg.avatarUrl
            } else {
                ""
            }
            val content = msg.nickName + btnText
            message.spannable = SpannableStringBuilder(content)
            if (btnText.isNotEmpty()) {
                val backgroundId: Int = R.drawable.hp_top_banner_txt_live_bg_newstyle
                val textButtonId: Int = R.drawable.hp_icon_banner_enter_live
                val backgroundSpan = ButtonDrawableRightSpannable(backgroundId, textButtonId)
                // Covers just the appended text, 3 to 5 in "AnnGo"; the inclusive end lets text
                // inserted at the end join the button span.
                message.spannable.setSpan(
                    backgroundSpan,
                    msg.nickName.length,
                    content.length,
                    SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            if (!msg.content.isNullOrEmpty()) {
                // Spans the whole text, 0 to 5 in the example, so tapping the name navigates too;
                // it is attached only when content holds a route.
                message.spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        MLog.info(
                            TAG,
                            "onclick msg[${formatDanmuMessage(msg)}]:${view.context}"
                        )
                        // Navigation and the stat report need a context; content is parsed as a
                        // route URI and color is sent as nte_type.
                        view.context?.apply {
                            ARouter.getInstance().build(Uri.parse(msg.content)).navigation(this)
                            val property = Property()
                            property.putString("nte_type", msg.color)
                            HiidoSDK.instance().reportTimesEvent(
                                LoginUtil.getCurrentUid(),
                                "51038",
                                "0014",
                                property
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Drops the underline that ClickableSpan draws by default.
                        ds.isUnderlineText = false
                    }
                }, 0, content.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Always tints the name, 0 to 3 in the example; Color.parseColor throws if noticeColor
            // is not a valid colour string.
            message.spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor)),
                0,
                msg.nickName.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return message
        } else {
            return null
        }
    }
}
