/*
 * Turns parsed gift protocol beans into the typed gift config items of GiftConfigParser, resolving
 * integer resource ids from the bean and from its attribute JSON through the pics map of id to
 * path. Every public converter returns null if any argument is null. Most converters then create
 * the item, copy the shared fields through fillBaseItem, and read type-specific keys from the
 * attribute. Most of those reads sit in try blocks, so a bad value leaves only that field, or the
 * rest of its block, at the item's default. toPaidItem also writes parsed rain beans into the
 * caller's gifts map and can add ids to the giftIdSet of the GiftConfigParserNew singleton.
 */
package com.garvato.core.gift.config

import android.text.TextUtils

import com.google.gson.Gson
import com.yy.mobile.http.download.recoder.RecorderManager
import com.yy.mobile.http.download.utils.CheckFileU
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigType
import com.garvato.core.gift.config.bean.GiftProtocolBean
import com.garvato.core.gift.config.bean.GiftRainBean

import org.json.JSONObject

/**
 * Holds no mutable state of its own; the only side effects are on the maps passed in and on the
 * shared singletons and recorders it calls.
 */
object BeanTrans {

    const val logTag = "BeanTrans"
    /**
     * Shared attribute key names; some methods spell the same keys, and "attr4" to "attr6", as
     * literals instead.
     */
    const val attr2Key = "attr2"
    const val attr1Key = "attr1"
    const val attr3Key = "attr3"

    /**
     * Same as the shared fields from fillBaseItem, plus the bean's price.
     */
    fun toPrePaidItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigParser.PrePaidGiftConfigItem? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.PrePaidGiftConfigItem()
        fillBaseItem(item, pics, bean)
        item.price = bean.price
        return item
    }

    /**
     * business is always set to 0 here, and the three level sources are picture ids stored in the
     * attribute under attr1 to attr3.
     */
    fun toVrItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigParser.VRGiftConfigItem? {
        if (pics == null || bean == null) {
            return null
        }
        val item = GiftConfigParser.VRGiftConfigItem()
        fillBaseItem(item, pics, bean)
        item.business = 0

        bean.attribute?.run {
            try {
                // optInt returns 0 for a missing or non-numeric key, so the lookup becomes
                // pics[0]; an id absent from pics gives null.
                item.lv1Src = pics[this.optInt(attr1Key)]
            } catch (ignored: Throwable) {
            }

            try {
                item.lv2Src = pics[this.optInt(attr2Key)]
            } catch (ignored: Throwable) {
            }
            try {
                item.lv3Src = pics[this.optInt(attr3Key)]
            } catch (ignored: Throwable) {
            }
            try {
                item.arChildGiftType = this.optString("isTextGift")
            } catch (ignored: Throwable) {
            }
            try {
                // Both reads share one try, so a throw on predownload also leaves ofEffects unset;
                // the defaults are "0" and 0.
                item.preload = this.optString("predownload", "0")
                item.ofEffects = this.optInt("of_effects", 0)
            } catch (ignored: Throwable) {
            }
        }

        return item
    }

    /**
     * Unlike the item converters this skips fillBaseItem: only mobGifPath and type come from the
     * bean directly, and the rest comes from attribute ids and strings.
     */
    fun toBigGiftInfo(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigParser.BigGiftInfo? {

        if (pics == null || bean == null) {
            return null
        }
        val info = GiftConfigParser.BigGiftInfo()
        info.mobGifPath = pics[bean.iconMobGif]
        info.type = bean.giftId
        bean.attribute?.run {

            try {
                pics[this.optInt(attr3Key)]?.let {
                    // Empty paths are ignored, so mobileUrl stays at its default rather than
                    // becoming an empty string.
                    if (!FP.empty(it)) {
                        info.mobileUrl = it
                    }
                }
            } catch (ignored: Throwable) {
            }
            try {
                pics[bean.attribute.optInt("attr4")]?.let {
                    if (!FP.empty(it)) {
                        info.mobileSvgUrl = it
                        // Both recorders are keyed by the svg url; path is the downloaded file and
                        // md5 its expected hash.
                        val path = RecorderManager.getInstance().getRecorder("_download").get(it)
                        val md5 = RecorderManager.getInstance().getRecorder("_download_md5").get(it)
                        // mobileY2aPath is set only when a path and an md5 are both recorded and
                        // CheckFileU reports no mismatch, so a missing or changed file leaves it
                        // unset.
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(md5) && !CheckFileU.isFileMd5Mismatch(path, md5)) {
                            info.mobileY2aPath = path
                        }
                    }
                }
            } catch (ignored: Throwable) {

            }
            try {
                info.duration = bean.attribute.optInt("attr6")
                info.frame = bean.attribute.optInt("attr5")
                var videoUrl = bean.attribute.optString("video")
                var video265Url = bean.attribute.optString("video265")
                // The raw attribute strings are passed through getResourceUrl before the checks
                // below.
                videoUrl = (GiftConfigParserNew.getInstance() as GiftConfigParserNew).getResourceUrl(videoUrl)
                video265Url = (GiftConfigParserNew.getInstance() as GiftConfigParserNew).getResourceUrl(video265Url)
                // A resolved url such as "x/anim.mp4" is kept, while one ending in ".webm" or an
                // empty result leaves the field unset.
                if (!TextUtils.isEmpty(videoUrl) && videoUrl.endsWith(".mp4")) {
                    info.videoUrl = videoUrl
                }
                if (!TextUtils.isEmpty(video265Url) && video265Url.endsWith(".mp4")) {
                    info.video265Url = video265Url
                }
            } catch (ignored: Throwable) {

            }

            // This lookup is outside any try; the containsKey check leaves effectInfoUrl unset
            // when the id has no picture.
            val svgaKey = bean.attribute.optInt("effectinfo")
            if (pics.containsKey(svgaKey)) {
                info.effectInfoUrl = pics[svgaKey]
            }
        }

        return info

    }

    fun toGameGiftItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {

        if (pics == null || bean == null) {
            return null
        }
        val item = GiftConfigParser.GameGiftConfigItem()
        fillBaseItem(item, pics, bean)

        // A null sendNums becomes an empty list, so readers of item.sendNums do not need a null
        // check.
        item.sendNums = bean.sendNums ?: emptyList()

        bean.attribute?.run {
            item.bannerDesc = this.optString("bannerDesc")
            item.gameType = this.optString("gameType")
        }

        return item
    }

    fun toFreeItem(pics: Map<Int, String>?, gift: Map<GiftConfigType, Map<Int, GiftConfigItemBase>>?, bean: GiftProtocolBean?): GiftConfigParser.FreeGiftConfigItem? {

        if (pics == null || gift == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.FreeGiftConfigItem()
        fillBaseItem(item, pics, bean)
        item.price = bean.price
        item.attribute = bean.attribute

        // Maps 1 to act, 2 to first_charge, 3 to reward_task, 4 to treasure, 5 to compet and 6 to
        // first_send; any other value leaves business at the item's default.
        if (bean.business == 1) {
            item.business = GiftConfigParser.FreeGiftConfigItem.Business.act
        } else if (bean.business == 2) {
            item.business = GiftConfigParser.FreeGiftConfigItem.Business.first_charge
        } else if (bean.business == 3) {
            item.business = GiftConfigParser.FreeGiftConfigItem.Business.reward_task
        } else if (bean.business == 4) {
            item.business = GiftConfigParser.FreeGiftConfigItem.Business.treasure
        } else if (bean.business == 6) {
            item.business = GiftConfigParser.FreeGiftConfigItem.Business.first_send
        } else if (bean.business == 5) {
            item.business = GiftConfigParser.FreeGiftConfigItem.Business.compet
        }

        return item
    }

    /**
     * Fills through fillPaidItem, which sets price, business and mobGifPath on top of the shared
     * fields; isBig is true for business 3 and isFastSend for business 19.
     */
    fun toPaidItem(gifts: MutableMap<Int, Map<String, GiftRainBean>>?, pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigParser.PaidGiftConfigItem? {
        if (gifts == null || pics == null || bean == null) {
            return null
        }
        val item = GiftConfigParser.PaidGiftConfigItem()
        fillPaidItem(item, pics, bean)
        item.isBig = bean.business == 3
        item.isFastSend = bean.business == 19
        item.attribute = bean.attribute

        // fillPaidItem must run first so item.type already holds bean.giftId; the id is then
        // recorded both as stepGiftLv0Id and in the shared giftIdSet.
        if ("1" == item.attribute?.optString("lv0_grade_gift", "")) {
            item.stepGiftLv0Id = item.type
            GiftConfigParserNew.getInstance().giftIdSet.add(Uint32(item.type))
            MLog.debug("BeanTrans", "stepGift name:" + item.name + "  id:" + item.type)
        }
        item.handleColorGiftItems()
        // Rain beans are parsed only for gifts whose z is 0 and whose bean.attribute is present.
        // parseAttrBeans needs a non-null JSONObject.
        if (bean.attribute != null && bean.business == 0) {
            parseAttrBeans(gifts, bean.giftId, item.attribute)
        }
        return item
    }

    /**
     * attr1 is parsed before attr2, so when both yield a non-empty map, the attr2 map replaces the
     * attr1 map under the same giftId.
     */
    private fun parseAttrBeans(gifts: MutableMap<Int, Map<String, GiftRainBean>>, giftId: Int, attr: JSONObject) {
        val attr1 = attr.optString(attr1Key)
        val attr2 = attr.optString(attr2Key)
        parseAttr1Beans(gifts, giftId, attr1)
        parseAttr2Beans(gifts, giftId, attr2)
    }

    private fun parseAttr2Beans(gifts: MutableMap<Int, Map<String, GiftRainBean>>, giftId: Int, attr2: String) {
        try {
            // Empty strings and the literal "NULL" in any letter case are skipped before JSON
            // parsing.
            if (!StringUtils.isEmpty(attr2) && !"NULL".equals(attr2, true)) {
                val type2 = JSONObject(attr2)
                val data = type2.optString("data")
                // only "type":"1" carries the rain beans in "data"
                if ("1" == type2.optString("type") && !StringUtils.isEmpty(data)) {
                    val dataJson = JSONObject(data)
                    val map = HashMap<String, GiftRainBean>()
                    val keys = dataJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val rainValue = dataJson.optString(key)
                        // One bad entry throws to the catch below, so nothing from this attribute
                        // is stored, not even the entries already parsed.
                        val giftRain: GiftRainBean = Gson().fromJson(rainValue, GiftRainBean::class.java)
                        map[key] = giftRain
                    }
                    // An empty result is not stored, which keeps any map already written for this
                    // giftId.
                    if (!map.isEmpty()) {
                        gifts[giftId] = map
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    private fun parseAttr1Beans(gifts: MutableMap<Int, Map<String, GiftRainBean>>, giftId: Int, attr1: String) {
        try {
            // Unlike attr2, attr1 is the rain map itself, with no "type" or "data" wrapper.
            if (!StringUtils.isEmpty(attr1) && !"NULL".equals(attr1, true)) {
                val attr1Json = JSONObject(attr1)
                val map = HashMap<String, GiftRainBean>()
                val keys = attr1Json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val rainValue = attr1Json.optString(key)
                    val giftRain: GiftRainBean = Gson().fromJson(rainValue, GiftRainBean::class.java)
                    map[key] = giftRain
                }
                if (!map.isEmpty()) {
                    gifts[giftId] = map
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * The four broadcast counts are reset to -1 after fillBaseItem, discarding any values it read
     * from the attribute.
     */
    fun toFastSendItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }
        val item = GiftConfigParser.FastSendConfigItem()
        fillBaseItem(item, pics, bean)
        // mobileOnly is forced to 0 regardless of the value fillBaseItem copied from bean.mobileOnly.
        item.mobileOnly = 0
        item.allChannelBCNums = -1
        item.contractBCNums = -1
        item.mobileBCNums = -1
        item.topchBCNums = -1
        bean.attribute?.run {
            item.level1Tips = this.optString("Level1")
            item.level2Tips = this.optString("Level2")
            item.level3Tips = this.optString("Level3")
            item.desc = this.optString("desc")
            item.descUrl = this.optString("descUrl")
        }

        return item
    }

    /**
     * Tip strings come straight from attr1 to attr5, with no lookup in pics.
     */
    fun toLuckyItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.LuckyGiftConfigItem()
        fillBaseItem(item, pics, bean)

        bean.attribute?.run {
            item.level1Tips = this.optString("attr1")
            item.level2Tips = this.optString(attr2Key)
            item.level3Tips = this.optString(attr3Key)
            item.level4Tips = this.optString("attr4")
            item.level5Tips = this.optString("attr5")
            item.desc = this.optString("desc")
            item.descUrl = this.optString("descUrl")
            item.subDesc = this.optString("subDesc")
            item.helpUrl = this.optString("helpUrl")
        }

        return item
    }

    /**
     * isWork is true only when attr6 is exactly the string "true".
     */
    fun toCardCollectItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.CardCollectGiftConfigItem()
        fillBaseItem(item, pics, bean)

        bean.attribute?.run {
            item.level1Tips = this.optString("attr1")
            item.level2Tips = this.optString(attr2Key)
            item.level3Tips = this.optString(attr3Key)
            item.level4Tips = this.optString("attr4")
            item.level5Tips = this.optString("attr5")
            item.isWork = "true" == this.optString("attr6")
            item.desc = this.optString("desc")
            item.descUrl = this.optString("descUrl")
        }

        return item
    }

    fun toAiItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.AIGiftConfigItem()
        fillBaseItem(item, pics, bean)

        bean.attribute?.run {
            try {
                val attr1 = this.optString(attr1Key)
                // attr1 holds a nested JSON string; if it is empty or not JSON the constructor
                // throws and data stays unset.
                val aiJsonObj = JSONObject(attr1)
                item.data = aiJsonObj.optString("AI")
            } catch (ignored: Throwable) {

            }
            try {
                // Int.MIN_VALUE marks a missing key, so an absent attr2 skips the lookup instead
                // of reading pics[0] as optInt's usual default would.
                val attr2 = this.optInt(attr2Key, Int.MIN_VALUE)
                if (attr2 != Int.MIN_VALUE) {
                    item.res = pics[attr2]
                }
            } catch (ignored: Throwable) {
            }
            try {
                val attr4 = this.optInt("attr4", Int.MIN_VALUE)
                if (attr4 != Int.MIN_VALUE) {
                    item.res2 = pics[attr4]
                }
            } catch (ignored: Throwable) {
            }
        }

        return item
    }

    /**
     * As in toFastSendItem, mobileOnly and the broadcast counts are overridden after fillBaseItem;
     * missing url keys become "-1".
     */
    fun toAreaArItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.AreaArGiftConfigItem()
        fillBaseItem(item, pics, bean)
        item.mobileOnly = 0
        item.allChannelBCNums = -1
        item.contractBCNums = -1
        item.mobileBCNums = -1
        item.topchBCNums = -1

        bean.attribute?.run {
            try {
                item.ofUrl = this.optString("ofUrl", "-1")
                item.areaPersonUrl = this.optString("area_person_url", "-1")
                item.areaGuideUrl = this.optString("area_guide_url", "-1")
                item.areaGuideFingerMove = this.optString("area_guide_fingermove", "-1")
                item.areaGuideFingerClick = this.optString("area_guide_fingerclick", "-1")
            } catch (ignored: Throwable) {
            }
        }

        return item
    }

    fun toGesturesItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.GesturesGiftConfigItem()
        fillBaseItem(item, pics, bean)
        item.mobileOnly = 0
        item.allChannelBCNums = -1
        item.contractBCNums = -1
        item.mobileBCNums = -1
        item.topchBCNums = -1

        bean.attribute?.run {
            try {
                item.giftDesc = this.optString("giftDesc")
                item.ofUrl = this.optString("ofUrl", "-1")
                val coundownStr = this.optString("coundown", "0")
                // A non-numeric coundown throws here, and since everything shares one try, the
                // fields after it stay unset.
                item.coundown = coundownStr.toInt()
                item.gestureSuccDesc = this.optString("gestureSuccDesc")
                item.gestureFailDesc = this.optString("gestureFailDesc")
                item.bannerDesc = this.optString("bannerDesc")
                item.descUrl = this.optString("descUrl")
                item.tipsDesc = this.optString("tipsDesc")
                item.anchorAlertBgUrl = this.optString("anchorAlertBgUrl", "-1")
                item.audienceAlertBgUrl = this.optString("audienceAlertBgUrl", "-1")
                item.guideVideoUrl = this.optString("guideVideoUrl", "-1")
            } catch (ignored: Throwable) {
            }
        }

        return item
    }

    /**
     * Only jumpUrlMobile is added, defaulting to "-1" when absent.
     */
    fun toPlayEntranceItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.PlayEntranceGiftConfigItem()
        fillBaseItem(item, pics, bean)

        bean.attribute?.run {
            try {
                item.jumpUrlMobile = this.optString("jumpUrlMobile", "-1")
            } catch (ignored: Throwable) {
            }
        }

        return item
    }

    /**
     * Effect levels resolve attr1 to attr3 ids through pics, and a missing key again reads
     * pics[0].
     */
    fun toTurnTableItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.TurnTableGiftConfigItem()
        fillBaseItem(item, pics, bean)

        bean.attribute?.run {
            try {
                item.effectLevel1 = pics[this.optInt(attr1Key)]
            } catch (ignored: Throwable) {
            }
            try {
                item.effectLevel2 = pics[this.optInt(attr2Key)]
            } catch (ignored: Throwable) {
            }
            try {
                item.effectLevel3 = pics[this.optInt(attr3Key)]
            } catch (ignored: Throwable) {
            }
        }

        return item
    }

    fun toDiyGiftItem(pics: Map<Int, String>?, bean: GiftProtocolBean?): GiftConfigItemBase? {
        if (pics == null || bean == null) {
            return null
        }

        val item = GiftConfigParser.DiyGiftConfigItem()
        fillBaseItem(item, pics, bean)

        // A missing attribute or resource key gives -1, so no effect url is set; resource id 0 is
        // still looked up.
        val resourceKey = bean.attribute?.optInt("resource", -1) ?: -1
        if (resourceKey >= 0) {
            item.effectUrl = pics[resourceKey]
        }

        // Diy details come from the IDiyGiftCore service, and a null result leaves diyId, price
        // and icon as fillBaseItem left them.
        val info = CoreFactory.getCore(IDiyGiftCore::class.java).getDiyGiftInfo(bean.giftId.toLong())
        if (info != null) {
            item.diyId = info.modelId
            MLog.info("BeanTrans-DiyGIft", "transToDiyGift->giftId:${bean.giftId}, diyId:${info.modelId}")
            // The price is divided by 10 with integer division, so 520 becomes 52 and 525 also
            // becomes 52.
            item.price = info.price.toInt() / 10
            item.diyGiftIcon = info.diyGiftPic
        }

        return item
    }

    /**
     * Copies the fields shared by every item type; a later converter may override mobileOnly or
     * the broadcast counts.
     */
    private fun fillBaseItem(base: GiftConfigItemBase, pics: Map<Int, String>, bean: GiftProtocolBean) {
        base.type = bean.giftId
        base.name = bean.name
        base.grade = bean.grade
        base.description = bean.description
        base.mDescUrl = bean.descUrl
        base.cornerRightId = bean.cornerRight
        base.categoryId = bean.categoryId
        base.forbiddenTips = bean.forbiddenTips
        base.mobileOnly = bean.mobileOnly

        // banner配置等信息
        base.giftBanner = GiftConfigItemBase.GiftBanner()
        // A throw while reading the attribute leaves the banner with its freshly built defaults;
        // the button text falls back to "进入玩法".
        try {
            base.giftBanner.apply {
                descUrl = bean.attribute.optString("descUrl", "")
                bannerDesc = bean.attribute.optString("bannerDesc", "")
                btnText = bean.attribute.optString("desc", "进入玩法")
                isShowBanner = TextUtils.equals(bean.attribute.optString("displBanner", ""), "1")
            }
        } catch (ignored: Throwable) {
        }


        // Ids missing from pics leave gifPath and iconPath at their previous values instead of
        // setting null.
        val iconPath = pics[bean.iconMob]
        val gifPath = pics[bean.iconGif]

        if (gifPath != null) {
            base.gifPath = gifPath
        }

        if (iconPath != null) {
            base.iconPath = iconPath
        }

        // 全频道总播出去数
        try {
            // A missing key gives "-1", so the count is -1; "12" gives 12, and non-numeric text
            // throws and keeps the earlier value.
            val attr = bean.attribute.optString("allChannelBCNums", "-1")
            base.allChannelBCNums = attr.toInt()
        } catch (ignored: Throwable) {
        }

        try {
            val attr = bean.attribute.optString("mobileBCNums", "-1")
            base.mobileBCNums = attr.toInt()
        } catch (ignored: Throwable) {
        }

        // 合约频道飘屏播出去数
        try {
            val attr = bean.attribute.optString("contractBCNums", "-1")
            base.contractBCNums = attr.toInt()
        } catch (ignored: Throwable) {
        }

        // 头条频道飘屏播出去数
        try {
            val attr = bean.attribute.optString("topchBCNums", "-1")
            base.topchBCNums = attr.toInt()
        } catch (ignored: Throwable) {
        }

        // This step is last, so its early return on an empty value skips nothing else.
        try {
            val attr = bean.attribute.optString("helpVideo", "")
            if (attr == null || attr.isEmpty()) {
                return
            }

            base.helpVideo = pics[StringUtils.safeParseInt(attr)]
        } catch (ignored: Throwable) {
            MLog.error(logTag, "get gift helpVideo error!")
        }
    }

    /**
     * Shared setup for paid items, used only by toPaidItem, which relies on it having set type
     * before the step-gift check.
     */
    private fun fillPaidItem(item: GiftConfigParser.PaidGiftConfigItem, pics: Map<Int, String>, bean: GiftProtocolBean) {
        fillBaseItem(item, pics, bean)
        item.price = bean.price
        item.business = bean.business
        item.mobGifPath = pics[bean.iconMobGif]
    }

}
