/*
 * Binds public chat messages to RecyclerView rows through the multitype ItemViewBinder.
 * onCreateViewHolder inflates the row. Each holder reads its colors, bold flag and background
 * once, from the channel config service when present or from built-in defaults otherwise. bind
 * picks a rendering by message type: normal chat with colored nick, content and medals; a notice
 * in the notice color; or an agreement line followed by a clickable policy icon.
 */
package com.yy.minlib.fake.publicchat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.fake.channelcfg.IFakeChannelCfgService
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.newfake.personal.old.OldFakePersonalCard
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.MedalUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import me.drakeet.multitype.ItemViewBinder

class FakeChannelMsgViewBinder(private val container: ViewGroup) :
        ItemViewBinder<MiniLibPublicChatMsg, FakeChannelMsgViewBinder.FakePublicChatViewHolder>() {


    class FakePublicChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        /**
         * These values are read once in init, so config changes after creation do not reach
         * existing holders.
         */
        private val noticeColor: Int
        private val nickColor: Int
        private val contentColor: Int
        private val boldStyle: Boolean
        private val itemBgDrawable: Drawable?

        private val textView: TextView = view.findViewById(R.id.tv_chat_content)

        init {
            // Nullable lookup: with no service registered, the hard-coded colors and drawable
            // below are used.
            val channelCfService = DartsApi.getDartsNullable(IFakeChannelCfgService::class.java)
            MLog.info(TAG, "channelCfService = $channelCfService")
            if (channelCfService == null) {
                noticeColor = Color.parseColor("#8de0ff")
                nickColor = Color.parseColor("#ffe187")
                contentColor = Color.parseColor("#8de0ff")
                boldStyle = false
                itemBgDrawable = ContextCompat.getDrawable(view.context, R.drawable.public_chat_msg_entertainment_public_chat)
            } else {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // which would fail holder creation.
                noticeColor = Color.parseColor(channelCfService.getChatItemNoticeColor())
                nickColor = Color.parseColor(channelCfService.getChatItemNickColor())
                contentColor = Color.parseColor(channelCfService.getChatItemContentColor())
                boldStyle = channelCfService.isChatBoldStyle()
                itemBgDrawable = channelCfService.getChatItemBackgroundDrawable(view.context)
            }
            MLog.info(TAG, "itemBgDrawable = $itemBgDrawable")
            // Needed so the ClickableSpan in agreement rows receives taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        private fun bindAgreement(url: String) {
            val spanStr = SpannableStringBuilder(url)
            spanStr.setSpan(ForegroundColorSpan(noticeColor),
                    0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            // 下面开始尝试添加一个协议
            spanStr.append("icon")
            val activity = YYActivityManager.INSTANCE.getCurrentActivity()
            // Without a current activity, the placeholder stays as plain text with no icon or
            // click handling.
            activity?.let {
                spanStr.setSpan(ImageSpan(it, R.drawable.ic_policy_security_enter, ImageSpan.ALIGN_BASELINE),
                        url.length, url.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        MinLibBridgeCore.toJSSupportedWebView(it, "https://web.service.example/policy_security/link.html")
                    }

                }

                spanStr.setSpan(clickableSpan,
                        url.length, url.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            textView.text = spanStr
        }

        private fun bindNormal(msg: MiniLibPublicChatMsg) {
            MLog.debug(TAG, "[bindNormal] $msg")
            val msgDetail = msg.msg_detail
            val nick = msgDetail.nick
            val content = msgDetail.content
            // 昵称后面的内容离昵称之间空2个格
            val spanStr = SpannableStringBuilder("$nick  $content").apply {
                // 给昵称设置颜色
                if (length >= nick.length) {
                    // The nick span uses inclusive flags, so text inserted at its edges takes the
                    // nick color.
                    setSpan(ForegroundColorSpan(nickColor),
                            0, nick.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }

                // Example: nick "Tom" and content "hi" give "Tom  hi"; startContent is 4, so 4..7
                // colors the second space and "hi".
                val startContent = nick.length + 1
                setSpan(ForegroundColorSpan(contentColor),
                        startContent, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)


                //渲染勋章
                MedalUtils.addMedalsToChat(itemView.context, msgDetail, this)
            }

            textView.text = spanStr

            // Only messages with a positive uid open the personal card; bind cleared any earlier
            // listener beforehand.
            if(msg.uid > 0) {
                textView.setOnClickListener {
                    MLog.info("OldFakePersonalCard", "\u6781\u5c0f\u5305\u70b9\u51fb\u8001\u79c0\u573a\u516c\u5c4f")
                    OldFakePersonalCard.show(msg.uid, 2)
                }
            }
        }

        private fun bindNotice(str: String?) {
            MLog.debug(TAG, "bindNotice")
            // Colors the whole notice text with the notice color.
            textView.text = SpannableString(str).apply {
                setSpan(ForegroundColorSpan(noticeColor),
                        0, str?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        fun bind(data: MiniLibPublicChatMsg) {
            MLog.debug(TAG, "bind")
            // Holders are recycled, so a click listener left by an earlier normal message is
            // removed before rebinding.
            textView.setOnClickListener(null)
            // Types other than 0, 1 and 2 keep whatever text the recycled view last showed.
            when (data.type) {
                // 普通聊天
                0 -> {
                    bindNormal(data)
                }

                // 公告
                1 -> {
                    bindNotice(data.msg_detail.content)
                }

                // 协议
                2 -> {
                    bindAgreement(data.msg_detail.content)
                }
                else -> {
                    // no-op
                }
            }

            // The background is set for every type, including unknown ones.
            textView.background = itemBgDrawable
        }
    }


    override fun onBindViewHolder(holder: FakePublicChatViewHolder, data: MiniLibPublicChatMsg) {
        holder.bind(data)
    }


    /**
     * attachToRoot is false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FakePublicChatViewHolder {
        val view = inflater.inflate(R.layout.layout_fake_public_chat_view, parent, false)
        return FakePublicChatViewHolder(view)
    }

}
