/*
 * Chat message of type 1003 that shows a user's nickname and text as rich text. getText joins the
 * two, makes the nick a yellow tappable link, tints the remainder white, and passes the builder to
 * NewMedalUtils.appendMedals before returning it. The checked flag controls merging.
 */
package com.yy.minlib.newfake.chat.msg

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.host.HostBehavior
import com.bd.middleware.publicchat.impl.utils.ContextHolder
import com.yy.minlib.fake.publicchat.data.ChatMsgDetail
import com.yy.minlib.newfake.chat.NewMedalUtils
import com.yy.mobile.util.Log

class MiniChatMsg(val uid: Long, val detail: ChatMsgDetail) : IBaseMessage {


    override val type: Int = 1003
    var checked = false
    override var priority: Int = 2




    /**
     * The message only merges after something sets checked to true.
     */
    override val isMergeable: Boolean
        get() = this.checked

    override suspend fun getText(): SpannableStringBuilder {
        val sb: SpannableStringBuilder =
            SpannableStringBuilder(detail.nick + "  " + detail.content)
        val length = sb.length
        if (length >= detail.nick.length) {
            sb.setSpan(object : ClickableSpan() {
                // Tapping the nick hands this message's uid to HostBehavior.setAnchorUid.
                override fun onClick(widget: View) {
                    Log.logDebug("janedoe", "click success, uid $uid")
                    //主持uid
                    HostBehavior.setAnchorUid(uid)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Stops the link from being underlined while keeping its color.
                    ds.isUnderlineText = false
                }
            }, 0, detail.nick.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFE99E")),
                0,
                detail.nick.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // Inclusive flags let text inserted at a span's edge join that span.
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            detail.nick.length + 1,
            length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        NewMedalUtils.appendMedals(ContextHolder.application, detail, sb )
        return sb
    }
}
