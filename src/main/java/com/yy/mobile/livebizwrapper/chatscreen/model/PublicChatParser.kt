/*
 * Rewrites the display text of enter-channel messages before the base parser's filter runs. filter
 * picks one branch per EnterChannelMessage from ParserUtil checks, whether chat is enabled and
 * whether the live core is connected. Each branch either hands the message to a helper that sets
 * its display text or leaves it as it was. The icon and exposure-card helpers share one layout:
 * the nickname, a fixed suffix whose "[icon]" placeholder becomes an image span, a clickable
 * nickname span and nickColor coloring. Messages of other types pass straight to super.filter.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

import androidx.core.content.ContextCompat

import com.google.gson.GsonBuilder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IChatScreenDiversity
import com.yy.mobile.livebizwrapper.chatscreen.entermsg.MomentEnterMessageCreator
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.mobilelive.IMobileLiveCore

import java.lang.ref.WeakReference

@Suppress("MemberVisibilityCanBePrivate")
open class PublicChatParser: PublicChatBaseParser() {

    /**
     * Uses the application context's icon_zhuikan drawable; if it can't be loaded, the message
     * keeps whatever spannable it had.
     */
    private fun addLiveIconToEnterMessage(enterChannelMessage: EnterChannelMessage) {
        val app = BasicConfig.getInstance().appContext
        val icon = ContextCompat.getDrawable(app, R.drawable.icon_zhuikan)
        if(icon != null){
            setIconSpannable(enterChannelMessage,icon)
        }
    }


    /**
     * Falls back to the spannable that ParserUtil.buildEnterSpannable derives from the message.
     */
    private fun setDefaultSpannable(message: ChannelMessage) {
        message.spannable = ParserUtil.buildEnterSpannable(message)
    }
    /**
     * Reads a JSON string from tailMap under "fromTinyVideoEnter". When it parses into
     * TinyVideoEnterInfo, ParserUtil builds the spannable with the parser's context.
     */
    private fun parseTinyVideoEnter(message: ChannelMessage) {
        var info: TinyVideoEnterInfo? = null
        val fromTinyVideoEnter = message.tailMap["fromTinyVideoEnter"]

        // Any Throwable from parsing is dropped and leaves info null. A missing tailMap entry also
        // yields null, so the message stays unchanged.
        try {
            info = GsonBuilder().create().fromJson(fromTinyVideoEnter, TinyVideoEnterInfo::class.java)
        } catch (t: Throwable) {
        }

        if (info != null) {
            ParserUtil.setTinyVideoEnterSpannable(message, info, context)
        }
    }
    /**
     * Checks run in a fixed order and the first match wins, so a tiny-video enter never reaches
     * the isFrom110Enter or isFrom33Enter checks.
     */
    override fun filter(channelMessage: ChannelMessage): Boolean {
        if(channelMessage is EnterChannelMessage){
            // With chat enabled all five branches are tried; otherwise only the isFrom110Enter
            // case differs from the default spannable.
            if(ICoreManagerBase.getCore(IChatScreenDiversity::class.java).isChatEnabled()){
                if(ParserUtil.hasTinyVideoEnter(channelMessage)){
                    parseTinyVideoEnter(channelMessage)
                }else if(ParserUtil.isYyliteAppEnter(channelMessage)){
                    if(CoreFactory.getCore(IMobileLiveCore::class.java).isConnected){
                        MLog.info("[追看]", "[xyj][parse]公屏消息->是主播在开播")
                        addLiveIconToEnterMessage(channelMessage)
                    }else{
                        MLog.info("[追看]", "[xyj][parse]公屏消息->是主播未开播")
                    }
                }else if(ParserUtil.isFrom110Enter(channelMessage)){
                    if(CoreFactory.getCore(IMobileLiveCore::class.java).isConnected){
                        MLog.info("[exposureCard]", "公屏消息->是主播在开播")
                        setExposureCardSpannable(channelMessage)
                    }else{
                        MLog.info("[exposureCard]", "公屏消息->是主播未开播")
                        setDefaultSpannable(channelMessage)
                    }
                }else if(ParserUtil.isFrom33Enter(channelMessage)){
                    val momentEnterMessageCreator = MomentEnterMessageCreator(channelMessage)
                    if(momentEnterMessageCreator.isMatch){
                        momentEnterMessageCreator.apply()
                    }
                }else{
                    setDefaultSpannable(channelMessage)
                }

            }else{
                // Same connection rule as the chat-enabled branch, but every other enter message
                // gets the default spannable.
                if(ParserUtil.isFrom110Enter(channelMessage)){
                    if(CoreFactory.getCore(IMobileLiveCore::class.java).isConnected){
                        MLog.info("[exposureCard]", "公屏消息->是主播在开播")
                        setExposureCardSpannable(channelMessage)
                    }else{
                        MLog.info("[exposureCard]", "公屏消息->是主播未开播")
                        setDefaultSpannable(channelMessage)
                    }
                }else{
                    setDefaultSpannable(channelMessage)
                }
            }

        }
        // The base filter's result is the return value for every message, modified or not.
        return super.filter(channelMessage)
    }
    /**
     * Example with nickname "Tom": the text is "Tom 通过[icon]进入直播间" and the nick span covers 0..3.
     * "[icon]" starts at 6 (3 + space + two characters) and ends at 12.
     */
    private fun setIconSpannable(
        enterMessage: EnterChannelMessage,
        mMessageIcon: Drawable
    ) {
        val sb = StringBuilder()
        sb.append(enterMessage.nickname).append(" 通过[icon]进入直播间")
        val spb = SpannableStringBuilder(sb)
        // The text begins with the nickname, so nickStart is 0 and nickEnd equals the nickname
        // length.
        val nickStart = spb.toString().indexOf(enterMessage.nickname)
        val nickEnd = nickStart + enterMessage.nickname.length
        if (nickStart >= 0 && nickEnd <= spb.toString().length) {
            val uid = enterMessage.uid
            val hdid = enterMessage.tailMap["hdid"]
            // The clickable span gets uid, the tailMap "hdid" value and whether the message's sid
            // is a subscribed channel.
            val isSubscribeIcon = isSubscribedChannel(enterMessage.sid)
            val clickableSpan = NickClickableSpan(true, uid, hdid, isSubscribeIcon)
            spb.setSpan(clickableSpan, nickStart, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The nickname and the remaining text both get nickColor, as two separate foreground
        // spans.
        val spanColor = Color.parseColor(ChannelMessage.nickColor)
        val nickSpan = ForegroundColorSpan(spanColor)
        spb.setSpan(nickSpan, nickStart, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanColor1 = Color.parseColor(ChannelMessage.nickColor)
        val nickSpan1 = ForegroundColorSpan(spanColor1)
        spb.setSpan(nickSpan1, nickEnd, spb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val s = spb.toString()
        val iconStart = s.indexOf("[icon]")
        val mIconSpan: ImageSpan
        val configService = BasicConfig.getInstance()
        // The icon is drawn at 55dp by 16dp converted to pixels, whatever the drawable's own size.
        mMessageIcon.setBounds(
            0, 0, ResolutionUtils.convertDpToPixel(55f, configService.appContext)
            .toInt(),
            ResolutionUtils.convertDpToPixel(16f, configService.appContext)
                .toInt()
        )
        // CustomImageSpan is aligned with ALIGN_CENTER and receives two 4dp pixel values.
        mIconSpan = CustomImageSpan(
            mMessageIcon, DynamicDrawableSpan.ALIGN_CENTER, ResolutionUtils.convertDpToPixel(4.0f, configService.appContext),
            ResolutionUtils.convertDpToPixel(4.0f, configService.appContext)
        )
        spb.setSpan(mIconSpan, iconStart, iconStart + "[icon]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        enterMessage.spannable = spb
    }

    /**
     * Mirrors setIconSpannable, but uses the icon_exposure_card resource and makes the nickname
     * clickable only when uid isn't 0.
     */
    private fun setExposureCardSpannable(
        enterMessage: EnterChannelMessage
    ) {
        val sb = StringBuilder()
        sb.append(enterMessage.nickname).append(" 通过[icon]进入直播间")
        val spb = SpannableStringBuilder(sb)
        val nickStart = spb.toString().indexOf(enterMessage.nickname)
        val nickEnd = nickStart + enterMessage.nickname.length
        if (enterMessage.uid != 0L && nickStart >= 0 && nickEnd <= spb.toString().length) {
            val uid = enterMessage.uid
            val hdid = enterMessage.tailMap["hdid"]
            val isSubscribeIcon = isSubscribedChannel(enterMessage.sid)
            val clickableSpan = NickClickableSpan(true, uid, hdid, isSubscribeIcon)
            spb.setSpan(clickableSpan, nickStart, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val spanColor = Color.parseColor(ChannelMessage.nickColor)
        val nickSpan = ForegroundColorSpan(spanColor)
        spb.setSpan(nickSpan, nickStart, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanColor1 = Color.parseColor(ChannelMessage.nickColor)
        val nickSpan1 = ForegroundColorSpan(spanColor1)
        spb.setSpan(nickSpan1, nickEnd, spb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val s = spb.toString()
        val iconStart = s.indexOf("[icon]")
        // If the app context is null, no image span is added and the literal "[icon]" placeholder
        // stays in the text.
        val appContext = WeakReference(BasicConfig.getInstance().appContext).get()
        appContext?.let {
            val imageSpan = ImageSpan(it, R.drawable.icon_exposure_card)
            spb.setSpan(imageSpan, iconStart, iconStart + "[icon]".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        enterMessage.spannable = spb
    }



}
