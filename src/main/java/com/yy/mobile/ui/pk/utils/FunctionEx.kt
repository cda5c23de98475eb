/*
 * Extension functions over the activity-template protobuf messages used by the multi-anchor PK
 * feature. Some render a message as a one-line log string, some copy its fields into a
 * MultiMicPkStatusModel, and the resolve functions rewrite nicknames in place through
 * MultiFlavorNickFactory. Because resolving mutates the message itself, calling it before
 * formatting makes the log show the resolved names. Two top-level helpers report a PK bar
 * impression to HiidoSDK and open a user's personal info card.
 */
package com.yy.mobile.ui.pk.utils

import androidx.fragment.app.FragmentActivity
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.util.log.MLog
import com.garvato.core.nick.MultiFlavorNickFactory

fun ActivityTemplateMutiAnchor.ActStartBroadcast.formatActStartBroadcast(): String {
    val sbInfo = "type=$type, name=$title, toast=$description"
    return "ActStart {$sbInfo}"
}

/**
 * The status is always set to 1 for a start broadcast, whatever the message holds.
 */
fun ActivityTemplateMutiAnchor.ActStartBroadcast.convertActStartToModel(): MultiMicPkStatusModel {
    val model = MultiMicPkStatusModel()
    model.actId = activityId
    model.status = 1
    model.name = title
    model.backgroundUrl = coverUrl
    model.toast = description
    model.type = type
    return model
}

fun ActivityTemplateMutiAnchor.ActEndBroadcast.formatActEndBroadcast(): String {
    val sbInfo = StringBuilder().apply {
        var info = "resultCode=${resultCode}, name=${summary}, finished=${finished}, anchors=${anchors}, users=${users}"
        append("ActEnd {$info}")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.AnchorPKInfo.formatAnchorPKInfo(): String {
    val sbInfo = StringBuilder().apply {
        append("$name [")
        var info = "uid=$uid, pkUid=$pkUid, status=$status"
        append(info)
        append("]")
    }
    return sbInfo.toString()
}

/**
 * Each anchor is rendered by formatPkAnchorInfo, joined with ", " and wrapped in one pair of
 * brackets.
 */
fun ActivityTemplateMutiAnchor.ActAnchorRankingRsp2.formatAnchorRanking(): String {
    val sbInfo = StringBuilder().apply {
        append("AnchorRanking {anchors=")
        append(anchors.joinToString(prefix = "[", postfix = "]") { it.formatPkAnchorInfo() })
        append("}")
    }
    return sbInfo.toString()
}

/**
 * Here actId takes startTime and leftTime takes endTime, while convertActPickToModel fills the
 * same fields from activityId and sendTime. The anchors are copied into a new ArrayList, so the
 * model's list is a separate collection from the message's.
 */
fun ActivityTemplateMutiAnchor.ActInfoRsp.convertActInfoToModel(): MultiMicPkStatusModel {
    val model = MultiMicPkStatusModel()
    model.actId = startTime
    model.status = status
    model.name = title
    model.retBackgroundUrl = bannerUrl
    model.backgroundUrl = cover
    model.toast = desc
    model.type = type
    model.subtitle = ruleUrl
    model.leftTime = endTime
    val list = anchors.toList()
    model.anchors = ArrayList(list)
    return model
}

fun ActivityTemplateMutiAnchor.GiftPickUnicast.formatGiftPickUnicast(): String {
    val sbInfo = StringBuilder().apply {
        var info = "giftId=$giftId, giftName=$giftName, giftCount=$giftCount, giftPrice=$giftPrice, receiverUid=$receiverUid, totalValue=$totalValue"
        append("GiftInfo {$info}")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.ActPickUserRankingRsp2.formatUserRanking(): String {
    val sbInfo = StringBuilder().apply {
        append("UserRanking {users=")
        append(users.joinToString(prefix = "[", postfix = "]") { it.formatPickUserInfo() })
        append("}")
    }
    return sbInfo.toString()
}

/**
 * Anchor names are resolved by uid, with the current name passed as the fallback. Pick users are
 * resolved from their nick alone. Both lists are changed in place.
 */
fun ActivityTemplateMutiAnchor.ActEndBroadcast.resolveActEndNicks() {
    for (pkAnchor in anchors) {
        pkAnchor.anchorName = MultiFlavorNickFactory.resolveNickByUid(pkAnchor.anchorUid, pkAnchor.anchorName)
    }
    for (pickUser in users) {
        pickUser.nick = MultiFlavorNickFactory.resolveNick(pickUser.nick)
    }
}

/**
 * This output is one element of formatAnchorRanking's joined list.
 */
fun ActivityTemplateMutiAnchor.PkAnchorInfo.formatPkAnchorInfo(): String {
    val sbInfo = StringBuilder().apply {
        append("uid=$anchorUid, picks=$score, nick=$anchorName, isOnLive=$online, avatar=$avatar")
        append("]")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.PickUserInfo.formatPickUserInfo(): String {
    val sbInfo = StringBuilder().apply {
        append("rank=$rank, picks=$score, nick=$nick, noble=$title, avatar=$avatar")
        append("]")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.ActInfoRsp.formatActInfo(): String {
    val sbInfo = StringBuilder().apply {
        var info = "result=$resultCode, status=$status, type=$type, name=$title, backgroundUrl=$cover, leftTime=$endTime, toast=$desc "
        append("ActInfo {$info}")
    }
    return sbInfo.toString()
}

/**
 * An anchor with uid 0 or a negative uid counts as no anchor.
 */
fun ActivityTemplateMutiAnchor.AnchorPKInfo.isEffective(): Boolean {
    return uid > 0
}

fun ActivityTemplateMutiAnchor.ActPickBroadcast.convertActPickToModel(): MultiMicPkStatusModel {
    val model = MultiMicPkStatusModel()
    model.actId = activityId
    model.status = status
    model.type = type
    model.subtitle = message
    model.leftTime = sendTime

    // Names are resolved on the message before the copy, so the message and the model both carry
    // the resolved names.
    for (pkAnchor in anchors) {
        pkAnchor.name = MultiFlavorNickFactory.resolveNickByUid(pkAnchor.uid, pkAnchor.name)
    }
    val list = anchors.toList()
    model.anchors = ArrayList(list)
    return model
}

/**
 * The three values are sent as event properties under key1, key2 and aid_list. The debug log
 * prints only sid and subId.
 */
fun reportPkBarShow(sid: String, subId: String, aidList: String) {
    val property = Property().apply {
        putString("key1", sid)
        putString("key2", subId)
        putString("aid_list", aidList)
    }

    MLog.debug("statisticPkBarShow", "statistic Pk Bar Show topId:$sid  subId:${subId}")
    HiidoSDK.instance().reportTimesEvent(0L, "51061", "0001", property)
}


/**
 * Unlike resolveActEndNicks, each name is resolved together with its nickExt.
 */
fun Activity.ActEndNotice.resolveActEndNoticeNicks() {
    for (pkAnchor in pkAnchors) {
        pkAnchor.nick = MultiFlavorNickFactory.resolveNickByUid(pkAnchor.anchorUid, pkAnchor.nick, pkAnchor.nickExt)
    }
    for (pickUser in pickUsers) {
        pickUser.nick = MultiFlavorNickFactory.resolveNick(pickUser.nick, pickUser.nickExt)
    }

}


fun Activity.ActPickNotice.resolveActPickNoticeNicks() {
    // A missing left or right anchor is skipped. For a present one, a null nick or nickExt is
    // passed as an empty string, so the resolver always gets non-null text.
    leftAnchor?.let {
        val id = it.uid
        val name = it.nick ?: ""
        val ext = it.nickExt ?: ""
        it.nick = MultiFlavorNickFactory.resolveNickByUid(id, name, ext)
    }
    rightAnchor?.let {
        val id = it.uid
        val name = it.nick ?: ""
        val ext = it.nickExt ?: ""
        it.nick = MultiFlavorNickFactory.resolveNickByUid(id, name, ext)
    }
}

/**
 * The card is shown only when both uid and activity are non-null. Otherwise the call does nothing.
 */
fun showPersonalInfoCard(uid: Long?, activity: FragmentActivity?) {
    if (uid != null && activity != null) {
        PersonalInfoCardBuilder(uid)
                .setFlags(true, false)
                .withFragmentManager(activity.supportFragmentManager)
                .show()
    }
}
