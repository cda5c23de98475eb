/*
 * Builds the strings for exposure statistics from a VHolderHiidoInfo item through extension
 * functions. The event id and label id are chosen by fromPage, and the key fields come from
 * bizType, navInfo and the item's own values. The two key2 builders join many fields with
 * underscores and end with "#". buildExposeKey2 calls isVerticalLiving, which reads a width-height
 * ratio from the JSON in tag. The functions keep no state and can be called in any order.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.mobile.util.log.MLog
import tv.athena.util.FP

fun VHolderHiidoInfo.buildAd(): String {
    return "$subIndex"
}

//曝光事件
fun VHolderHiidoInfo.buildExposeEventId(): String {
    // "FollowLiveFragment" gets its own event id; every other page, listed or not, yields "50001".
    val eventId = when (fromPage) {
        "FollowLiveFragment" -> {
            "55027" // 关注 关注-直播
        }
        "SubNavHomeFragment",
        "LivingSubNavFragmentAlone",
        "LivingMorePageFragment",
        "LivingSubNavFragment",
        "LivingHomeFragment",
        "LivingLabelPageFragment"-> "50001"
        else -> "50001"
    }
  return eventId
}

fun VHolderHiidoInfo.buildExposeKey1():String{
    // bizType 1 or an "infoflow" navInfo biz gives "index"; otherwise the page id from
    // HiidoReportHelper, or empty when that returns null.
    val key1 =  if(bizType == 1 || (navInfo?.biz == "infoflow")) "index"
    else HiidoReportHelper.getPageId(navInfo,subNavItem)?:""
    return key1
}

fun VHolderHiidoInfo.buildExposeKey2():String{
    val key2 =  StringBuffer().apply {
        // Zero duration, start time, uid and itemIndex are written as empty fields, so the
        // separators stay in place while the value is blank.
        append(if(duration == 0L) "" else duration).append("_")
        append(if(startTime == 0L) "" else startTime).append("_")
        append(sequence).append("_")
        append(title ?:"").append("_")
        append(label ?:"").append("_")
        append(loadCount).append("_")
        append(sectionIndex).append("_")
        // tinyVideoId is reported only when itemIndex is 6; all other items write "0".
        append(if(6 == itemIndex) tinyVideoId else "0").append("_")
        append(if(uid == 0L) "" else uid).append("_")
        append(if(itemIndex == 0) "" else itemIndex).append("_")
        append(if(hasMore) "1" else "0").append("_")
        append(pageId ?: "").append("_")
        append(rowIndex).append("_")
        append(if(TextUtils.isEmpty(subTitle)) "0" else "1").append("_")
        append(sortOrder ?: "").append("_")
        append(liveType).append("_")
        append(orderIndex).append("_")
        // "1" means vertical; "2" covers everything else, including a missing or unparsable tag.
        append(if(isVerticalLiving()) "1" else "2").append("_")
        append(coverUrl ?:"0").append("_")
        append(endTime)
        // subIndex adds a field only for vertical modules, which shifts position one field later.
        if(isVerticalModule()){
            append("_")
            append(subIndex)
        }
        append("_")
        append(position).append("#")
    }.toString()
    return key2
}

fun VHolderHiidoInfo.isVerticalLiving() : Boolean{
    // A null tag, a missing wh_ratio, a ratio without exactly one colon, or any exception while
    // parsing all give false.
    val tagText = tag ?: return false
    try {
        val tagJson = Gson().fromJson(tagText, JsonObject::class.java)
        val ratio = if (tagJson.has("wh_ratio")) {
            val jsonElement = tagJson.getAsJsonPrimitive("wh_ratio")
            jsonElement.asString
        } else ""
        val strs = ratio.split(":")
        val isVertical = !(FP.empty(strs) || strs.size != 2) && run {
            // 宽高按数值比较，例如 "9:16"
            val width = strs[0].trim().toDoubleOrNull()
            val height = strs[1].trim().toDoubleOrNull()
            // Numeric parts compare as numbers, so "9:16" is vertical and "16:9" is not; if either
            // part is not a number the raw strings compare lexically.
            if (width != null && height != null) width < height else strs[0].compareTo(strs[1]) < 0
        }
        return isVertical
    } catch (e: Exception) {
        MLog.errorWithThrowableTag("VHolderHiidoInfo","isVerticalLiving error",e)
        return false
    }
}

fun VHolderHiidoInfo.buildExposeKey3():String{
    // bizType 1 forces fixed values here and in key4; other items report moduleType and moduleId.
    return if (1 == bizType) "1005" else moduleType.toString()
}

fun VHolderHiidoInfo.buildExposeKey4():String{
    return if (1 == bizType) "8" else moduleId.toString()
}

fun VHolderHiidoInfo.buildExposeKey5():String{
    // A rank of zero or below is sent as an empty string.
    return if(rank > 0)  rank.toString() else ""
}

fun VHolderHiidoInfo.buildExposeKey6():String{
    return uid.toString()
}

//标题id
fun VHolderHiidoInfo.buildExposeLabelId():String{
    val labelId =  when(fromPage){
        "FollowLiveFragment" ->{
            "0031"
        }
        "SubNavHomeFragment",
        "LivingSubNavFragmentAlone",
        "LivingMorePageFragment",
        "LivingSubNavFragment",
        "LivingHomeFragment",
        "LivingLabelPageFragment"-> "0002"
        else -> "0002"
    }
    return labelId
}

fun VHolderHiidoInfo.buildFollowLiveExposeKey2():String{
    // A shorter key2 for the follow-live page, with the same underscore separators and closing
    // "#".
    val key2 =  StringBuffer().apply {
        append(if(duration == 0L) "" else duration).append("_")
        append(if(startTime == 0L) "" else startTime).append("_")
        append(sequence).append("_")
        append(title ?:"").append("_")
        append(label ?:"").append("_")
        append(loadCount).append("_")
        append(if(hasMore) "1" else "0").append("_")
        append(coverUrl ?:"0").append("_")
        append(endTime)
        append("_")
        append(position).append("#")
    }.toString()
    return key2
}
