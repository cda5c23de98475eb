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
    val sbInfo = "type=$type, name=$name, toast=$toast"
    return "ActStart {$sbInfo}"
}

/**
 * The status is always 1 here, whatever the broadcast carries; the other fields are copied as they
 * are.
 */
fun ActivityTemplateMutiAnchor.ActStartBroadcast.convertActStartToModel(): MultiMicPkStatusModel {
    val model = MultiMicPkStatusModel()
    model.actId = activityId
    model.status = 1
    model.name = name
    model.retBackgroundUrl = retBackgroundUrl
    model.backgroundUrl = backgroundUrl
    model.toast = toast
    model.type = type
    return model
}

fun ActivityTemplateMutiAnchor.ActEndBroadcast.formatActEndBroadcast(): String {
    val sbInfo = StringBuilder().apply {
        var info = "type=${type}, name=${name}, isForceEnd=${isForceEnd}, anchors=${pkAnchors}, users=${pickUsers}"
        append("ActEnd {$info}")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.AnchorPKInfo.formatAnchorPKInfo(): String {
    val sbInfo = StringBuilder().apply {
        append("$nick [")
        var info = "uid=$uid, picks=$picks, rank=$rank"
        append(info)
        append("]")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.ActAnchorRankingRsp2.formatAnchorRanking(): String {
    val sbInfo = StringBuilder().apply {
        append("AnchorRanking {anchors=")
        append(pkAnchors.joinToString(prefix = "[", postfix = "]") { it.formatPkAnchorInfo() })
        append("}")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.ActInfoRsp.convertActInfoToModel(): MultiMicPkStatusModel {
    val model = MultiMicPkStatusModel()
    model.actId = startTime
    model.status = status
    model.name = name
    model.retBackgroundUrl = retBackgroundUrl
    model.backgroundUrl = backgroundUrl
    model.toast = toast
    model.type = type
    model.subtitle = ruleUrl
    model.leftTime = leftTime
    // The model gets its own ArrayList, so adding or removing entries there leaves the message's
    // anchors alone. The entries themselves are the same objects.
    val list = anchors.toList()
    model.anchors = ArrayList(list)
    return model
}

fun ActivityTemplateMutiAnchor.GiftPickUnicast.formatGiftPickUnicast(): String {
    val sbInfo = StringBuilder().apply {
        var info = "type=$type, type=$type, groupId=$groupId, uid=$uid, aid=$aid, giftPicks=$giftPicks"
        append("GiftInfo {$info}")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.ActPickUserRankingRsp2.formatUserRanking(): String {
    val sbInfo = StringBuilder().apply {
        append("UserRanking {users=")
        append(pickUsers.joinToString(prefix = "[", postfix = "]") { it.formatPickUserInfo() })
        append("}")
    }
    return sbInfo.toString()
}

/**
 * Rewrites nicks in place on the message. Anchors are resolved with their uid, pick users only
 * from nick and nickExt.
 */
fun ActivityTemplateMutiAnchor.ActEndBroadcast.resolveActEndNicks() {
    for (pkAnchor in pkAnchors) {
        pkAnchor.nick = MultiFlavorNickFactory.resolveNickByUid(pkAnchor.uid, pkAnchor.nick, pkAnchor.nickExt)
    }
    for (pickUser in pickUsers) {
        pickUser.nick = MultiFlavorNickFactory.resolveNick(pickUser.nick, pickUser.nickExt)
    }
}

/**
 * Log text only; the format is not meant to be parsed.
 */
fun ActivityTemplateMutiAnchor.PkAnchorInfo.formatPkAnchorInfo(): String {
    val sbInfo = StringBuilder().apply {
        append("uid=$uid, picks=$picks, nick=$nick, isOnLive=$isOnLive, avatar=$avatar")
        append("]")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.PickUserInfo.formatPickUserInfo(): String {
    val sbInfo = StringBuilder().apply {
        append("rank=$rank, picks=$picks, nick=$nick, noble=$noble, avatar=$avatar")
        append("]")
    }
    return sbInfo.toString()
}

fun ActivityTemplateMutiAnchor.ActInfoRsp.formatActInfo(): String {
    val sbInfo = StringBuilder().apply {
        var info = "result=$result, status=$status, type=$type, name=$name, backgroundUrl=$backgroundUrl, leftTime=$leftTime, toast=$toast "
        append("ActInfo {$info}")
    }
    return sbInfo.toString()
}

/**
 * A uid of zero or below counts as not effective.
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

    // Nicks are rewritten in place before the list is copied, so both the broadcast and the model
    // see the resolved names.
    for (pkAnchor in anchors) {
        pkAnchor.nick = MultiFlavorNickFactory.resolveNickByUid(pkAnchor.uid, pkAnchor.nick, pkAnchor.nickExt)
    }
    val list = anchors.toList()
    model.anchors = ArrayList(list)
    return model
}

/**
 * Reports one times event with sid under key1, subId under key2 and the anchor list under
 * aid_list. The debug log leaves out aidList.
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
 * Same in-place nick rewrite as for ActEndBroadcast: anchors by uid, pick users without it.
 */
fun Activity.ActEndNotice.resolveActEndNoticeNicks() {
    for (pkAnchor in pkAnchors) {
        pkAnchor.nick = MultiFlavorNickFactory.resolveNickByUid(pkAnchor.uid, pkAnchor.nick, pkAnchor.nickExt)
    }
    for (pickUser in pickUsers) {
        pickUser.nick = MultiFlavorNickFactory.resolveNick(pickUser.nick, pickUser.nickExt)
    }

}


/**
 * A missing pick is skipped. A null nick or nickExt becomes an empty string before resolving.
 */
fun Activity.ActPickNotice.resolveActPickNoticeNicks() {
    firstPick?.let {
        val id = it.uid
        val name = it.nick ?: ""
        val ext = it.nickExt ?: ""
        it.nick = MultiFlavorNickFactory.resolveNickByUid(id, name, ext)
    }
    secondPick?.let {
        val id = it.uid
        val name = it.nick ?: ""
        val ext = it.nickExt ?: ""
        it.nick = MultiFlavorNickFactory.resolveNickByUid(id, name, ext)
    }
}

/**
 * Shows nothing when either uid or activity is null. The card uses the activity's support fragment
 * manager.
 */
fun showPersonalInfoCard(uid: Long?, activity: FragmentActivity?) {
    if (uid != null && activity != null) {
        PersonalInfoCardBuilder(uid)
                .setPrimaryFlag(true)
                .setSecondaryFlag(false)
                .fragmentManager(activity.supportFragmentManager)
                .show()
    }
}
