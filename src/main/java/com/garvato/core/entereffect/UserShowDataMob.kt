/*
 * Decodes a user's channel-entry show data from a protocol packet and derives the display fields
 * from it. unmarshall pops fields in a fixed wire order and fills bizData with one string map per
 * subtype. It then reads subtype A for the anchor switch, subtype E for horse info, and subtype B
 * for the message template, head icons, background gradient and tail light. Icon and tail-light
 * entries are filtered against the logged-in uid and the live connection state taken from
 * CoreFactory.
 */
package com.garvato.core.entereffect

import android.text.TextUtils

import com.google.gson.Gson
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.CoreFactory
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.parser.json.MedalJsonGiftParse
import com.garvato.core.mobilelive.IMobileLiveCore

import org.json.JSONObject

class UserShowDataMob : Marshallable {
    /**
     *  用户uid
     */
    var uid: Uint64? = null
    /**
     *  头饰图标配置列表
     */
    var iconList: MutableList<BaseMedalConfig>? = mutableListOf()
    /**
     * Box image URL read directly from the packet; it is not touched by the subtype processing.
     */
    var boxUrl: String? = ""
    /**
     *  动态消息模板
     */
    var msgTpl: String? = ""
    /**
     *  进场背景图片url
     */
    @Deprecated(message = "采用颜色值绘制背景")
    var bgUrl: String? = ""
    /**
     * 主播开关（anchor_off）
     */
    var anchorOff: String? = ""
    /**
     *  尾灯
     */
    var tailPicUrl: BaseMedalConfig? = null
    /**
     * Filled during unmarshall, keyed by subtype, each value a flat string map; declared read-only
     * but backed by a mutable map so the unmarshal helper can insert into it.
     */
    val bizData: Map<Uint32, Map<String, String>> = mutableMapOf()
    /**
     * Set only when subtype E is present; otherwise it keeps whatever value it already had.
     */
    var bizHorseInfo: BizHorseInfo? = null
    /**
     * 背景渐变色，用from、end描述
     */
    var fromColor: String = ""
    /**
     * Like fromColor, stays empty unless subtype B carries a parsable bgColor object.
     */
    var endColor: String = ""

    /**
     * Pop order must match the sender's field order exactly: uid, a string collection, boxUrl,
     * msgTpl, bgUrl, bgColor, then the subtype map; reordering would shift every later read.
     */
    override fun unmarshall(unpack: Unpack?) {
        uid = unpack?.popUint64()
        // The collection is read only to advance past it; its contents are dropped.
        UnmarshalContainer.unmarshalColString(unpack, ArrayList())
        boxUrl = unpack?.popString()
        msgTpl = unpack?.popString()
        bgUrl = unpack?.popString()
        unpack?.popString() // bgColor, not kept
        UnmarshalContainer.unmarshalMapUint32MapStringString(unpack, bizData)
        // anchorOff becomes null when subtype A or its anchor_off key is absent.
        val anchorSwitchRes: Map<String, String>? = bizData[EnterChannelEffectNotify.subtypeA]
        anchorOff = anchorSwitchRes?.get("anchor_off")
        // Cleared so a tail light is only present when the subtype B block below accepts one;
        // bgUrl is cleared as well, so the gradient colors are what describe the background.
        tailPicUrl = null
        bgUrl = null
        val horse = bizData[EnterChannelEffectNotify.subtypeE]
        if (horse != null) {
            var horseRes = BizHorseInfo()
            // Numeric horse fields arrive as strings and go through safeParseInt; the remaining
            // values are copied as raw strings.
            horseRes.horseType = StringUtils.safeParseInt(horse["horseType"])
            horseRes.horseId = StringUtils.safeParseInt(horse["horseId"])
            horseRes.position = StringUtils.safeParseInt(horse["position"])
            horseRes.resouce = horse["resouce"]
            horseRes.config = horse["config"]
            horseRes.horseAttachRes = horse["horseAttachRes"]
            horseRes.nickExt = horse["nickExt"]
            horseRes.resMp4 = horse["resMp4"]
            horseRes.resMp4Banner = horse["resMp4Banner"]
            bizHorseInfo = horseRes
        }

        // 尾灯
        val tailLightRes: Map<String, String>? = bizData[EnterChannelEffectNotify.subtypeB]
        // Runs only when subtype B exists; msgTpl is then replaced by the map's msgTpl entry,
        // which may be null even if the packet field was set.
        tailLightRes?.let {
            msgTpl = it["msgTpl"]
            try {
                val json = tailLightRes["icon_8_1"]
                val medalConfig =
                    if (TextUtils.isEmpty(json)) null else MedalJsonGiftParse.parseJson(
                        json
                    )
                // Accepted items are appended to iconList without clearing it first, so decoding
                // into the same instance twice accumulates icons.
                medalConfig?.forEach { item ->
                    var isShow = true
                    val uids = item.uids
                    val uidsArray =
                        if (TextUtils.isEmpty(uids) || uids == null) null else uids.split(",")
                    // uid只要有一个匹配，就显示
                    if (uidsArray != null && uidsArray.isNotEmpty()) {
                        isShow = false
                        for (id in uidsArray) {
                            if (TextUtils.equals(id, "${LoginUtil.getCurrentUid()}")) {
                                isShow = true
                            }
                            if (TextUtils.equals(id, "-1")) {
                                val isConnected =
                                    CoreFactory.getCore(IMobileLiveCore::class.java).isConnected
                                if (isConnected) {
                                    isShow = true
                                }
                            }
                        }
                    }
                    // A negative compareVersion result hides the item even when the uid rules
                    // matched.
                    val compareVersion = item.compareVersion()
                    if (compareVersion < 0) {
                        MLog.info("EnterChannelEffectNotify", "compareVersion < 0")
                        isShow = false
                    }
                    if (!isShow) {
                        MLog.info(
                            "EnterChannelEffectNotify",
                            "can't show medal which  is $item"
                        )
                    } else {
                        iconList?.add(item)
                    }
                }
            } catch (e: Exception) {
                MLog.debug("EnterChannelEffectNotify", "parse medalinfo error $e")
            }

            try {
                // A missing or malformed bgColor ends up in the catch, leaving fromColor and
                // endColor at their earlier values.
                val bgColorJSON = JSONObject(it["bgColor"])
                fromColor = bgColorJSON.optString("fromColor")
                endColor = bgColorJSON.optString("endColor")
            } catch (e: Exception) {
                MLog.debug("EnterChannelEffectNotify", "parse color error $e")
            }

            try {
                val json = tailLightRes["tailPic_8_1"]
                val medalConfig =
                    if (TextUtils.isEmpty(json)) null else Gson().fromJson(
                        json,
                        BaseMedalConfig::class.java
                    )
                val uids = medalConfig?.uids
                val uidsArray =
                    if (TextUtils.isEmpty(uids) || medalConfig == null || uids == null) null else uids.split(
                        ","
                    )
                // Unlike the icon rule there is no version check; a tail config without uids is
                // always accepted.
                var isShow = false
                // 覆盖tail的逻辑，uid只要有一个匹配，就显示
                if (uidsArray != null && uidsArray.isNotEmpty()) {
                    // Loop variable shadows the outer let parameter; both branches mirror the icon
                    // uid rule: current uid match, or -1 while connected.
                    for (it in uidsArray) {
                        if (TextUtils.equals(it, "${LoginUtil.getCurrentUid()}")) {
                            isShow = true
                        }
                        if (TextUtils.equals(it, "-1")) {
                            val isConnected =
                                CoreFactory.getCore(IMobileLiveCore::class.java).isConnected
                            if (isConnected) {
                                isShow = true
                            }
                        }
                    }
                } else {
                    isShow = true
                }
                // When rejected, tailPicUrl stays null because of the reset above.
                if (isShow) {
                    tailPicUrl = medalConfig
                }
            } catch (e: Exception) {
                MLog.debug("EnterChannelEffectNotify", "parse tailPicUrl error $e")
            }
        }
        return
    }

    private fun makeDemoHorseInfo() {
        val horseInfo = BizHorseInfo()
        horseInfo.horseType = 3
        horseInfo.horseId = 10006
        horseInfo.position = 3
        horseInfo.resouce = "http://cdn.example/55753283-b5cb-4e92-8394-2ba21c6519fc.y2a"
        horseInfo.config = "http://cdn.example/6d5deec9-0b62-47ab-8b60-fc3ef5167296.conf"
        horseInfo.horseAttachRes = "{\"resValue\":[\"{tpl_nick_1000000001}\"]}"
        horseInfo.nickExt = "{\"hosts\":{\"0\":\"yy\",\"1\":\"yy\",\"2\":\"baidu\",\"3\":\"baidu\",\"4\":\"baidu\",\"5\":\"tieba\"},\"users\":{\"1000000001\":{\"baidu\":{\"nick\":\"demo_nick\"},\"yy\":{\"nick\":\"demo_nick\"}}}}"
        horseInfo.resMp4 = "http://cdn.example/066ead3f-4838-45b5-b772-7351a86f15e3.mp4"
        horseInfo.resMp4Banner = "http://cdn.example/d8b48a3f-383b-4bdd-9b8c-2671b638000b.svga"

        bizHorseInfo = horseInfo
    }

    private fun makeDemoHorseInfo2() {
        val horseInfo = BizHorseInfo()
        horseInfo.horseType = 1
        horseInfo.horseId = 3
        horseInfo.position = 2
        horseInfo.resouce = "http://cdn.example/36b7cd6e-f60d-4699-b546-79907ff47bfa.y2a"

        bizHorseInfo = horseInfo
    }

    override fun marshall(pack: Pack?) {

    }

    /**
     * anchorOff, fromColor and endColor are not included in this text.
     */
    override fun toString(): String {
        return "UserShowDataMob(uid=$uid, iconList=$iconList, boxUrl=$boxUrl, msgTpl=$msgTpl, bgUrl=$bgUrl, tailPicUrl=$tailPicUrl, bizData=$bizData, bizHorseInfo=$bizHorseInfo)"
    }

}
