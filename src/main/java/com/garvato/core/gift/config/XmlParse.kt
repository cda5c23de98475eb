/*
 * Reads a gift configuration XML file with a pull parser and fills maps supplied by the caller:
 * resource paths by id, the preload subset of those paths, decoded gift beans by id, and sorted
 * send-count options by id. parseXml tracks whether an item tag sits inside resData or giftData
 * and passes it to parseResItem or parseGiftItem2. A gift item carries a Base64 JSON info
 * attribute, and decodeGiftInfo turns it into a GiftProtocolBean. The path maps are cleared at
 * document start and filled as items arrive, while send counts go into a local map that is copied
 * into numsMap only after the loop ends. giftMap is never cleared here.
 */
package com.garvato.core.gift.config

import android.util.Base64
import android.util.Xml

import com.google.gson.Gson
import com.yy.mobile.entlive.client.gift.IGiftRightCornerDiversity
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.util.FP
import com.yy.mobile.util.IOUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.DescUrl
import com.garvato.core.gift.config.bean.AmountInfo
import com.garvato.core.gift.config.bean.GiftProtocolBean

import java.io.FileInputStream

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

object XmlParse {

    const val GIFT_ID_KEY = "gift_id"

    const val PREPAID_KEY = "prepaid"

    const val VERSION_KEY = "version"

    const val ANDROID_KEY = "ANDROID"

    const val CATEGORY_ID_KEY = "categoryID"

    const val FORBIDDEN_TIPS_KEY = "forbidden_tips"

    const val CORNER_RIGHT_KEY = "corner_right"

    const val DESC_URL_KEY = "desc_url"

    /**
     * Holds the same value as XmlPullParser.END_DOCUMENT (1), so the loop in parseXml stops when
     * the document ends.
     */
    const val END_DOCUMENT_TYPE = 1
    const val TAG = "XmlParse"
    const val CONFIG_DATA_TAG = "configData"
    const val RES_DATA_TAG = "resData"
    const val GIFT_DATA_TAG = "giftData"
    const val ITEM_TAG = "item"
    const val ID_ATTR = "id"
    const val PATH_ATTR = "path"
    const val IS_PRELOAD_ATTR = "isPreload"
    const val INFO_ATTR = "info"
    const val PAY_TYPE_KEY = "pay_type"
    const val ICON_MOB_KEY = "icon_mob"
    const val BUSINESS_KEY = "business"
    const val DESCRIPTION_KEY = "description"
    const val GRADE_KEY = "grade"
    const val ATTRIBUTE_KEY = "attribute"
    const val PRICE_KEY = "price"
    const val NAME_KEY = "name"
    const val SEND_NUM_KEY = "send_num"
    const val ICON_GIF_KEY = "icon_gif"
    const val ICON_MOB_GIF_KEY = "icon_mob_gif"
    const val MOBILE_ONLY_KEY = "mobileOnly"

    /**
     * Reads the id, path and isPreload attributes of a resData item. A missing path stays "", and
     * preload is set only by the exact value "1". For example, id="7" path="a.zip" isPreload="1"
     * puts 7→"a.zip" into both maps.
     */
    private fun parseResItem(parser: XmlPullParser, pathMap: MutableMap<Int, String>, isPreloadMap: MutableMap<Int, String>) {
        val count = parser.attributeCount
        var id = 0
        var path = ""
        var isPreload = false
        for (i in 0 until count) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            when (name) {
                ID_ATTR -> id = StringUtils.safeParseInt(value)
                PATH_ATTR -> path = value
                IS_PRELOAD_ATTR -> isPreload = "1" == value
            }
        }
        // Items whose id is not above 0 are skipped. A later item with the same id replaces the
        // path, but a preload entry written by an earlier item stays.
        if (id > 0) {
            pathMap[id] = path
            if (isPreload) {
                isPreloadMap[id] = path
            }
        }
    }

    /**
     * File-open and parser exceptions reach the caller. The stream is still closed in the finally
     * block, but the end marker below is not recorded.
     */
    @Throws(Exception::class)
    fun parseXml(pathMap: MutableMap<Int, String>?, isPreloadMap: MutableMap<Int, String>?, numsMap: MutableMap<Int, List<AmountInfo>>?,
                 xmlPath: String?, giftMap: MutableMap<Int, GiftProtocolBean>?) {
        // If any argument is null, the method returns without reading anything or touching any
        // map.
        if (pathMap != null && isPreloadMap != null && numsMap != null && xmlPath != null && giftMap != null) {
            val inputStream = FileInputStream(xmlPath)
            try {
            RapidBoot.timeTracker.record("parseXml start!")
            val pullParser = Xml.newPullParser()
            pullParser.setInput(inputStream, "utf-8")
            // Send counts are collected here rather than in numsMap, so a parse that fails partway
            // leaves the caller's previous send counts unchanged.
            val numsMap2 = mutableMapOf<Int, List<AmountInfo>>()
            // section the current item belongs to: resData, giftData or none
            var currentSection = ""
            while (pullParser.eventType != END_DOCUMENT_TYPE) {
                when (pullParser.eventType) {
                    // START_DOCUMENT is the parser's state before the first next(). Clearing the
                    // maps here means stale paths go away once parsing starts, even though pathMap
                    // may end up half filled if parsing later throws.
                    XmlPullParser.START_DOCUMENT -> {
                        pathMap.clear()
                        isPreloadMap.clear()
                    }
                    XmlPullParser.START_TAG -> {
                        when {
                            RES_DATA_TAG == pullParser.name -> currentSection = RES_DATA_TAG
                            GIFT_DATA_TAG == pullParser.name -> currentSection = GIFT_DATA_TAG
                            // An item outside resData or giftData is ignored because
                            // currentSection is "" at that point.
                            ITEM_TAG == pullParser.name -> {
                                if (currentSection == RES_DATA_TAG) {
                                    parseResItem(pullParser, pathMap, isPreloadMap)
                                } else if (currentSection == GIFT_DATA_TAG) {
                                    parseGiftItem2(pullParser, giftMap, numsMap2)
                                }
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> when {
                        CONFIG_DATA_TAG == pullParser.name -> {
                            MLog.info(TAG, "parseLocalXmlNew success!")
                            currentSection = ""
                        }
                        // Resetting the section on its closing tag stops later items outside any
                        // section from being parsed as resource or gift items.
                        RES_DATA_TAG == pullParser.name || GIFT_DATA_TAG == pullParser.name -> currentSection = ""
                    }
                }
                // Attributes are read while the parser is still on START_TAG, before this call
                // moves it to the next event.
                pullParser.next()
            }
            // numsMap's contents are replaced only after the whole document has parsed without an
            // exception.
            numsMap.clear()
            numsMap.putAll(numsMap2)
            } finally {
                IOUtils.closeInputStream(inputStream)
            }
            RapidBoot.timeTracker.record("parseXml end!")
        }
    }

    /**
     * Only the info attribute matters. decodeGiftInfo never returns null, so any item that has
     * info produces a bean, though it may be a default one.
     */
    private fun parseGiftItem2(parser: XmlPullParser, giftMap: MutableMap<Int, GiftProtocolBean>, numsMap: MutableMap<Int, List<AmountInfo>>) {
        val count = parser.attributeCount
        var bean: GiftProtocolBean? = null
        for (i in 0 until count) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            if (INFO_ATTR == name) {
                bean = decodeGiftInfo(value)
            }
        }
        if (bean != null) {
            val id = bean.giftId
            // A decoded object without gift_id gets 0 from optInt and is dropped by this check.
            if (id > 0) {
                giftMap[id] = bean
                // sendNums stays null when send_num is missing or invalid, so no entry is written.
                // An empty JSON object gives an empty list, which is stored.
                if (bean.sendNums != null) {
                    val nums = bean.sendNums
                    numsMap[id] = nums
                }
            }
        }
    }

    /**
     * Always returns a bean. Null or empty input returns the defaults. Invalid Base64 makes
     * Base64.decode throw IllegalArgumentException, which is outside the try block below and
     * reaches parseXml.
     */
    fun decodeGiftInfo(info: String?): GiftProtocolBean {
        val giftProtocolBean = GiftProtocolBean()
        if (!FP.isNullOrEmpty(info)) {
            val decoded = String(Base64.decode(info, Base64.DEFAULT))
            if (!FP.isNullOrEmpty(decoded)) {
                try {
                    // If the decoded text is not a JSON object, the outer catch logs the error and
                    // the bean keeps its defaults. A failure further down keeps the fields already
                    // set.
                    val obj = JSONObject(decoded)
                    giftProtocolBean.giftId = obj.optInt(GIFT_ID_KEY)
                    giftProtocolBean.business = obj.optInt(BUSINESS_KEY)
                    giftProtocolBean.payType = obj.optInt(PAY_TYPE_KEY)
                    giftProtocolBean.iconMob = obj.optInt(ICON_MOB_KEY)
                    giftProtocolBean.description = obj.optString(DESCRIPTION_KEY)
                    giftProtocolBean.grade = obj.optInt(GRADE_KEY)
                    giftProtocolBean.price = obj.optInt(PRICE_KEY)
                    giftProtocolBean.name = obj.optString(NAME_KEY)
                    if (obj.has(MOBILE_ONLY_KEY)) {
                        giftProtocolBean.mobileOnly = obj.optInt(MOBILE_ONLY_KEY)
                        MLog.info(TAG, "#parseGiftItem mobileOnly:" + giftProtocolBean.mobileOnly + ", " + "giftid:" + giftProtocolBean.giftId)
                    }
                    try {
                        // optString returns "" for a missing key. JSONObject("") then throws, and
                        // the catch below logs it, leaving sendNums unset.
                        val sendNumsJson = obj.optString(SEND_NUM_KEY)
                        if (sendNumsJson != null) {
                            val sendNumsObs = JSONObject(sendNumsJson)
                            val nums = sendNumsObs.keys()
                            val numsList = mutableListOf<AmountInfo>()
                            if(nums != null){
                                while (nums.hasNext()) {
                                    val key = nums.next()
                                    val value = sendNumsObs.optString(key)
                                    // Each key is a count and each value is its label. For
                                    // {"10":"a","1":"b"} the loop builds entries (10,"a") and
                                    // (1,"b"), and only keys that parse above 0 are kept.
                                    val count = StringUtils.safeParseInt(key)
                                    if (count > 0 && value != null) {
                                        val amountInfo = AmountInfo(count, value)
                                        numsList.add(amountInfo)
                                    }
                                }
                                // Sorted by AmountInfo's natural ordering, so the list order does
                                // not depend on the order of the JSON keys.
                                numsList.sort()
                                giftProtocolBean.sendNums = numsList
                            }
                        }
                    } catch (e: Throwable) {
                        MLog.errorWithThrowable(TAG, e)
                    }

                    // A failure to parse desc_url is only logged, and descUrl stays unset.
                    val descUrlJson = obj.optString(DESC_URL_KEY)
                    if (descUrlJson?.isNotEmpty() == true) {
                        try {
                            giftProtocolBean.descUrl = Gson().fromJson(descUrlJson, DescUrl::class.java)
                        } catch (e: Exception) {
                            MLog.error(TAG, "parseGiftItem()->parse json $DESC_URL_KEY: $e")
                        }
                    }
                    val cornerRightJson = obj.optString(CORNER_RIGHT_KEY)
                    if (cornerRightJson?.isNotEmpty() == true) {
                        try {
                            // Building the right-corner badge is left to the
                            // IGiftRightCornerDiversity core. Any exception is logged and does not
                            // stop the remaining fields.
                            giftProtocolBean.cornerRight = CoreFactory.getCore(IGiftRightCornerDiversity::class.java).getRightCorner(cornerRightJson)
                        } catch (e: Exception) {
                            MLog.error(TAG, "parseGiftItem()->parse json $CORNER_RIGHT_KEY: $e")
                        }
                    }
                    giftProtocolBean.categoryId = obj.optInt(CATEGORY_ID_KEY)
                    giftProtocolBean.forbiddenTips = obj.optString(FORBIDDEN_TIPS_KEY)
                    giftProtocolBean.iconGif = obj.optInt(ICON_GIF_KEY)
                    giftProtocolBean.iconMobGif = obj.optInt(ICON_MOB_GIF_KEY)
                    // prepaid is true only when the value is exactly 1. A missing key gives 0, so
                    // prepaid is false.
                    giftProtocolBean.prepaid = obj.optInt(PREPAID_KEY) == 1
                    // optJSONObject gives null when the key is missing or its value is not an
                    // object.
                    giftProtocolBean.attribute = obj.optJSONObject(ATTRIBUTE_KEY)
                    try {
                        val version = obj.optString(VERSION_KEY)
                        if (!StringUtils.isEmpty(version)) {
                            // version holds nested JSON. For example, {"ANDROID":"3"} gives "3",
                            // and a missing ANDROID key gives "".
                            giftProtocolBean.version = JSONObject(version).optString(ANDROID_KEY)
                        }
                    }catch (e: Throwable) {
                        MLog.errorWithThrowable(TAG, e)
                    }
                } catch (e: Throwable) {
                    MLog.errorWithThrowable(TAG, e)
                }
            }
        }
        return giftProtocolBean
    }
}
