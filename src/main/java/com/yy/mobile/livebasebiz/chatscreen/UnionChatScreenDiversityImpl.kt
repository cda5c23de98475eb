/*
 * Supplies the chat-screen texts and behaviour. Title, hint and content come from
 * MobileLiveChatScreenNoticeConfig data and the subtitle from
 * HaoKanMobileLiveChatScreenNoticeConfig, each read through Publess on every call. appendText adds
 * a clickable icon that opens a policy web page, and chat is reported as neither visible nor
 * enabled.
 */
package com.yy.mobile.livebasebiz.chatscreen

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View

import com.example.configcenter.Publess
import com.yy.mobile.livebasebiz.IChatScreenDiversity
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R

class UnionChatScreenDiversityImpl : IChatScreenDiversity {
    override fun getTitle(): String {
        return Publess.of(MobileLiveChatScreenNoticeConfig::class.java).data.chatScreenSafeNoticeMessage
    }

    override fun getSubtitle(): String {
        return Publess.of(
            HaoKanMobileLiveChatScreenNoticeConfig::class.java
        ).data.chatScreenAgreementMessage
    }

    override fun getHint(): String {
        return Publess.of(MobileLiveChatScreenNoticeConfig::class.java).data.chatScreenRuleNoticeMessage
    }

    override fun getContent(): String {
        return Publess.of(MobileLiveChatScreenNoticeConfig::class.java).data.chatScreenNoticeMessage
    }

    /**
     * Assumes src holds exactly msg before the call, because both spans start at msg.length. For
     * msg "abc", the placeholder "icon" lands at 3..7 and both spans cover it.
     */
    override fun appendText(msg: String, src: SpannableStringBuilder) {
        val text = "icon"
        src.append(text)
        // With no current activity, the placeholder stays as plain text with no image or click
        // handling.
        YYActivityManager.INSTANCE.getCurrentActivity()?.let {
            src.setSpan(
                ImageSpan(
                    it,
                    R.drawable.ic_policy_security_enter,
                    ImageSpan.ALIGN_BASELINE
                ), msg.length, msg.length + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = "https://web.example/policy_security/link.html"
                    // The activity is looked up again at click time, so it may differ from the one
                    // used to build the image span.
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                        ?.toJSSupportedWebView(YYActivityManager.INSTANCE.getCurrentActivity(), url)
                }
            }
            src.setSpan(clickableSpan, msg.length, msg.length + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun isChatVisible(): Boolean {
        return false
    }

    override fun isChatEnabled(): Boolean {
        return false
    }
}
