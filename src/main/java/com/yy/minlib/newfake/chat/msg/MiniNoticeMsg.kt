/*
 * System notice of type 1000 and priority 0 whose text is tinted light blue. buildNoticeText looks
 * for a markdown-like "[label](target)" run. If one is found, that run becomes an inline security
 * icon. Otherwise any literal "[icon]" marker is stripped.
 */
package com.yy.minlib.newfake.chat.msg

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.yy.mobile.config.BasicConfig
import com.yy.union.builtin.R

class MiniNoticeMsg(val notice: String): IBaseMessage {

    override val type: Int = 1000
    var checked = false
    override var priority: Int = 0


    override val isMergeable: Boolean
        get() = this.checked

    override suspend fun getText(): SpannableString = buildNoticeText(notice)


    suspend fun buildNoticeText(str: String): SpannableString {
        // The pattern is non-greedy, so "[a](b) and [c](d)" yields two matches rather than one
        // that spans both. Only the first match is used.
        val matcher = "\\[.*?\\]\\(.*?\\)".toPattern().matcher(str)
        val matchResults: MutableList<String> = ArrayList()
        while (matcher.find()) {
            matcher.group(0)?.let { matchResults.add(it) }
        }

        if (matchResults.isNotEmpty()) {
            val extractedModule = matchResults[0]
            // Example: "See [rules](x) now" becomes "See  [icon] now", and the image then covers
            // the placeholder.
            val newStr = str.replace(extractedModule, " [icon]")
            val spanStr =  SpannableString(newStr)
            spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#8DE0FF")), 0, spanStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val start = spanStr.indexOf("[icon]")
            // Six is the length of "[icon]", so the ImageSpan replaces exactly the placeholder.
            spanStr.setSpan(ImageSpan(BasicConfig.getInstance().appContext, R.drawable.ic_policy_security_enter, ImageSpan.ALIGN_BASELINE),
                start, start + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spanStr
        } else {
            return buildPlainText(str.replace("[icon]", ""))
        }
    }

    private fun buildPlainText(str: String): SpannableString {
        val spannableString = SpannableString(str)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#8DE0FF")), 0, spannableString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableString
    }
}
