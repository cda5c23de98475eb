/*
 * Turns a guard-type task channel message into a marquee item and hands it to the controller.
 * setStyle picks the display text from the message's extend info and prefixes the nickname. It
 * applies the module's marquee style, then reads an optional icon size and URL from the icon lamp
 * JSON to size the front view in pixels before filling a MarqueeBean. A missing type, text or nick
 * ends the call with nothing shown.
 */
package com.yy.mobile.ui.marquee.priority

import android.content.res.Resources
import android.text.SpannableString
import android.text.TextUtils
import android.widget.FrameLayout

import com.yy.live.module.commontip.MarqueeModule
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.marquee.DefaultMarqueeStyle
import com.yy.mobile.ui.marquee.MarqueeController
import com.yy.mobile.ui.marquee.bean.MarqueeBean
import com.yy.mobile.ui.startask.ChannelMessageCallback
import com.yy.mobile.ui.startask.TaskChannelMessage
import com.yy.mobile.util.StringUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 仅处理不带 url 的消息：type 1 使用自定义文本，type 99 使用固定文本
 */
class GuardTypeDill : DefaultMarqueeStyle() {

    override fun setStyle(controller: MarqueeController, taskChannelMessage: TaskChannelMessage, callback: ChannelMessageCallback?) {
        if (TextUtils.isEmpty(taskChannelMessage.extendInfo?.get("url"))) {
            val typeStr = taskChannelMessage.extendInfo["type"]
            if (null != typeStr) {
                val text: String
                // A non-numeric type gives null from toIntOrNull and falls to the else branch, so
                // only exactly 1 or 99 continue.
                when (typeStr.toIntOrNull()) {
                    99 -> text = "晋升至尊守护"
                    1 -> text = taskChannelMessage.extendInfo["text"] ?: ""
                    else -> return
                }
                // Type 1 without a "text" entry becomes an empty string here and is dropped.
                if (TextUtils.isEmpty(text)) return
                val nick = taskChannelMessage.extendInfo["nick"]
                if (null != nick) {
                    // Nick and text are joined by one space, so "A" and "B" become "A B".
                    val builder = SpannableString(nick + " " + text)
                    MarqueeModule.applyMarqueeStyle(builder)
                    // icon
                    val bean = MarqueeBean()
                    bean.spannableString = builder
                    var frontUrl: String? = null
                    var width = 0
                    var height = 0
                    val json = taskChannelMessage.iconLampJson
                    if (null != json) {
                        try {
                            val mobJsonObj = JSONObject(json).getJSONObject("mob")
                            // The JSON sizes are halved before density scaling, so a width of "40"
                            // becomes 20.
                            width = StringUtils.parseInt(mobJsonObj.getString("width")) / 2
                            height = StringUtils.parseInt(mobJsonObj.getString("height")) / 2
                            frontUrl = mobJsonObj.getString("url")

                        } catch (e: JSONException) {
                            // On a JSON error, any width or height already read is kept, and
                            // frontUrl stays null because it is assigned last.
                            e.printStackTrace()
                        }
                    }
                    bean.frontViewUrl = frontUrl
                    // Falls back to system resources when the app context is unavailable, so a
                    // density is still obtained.
                    val resources = BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()
                    val factor = resources.displayMetrics.density

                    val frontViewLP: FrameLayout.LayoutParams
                    // Both sizes must be positive. With width 20, height 16 and density 2.0, the
                    // view is 40 by 32 pixels; otherwise an 18 by 16 density-unit default is used.
                    if (width > 0 && height > 0) {
                        frontViewLP = FrameLayout.LayoutParams(
                                (width.toFloat() * factor).toInt(), (height * factor).toInt())
                    } else {
                        frontViewLP = FrameLayout.LayoutParams(
                                (18 * factor).toInt(), (16 * factor).toInt())
                    }
                    // A margin of 5 density units keeps the icon apart from the text to its right.
                    frontViewLP.rightMargin = (5 * factor).toInt()
                    bean.frontViewLp = frontViewLP
                    bean.nickName = taskChannelMessage.nickname
                    bean.uid = taskChannelMessage.uid
                    bean.sid = taskChannelMessage.sid
                    // The finished bean goes to the controller, and nothing is returned to the
                    // caller.
                    controller.setStyle(bean)
                }
            }
        }
    }
}
