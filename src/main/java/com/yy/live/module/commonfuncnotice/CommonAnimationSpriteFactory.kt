/*
 * Fills named text sprites of a Y2APlayer animation from a JSON array whose entries give a key,
 * text, color and Android font size. Entries with an empty key are skipped. For template type 26
 * the text is Base64-decoded, its nick templates are replaced, and it is truncated with EmojiUtil;
 * other types use the text as given. Any failure stops the remaining entries and is only logged.
 */
package com.yy.live.module.commonfuncnotice

import android.graphics.Color
import android.text.TextPaint
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.y2aplayerandroid.Y2APlayer
import com.garvato.core.nick.MultiFlavorNickFactory
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.util.FP

/**
 * 动画文本组件
 *
 */
object CommonAnimationSpriteFactory {

    /**
     * Uses template type 0, so every text is set as a plain string without decoding.
     */
    fun addSprites(y2APlayer: Y2APlayer?, dynamicText: JSONArray?) {
        addSpritesOfType(0,y2APlayer,dynamicText);
    }

    fun addSpritesOfType(templateType:Int,y2APlayer: Y2APlayer?, dynamicText: JSONArray?) {
        if (y2APlayer == null || dynamicText == null) {
            return
        }
        try {
            for (dynamic in 0..(dynamicText.length() - 1)) {
                val textObject = dynamicText.get(dynamic) as JSONObject
                val key = textObject.optString("key", "")
                if (!FP.empty(key)) {
                    val paint = TextPaint()
                    paint.color = Color.parseColor(textObject.optString("color", "#ffffff"))
                    // Font size defaults to 9 sp and is converted to pixels. Color defaults to
                    // white, and a color that cannot be parsed throws into the catch below.
                    paint.textSize = ScreenUtil.getInstance().spToPx(textObject.optInt("fontSize-android", 9).toFloat()).toFloat()
                    if(templateType == 26){
                        val nickText = decodeNickText(textObject);
                        val maxLen = textObject.optInt("maxLen-android",0)
                        // A maxLen of zero or less keeps the whole nick, because the limit passed
                        // is then the text's own length.
                        val truncateNick = if(maxLen <=0 ) EmojiUtil.truncateEmojiSafe(nickText.length,nickText) else EmojiUtil.truncateEmojiSafe(maxLen,nickText)
                        y2APlayer.setTextForSprite(key, truncateNick, paint)
                    } else {
                        y2APlayer.setTextForSprite(key, textObject.optString("text", ""), paint)
                    }
                }
            }
        } catch (e: Throwable) {
            MLog.info("CommonAnimationSpriteFactory", "addSpriteToY2APlayer error = " + e.message)
        }
    }

    private fun decodeNickText(jsonObject: JSONObject): String {
        val text = String(Base64Utils.decode(jsonObject.optString("text",""),
            0),Charsets.UTF_8)
        val nickTpl =  jsonObject.optString("nickTpl","")
        val nickExt = jsonObject.optString("nickExt","")
        return MultiFlavorNickFactory.replaceAllNickTemplates(text,nickTpl,nickExt)
    }

}
