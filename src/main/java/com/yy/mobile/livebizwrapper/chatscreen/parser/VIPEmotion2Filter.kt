/*
 * Replaces each "$" followed by two digits in a Spannable with an image span, using the drawable
 * VIPEmotionManager returns for that token, scaled to a height of 66. Tokens with no drawable stay
 * as plain text. Both filter entry points end in replaceEmotions and ignore the context, text size
 * and data.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.content.Context
import android.text.Spannable
import com.yy.mobile.richtext.BaseRichTextFilter
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.log.MLog
import java.util.regex.Pattern

class VIPEmotion2Filter : BaseRichTextFilter() {
    companion object {
        var TAG = VIPEmotion2Filter::class.java.simpleName
    }


    //$01
    private val emotionPattern = Pattern.compile("\\$\\d{2}")

    fun replaceEmotions(spannable: Spannable) {
        val matcher = emotionPattern.matcher(spannable)
        while (matcher.find()) {
            val drawable = VIPEmotionManager.instance.getDrawable(matcher.group())
            if (drawable != null) {
                // 复制一个新的表情
                val copyDrawable = drawable.constantState?.newDrawable()
                    ?: drawable.also {
                        MLog.info(TAG, "somehow can't copy a new drawable" +
                            "it.constantState ->${drawable.constantState}" +
                            "it.constantState.newDrawable ->${drawable.constantState?.newDrawable()}");
                    }
                // Keeps the aspect ratio at height 66: a 132×99 drawable gives ratio 1.5, width 88
                // and bounds of 88×66. A zero intrinsic height gives 0×0 bounds.
                val ratio = drawable.intrinsicHeight / 66F
                val width = if (0f == ratio) 0F else drawable.intrinsicWidth / ratio
                val height = if (0f == ratio) 0 else 66
                copyDrawable.setBounds(0, 0, width.toInt(), height)
                spannable.setSpan(
                    CustomImageSpan(copyDrawable, 2f),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }
        }
    }


    override fun applyFilter(context: Context, sequence: Spannable, textSize: Int) {
        applyFilterWithData(context, sequence, textSize, null)
    }

    override fun applyFilterWithData(context: Context, spannable: Spannable, textSize: Int, data: Any?) {
        replaceEmotions(spannable)
    }

}
