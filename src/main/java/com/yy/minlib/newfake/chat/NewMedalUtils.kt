/*
 * Inserts medal images into a chat line held in a SpannableStringBuilder. appendMedals checks the
 * message, then picks the nickname or the content and a side for each medal. insertMedal finds
 * that text in the builder, pads it with one space on the chosen side and passes the space's range
 * to setMedalSpan. setMedalSpan covers that space with an image span at a fixed icon height. The
 * builder is changed in place, so medals apply in list order against its current text.
 */
package com.yy.minlib.newfake.chat

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import com.yy.minlib.fake.publicchat.data.ChatMsgDetail
import com.yy.minlib.fake.publicchat.data.MobMedalRes
import com.yy.minlib.fake.publicchat.data.Position
import com.yy.minlib.newfake.chat.msg.NewImageSpan
import com.yy.minlib.utils.ActUtils
import com.yy.minlib.utils.MedalUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

object NewMedalUtils {
    private const val TAG = "NewMedalUtils"
    /**
     * Icon height in pixels is 14 dp times the display density, e.g. 42 at density 3; system
     * resources are used when there is no app context.
     */
    val iconSize: Int = (14f * BasicConfig.getInstance()?.appContext?.resources.run { this ?: Resources.getSystem() }.displayMetrics.density).toInt()

    /**
     * 添加勋章
     */
    fun appendMedals(context: Context?, info: ChatMsgDetail?, builder: SpannableStringBuilder?) {
        if (context == null) {
            return
        }
        if (!ActUtils.isContextAlive(context) || info == null || builder == null) {
            MLog.info(TAG, "[createPublicChatItem] failed")
            return
        }
        val nick = info.nick
        val text = info.content
        val medals = info.mobMedal
        // A line without both a nickname and content, or without any medals, is left unchanged.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(nick) || medals == null || medals.isEmpty()) {
            MLog.error(TAG, "ChatMsgDetail info is null")
            return
        }

        for (i in 0 until medals.size) {
            val (_, position, _, res) = medals[i]
            // Positions that match none of the four values are skipped.
            if (!TextUtils.isEmpty(position)) {
                if (position == Position.BEFORE_NICK.value) {//在昵称前插入勋章
                    insertMedal(context, builder, res, nick, true)
                } else if (position == Position.AFTER_NICK.value) {//在昵称后插入勋章
                    insertMedal(context, builder, res, nick, false)
                } else if (position == Position.BEFORE_TEXT.value) {//在内容前插入勋章
                    insertMedal(context, builder, res, text, true)
                } else if (position == Position.AFTER_TEXT.value) {//在内容后插入勋章
                    insertMedal(context, builder, res, text, false)
                }
            }
        }
    }

    /**
     * 在昵称/内容 前/后 插入勋章
     */
    private fun insertMedal(context: Context, builder: SpannableStringBuilder?, res: MobMedalRes?, tag: String, before: Boolean) {
        if (builder == null || TextUtils.isEmpty(tag) || res == null) {
            MLog.info(TAG, "[countSpanPos] failed")
            return
        }

        val text = builder.toString()
        // indexOf finds only the first occurrence, so if the tag also appears earlier in the line,
        // the medal attaches there.
        var startIdx = text.indexOf(tag) //查找昵称/内容开始位置
        val endIdx = startIdx + tag.length //查找昵称/内容结束位置
        if (startIdx == -1) {
            MLog.info(TAG, "[countSpanPos] not found medal tag")
            return
        }
        val spanEnd: Int
        if (before) {
            // For tag Tom in "Tom: hi", this gives " Tom: hi" with a span from 0 to 1, over the
            // new space. A second before-medal pads again and lands between the first medal and
            // the tag.
            builder.replace(startIdx, endIdx, " $tag")
            spanEnd = startIdx + 1
            startIdx = startIdx.coerceAtLeast(0)
        } else {
            // With tag Tom, "Tom: hi" becomes "Tom : hi", and the span covers 3 to 4, the space
            // after the tag.
            builder.replace(startIdx, endIdx, "$tag ")
            spanEnd = endIdx + 1
            startIdx = endIdx
        }
        MLog.info(TAG, "startIdx:${startIdx}, endIdx: ${spanEnd}, content:$builder")
        setMedalSpan(context, res, builder, tag, startIdx, spanEnd)
    }

    /**
     * 在昵称或聊天内容前/后插入勋章(set span)
     *
     * @param tag           昵称或聊天内容
     * @param startIndex    span起始
     * @param endIndex      span结束
     */
    fun setMedalSpan(context: Context?, res: MobMedalRes?, stringBuilder: SpannableStringBuilder, tag: String?, startIndex: Int, endIndex: Int) {
        if (!MedalUtils.isValidRange(startIndex, endIndex, stringBuilder.length)) {
            return
        }
        if (res == null || TextUtils.isEmpty(res.url)) {
            MLog.info(TAG, "[builUrlSpannable] failed")
            return
        }

        // Keeps the medal's aspect ratio at icon height: a 60 by 20 resource with iconSize 42
        // gives width 126.
        val width = (res.width.toFloat() / res.height * iconSize).toInt()
        MLog.info(TAG, "url=%s  ,width=$width,height=$iconSize")
        val hasDragBean = res.url
        // A transparent drawable of the final size reserves the space while the image at res.url
        // loads.
        val d = ColorDrawable(Color.TRANSPARENT)
        d.setBounds(0, 0, width, iconSize)//设置占位
        val span = NewImageSpan(hasDragBean, d)//加载中默认图片
        span.setDrawableBounds(Rect(0, 0, width, iconSize))
        span.load(context)
        // Adds 2 dp of space on each side of the image, using the same density lookup as iconSize.
        span.leftMargin = 2f * BasicConfig.getInstance()?.appContext?.resources.run { this ?: Resources.getSystem() }.displayMetrics.density
        span.rightMargin = 2f * BasicConfig.getInstance()?.appContext?.resources.run { this ?: Resources.getSystem() }.displayMetrics.density
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the space outside the
        // image span.
        stringBuilder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
