/*
 * Turns a LiveNoticeMessage into a chat message whose text is a styled two-line spannable. getText
 * first builds plain text from an avatar placeholder, the non-empty city, category tag and time
 * info, a newline and the notice. It then attaches spans by searching for each piece. Sizes and
 * colours are computed once per instance, and the default avatar drawable is created on first use.
 */
package com.yy.minlib.newfake.chat.msg

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.impl.utils.ContextHolder
import com.yy.minlib.widget.span.MinUrlImageSpanMin
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.activity.YYActivityManager

class LiveNoticeMsg(private val notice: LiveNoticeMessage) : IBaseMessage {
    override val type: Int = 2000
    override suspend fun getText(): CharSequence {
        // Newlines inside the notice become spaces, so the notice stays on the one line after the
        // tags.
        val content = notice.liveNotice?.replace("\n", " ").orEmpty()
        val sb = StringBuilder(avatarPlaceholder)
        if (!notice.city.isNullOrEmpty()) {
            sb.append(notice.city)
        }
        if (!notice.categoryTag.isNullOrEmpty()) {
            sb.append(notice.categoryTag)
        }
        if (!notice.liveTimeInfo.isNullOrEmpty()) {
            sb.append(notice.liveTimeInfo)
        }
        // Example: city "A", tag "B", time "C" and notice "x\ny" give "{avatar}ABC\nx y".
        sb.append("\n$content")
        val spannableBuilder = SpannableStringBuilder(sb)
        // the placeholder is covered by the avatar image span
        val placeHolderPos: Int = spannableBuilder.indexOf(avatarPlaceholder)
        val imageSpan: MinUrlImageSpanMin = LiveNoticeImageSpan(notice.avatar ?: "", defaultDrawable)
        imageSpan.setDrawableBounds(Rect(0, 0, iconSize, iconSize))
        imageSpan.circular = true
        // Starts loading the avatar URL, which is empty when the avatar is null; the span is built
        // with the default drawable.
        imageSpan.load(ContextHolder.application)
        // The placeholder is always at index 0, so the image covers its eight characters.
        spannableBuilder.setSpan(imageSpan, placeHolderPos, placeHolderPos + avatarPlaceholder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableBuilder.applySpan(notice.city, RoundBackgroundSpan(textColor, backgroundColor, spanPadding))
        spannableBuilder.applySpan(notice.categoryTag, RoundBackgroundSpan(textColor, backgroundColor, spanPadding))
        spannableBuilder.applySpan(notice.liveTimeInfo, RoundBackgroundSpan(textColor, backgroundColor, spanPadding))
        spannableBuilder.applySpan(content, ForegroundColorSpan(textColor))
        return spannableBuilder
    }

    private fun SpannableStringBuilder.applySpan(
        content: String?,
        span: CharacterStyle
    ) {
        if (content.isNullOrEmpty()) return
        // Styles only the first occurrence of the text; null or empty text gets no span.
        val placeHolderPos: Int = indexOf(content)
        setSpan(span, placeHolderPos, placeHolderPos + content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    /**
     * 16dp in pixels, e.g. 48 at density 3; spanPadding below is 7dp, which is 21 at the same
     * density.
     */
    private val iconSize = (16f * (BasicConfig.getInstance()?.appContext?.resources
        ?: Resources.getSystem()).displayMetrics.density).toInt()
    private val spanPadding = (7f * (BasicConfig.getInstance()?.appContext?.resources
        ?: Resources.getSystem()).displayMetrics.density).toInt()
    private val avatarPlaceholder = "{avatar}"
    private val defaultDrawable: Drawable by lazy {
        // Uses the current activity's default portrait. With no activity, it uses a transparent
        // drawable sized to the icon.
        YYActivityManager.INSTANCE.getCurrentActivity()?.let {
            ContextCompat.getDrawable(it, com.yy.union.builtin.R.drawable.hp_default_portrait)
        } ?: ColorDrawable(Color.TRANSPARENT).apply {
            setBounds(0, 0, iconSize, iconSize)
        }
    }
    /**
     * Text is white at alpha 0xE6 (about 90%); the background is white at alpha 0x33 (20%).
     */
    private val textColor = Color.parseColor("#E6FFFFFF")
    private val backgroundColor = Color.parseColor("#33FFFFFF")
    override var priority: Int = 1
}
