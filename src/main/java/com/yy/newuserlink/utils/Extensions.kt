/*
 * Extension functions that turn newuserlink protobuf requests, responses and broadcasts into
 * readable text built from their fields. Most use a StringBuilder and wrap the fields in braces
 * after the type name. Every response helper embeds its nested result through baseRespToString.
 * Because the call is null-safe inside a string template, a missing result prints as result=null.
 * The three V2 and state broadcast helpers instead concatenate space-separated key=value pairs
 * with no type name or braces.
 */
package com.yy.newuserlink.utils

import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.BaseResp
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.HeartBeatResp
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.MatchSuccessBroadcast
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StartMatchReq
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StartMatchResp
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StartVoiceResp
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StopMatchReq
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StopMatchResp
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StopVoiceBroadcast
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StopVoiceReq
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StopVoiceResp
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.StopVoiceV2Broadcast
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.VoiceStateBroadcast
import com.yy.ent.mobile.newuservoice.domain.pb.nano.Newuserlink.VoiceSuccessV2Broadcast

/**
 * Fields are joined by a bare comma with spaces around the equals sign; userType 1 and topic abc
 * give "StartMatchReq {userType = 1,topic = abc}".
 */
fun StartMatchReq.startMatchReqToString(): String {
    return StringBuilder().apply {
        append("StartMatchReq {")
        append("userType = $userType").append(",")
        append("topic = $topic").append("}")
    }.toString()
}

fun StartMatchResp.startMatchRespToString(): String {
    return StringBuilder().apply {
        append("StartMatchResp {")
        // When result is null the template yields "StartMatchResp {result=null}"; otherwise the
        // nested BaseResp text sits inside the outer braces.
        append("result=${result?.baseRespToString()}").append("}")
    }.toString()
}

fun StopMatchReq.stopMatchReqToString(): String {
    return StringBuilder().apply {
        append("StopMatchReq {")
        append("userType = $userType").append(",")
        append("timeout = $timeout").append("}")
    }.toString()
}

fun StopMatchResp.stopMatchRespToString(): String {
    return StringBuilder().apply {
        append("StopMatchResp {")
        append("result=${result?.baseRespToString()}").append("}")
    }.toString()
}

/**
 * Shared by every response helper here, so changing its format changes all of their output; state
 * 0 and msg ok give "BaseResp {state = 0,msg = ok}".
 */
fun BaseResp.baseRespToString(): String {
    return StringBuilder().apply {
        append("BaseResp {")
        append("state = $state").append(",")
        append("msg = $msg").append("}")
    }.toString()
}

/**
 * The output starts directly with anchorUid, has no type prefix, and lists seven fields with
 * spaced equals signs.
 */
fun StopVoiceBroadcast.stopVoiceBroadcastToString(): String {
    return StringBuilder().apply {
        append("anchorUid = $anchorUid").append(",")
        append("voiceSeconds = $voiceSeconds").append(",")
        append("voiceValue = $voiceValue").append(",")
        append("actId = $actId").append(",")
        append("rank = $rank").append(",")
        append("stopType = $stopType").append(",")
        append("userType = $userType").append("}")
    }.toString()
}

/**
 * Thirteen fields are written as key=value with no spaces, in the order shown, separated by
 * commas.
 */
fun MatchSuccessBroadcast.matchSuccessBroadcastToString(): String {
    return StringBuilder().apply {
        append("MatchSuccessBroadcast {")
        append("anchorUid=$anchorUid").append(",")
        append("anchorName=$anchorName").append(",")
        append("anchorImage=$anchorImage").append(",")
        append("sid=$sid").append(",")
        append("ssid=$ssid").append(",")
        append("uid=$uid").append(",")
        append("userName=$userName").append(",")
        append("userImage=$userImage").append(",")
        append("topic=$topic").append(",")
        append("anchorAge=$anchorAge").append(",")
        append("anchorArea=$anchorArea").append(",")
        append("tpl=$tpl").append(",")
        append("toastAuthSecond=$toastAuthSecond").append("}")
    }.toString()
}

fun StartVoiceResp.startVoiceRespToString(): String {
    return StringBuilder().apply {
        append("StartVoiceResp {")
        append("actId=$actId").append(",")
        append("result=${result?.baseRespToString()}").append("}")
    }.toString()
}

fun StopVoiceReq.stopVoiceReqToString(): String {
    return StringBuilder().apply {
        append("StopVoiceReq {")
        append("actId=$actId").append(",")
        append("userType=$userType").append("}")
    }.toString()
}

/**
 * The nested result comes first, followed by the voice statistics for the same actId.
 */
fun StopVoiceResp.stopVoiceRespToString(): String {
    return StringBuilder().apply {
        append("StopVoiceResp {")
        append("result=${result?.baseRespToString()}").append(",")
        append("anchorUid=$anchorUid").append(",")
        append("voiceSeconds=$voiceSeconds").append(",")
        append("voiceValue=$voiceValue").append(",")
        append("actId=$actId").append(",")
        append("rank=$rank").append("}")
    }.toString()
}

fun HeartBeatResp.heartBeatRespToString(): String {
    return StringBuilder().apply {
        append("HeartBeatResp {")
        append("result=${result?.baseRespToString()}").append("}")
    }.toString()
}

/**
 * Plain concatenation; actId 5, uid 7 and avatar a give "actId=5 uid=7 avatar=a", with no trailing
 * space.
 */
fun VoiceSuccessV2Broadcast.voiceSuccessV2BroadcastToString(): String {
    var result = ""
    result += "actId=$actId "
    result += "uid=$uid "
    result += "avatar=$avatar"
    return result
}

/**
 * Unlike the helper above, every pair is followed by a space, so the text ends with one.
 */
fun VoiceStateBroadcast.voiceStateBroadcastToString(): String {
    var result = ""
    result += "uid=$uid "
    result += "duration=$duration "
    result += "avatar=$avatar "
    result += "actId=$actId "
    return result
}

/**
 * Only actId is rendered, as "actId=" followed by its value.
 */
fun StopVoiceV2Broadcast.stopVoiceV2BroadcastToString(): String {
    var result = ""
    result += "actId=$actId"
    return result
}
