/*
 * Finds shortcut codes made of a dollar sign and two digits in a Spannable, looks each one up in
 * VIPEmotionManager, and covers the matched text with a ClickableGifImageSpan that holds an image
 * loaded through Glide. Both filter entry points lead to applyGifSpans. Each image load blocks the
 * calling thread until Glide returns a drawable.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.Spanned
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.richtext.BaseRichTextFilter
import java.util.regex.Pattern

class VIPGIFEmotion2Filter : BaseRichTextFilter() {
    /**
     * Exactly two digits must follow the dollar sign, so in "$123" only "$12" matches and the "3"
     * stays as text.
     */
    private val emotionPattern = Pattern.compile("\\$\\d{2}")

    companion object {
        private var logTag: String = "VIPEmotion2Filter"

        fun getLogTag(): String {
            return logTag
        }
    }

    fun applyGifSpans(spanned: Spannable) {
        val m = emotionPattern.matcher(spanned)
        while (m.find()) {
            val emotion = VIPEmotionManager.instance.findEmotionByShortcut(m.group())
            // A shortcut with no registered emotion is left as plain text.
            if (emotion != null) {
                val model: Drawable
                // A URL ending in .gif is decoded as an animated GIF drawable; any other URL uses
                // Glide's default drawable decoding.
                if (emotion.urlGifMob.endsWith(".gif")) {
                    val gifDrawable = Glide.with(BasicConfig.getInstance().appContext)
                        .asGif()
                        .load(emotion.urlGifMob)
                        .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888))
                        .submit()
                        .get()
                    model = gifDrawable
                } else {
                    val drawable = Glide.with(BasicConfig.getInstance().appContext)
                        .load(emotion.urlGifMob)
                        .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888))
                        .submit()
                        .get()
                    model = drawable
                }
                // A Drawable's bounds start empty, so they are set here to the drawable's own
                // pixel size before it is used in the span.
                model.setBounds(0, 0, model.intrinsicWidth, model.intrinsicHeight)
                spanned.setSpan(ClickableGifImageSpan(model), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun applyFilter(context: Context, spanned: Spannable, uid: Int) {
        // Passes null data; applyFilterWithData uses neither the uid nor the data.
        this.applyFilterWithData(context, spanned, uid, null)
    }

    override fun applyFilterWithData(context: Context, spanned: Spannable, uid: Int, data: Any?) {
        applyGifSpans(spanned)
    }

}
