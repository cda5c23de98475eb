/*
 * Mutable holder for one multi-mic PK status and its anchors, plus a one-line string dump of its
 * fields for logging.
 */
package com.yy.mobile.ui.pk.model

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor

class MultiMicPkStatusModel {
    var status = 0
    var actId = 0L
    var type = 0
    var leftTime = 0L
    var subtitle: String? = null
    var anchors: List<ActivityTemplateMutiAnchor.AnchorPKInfo>? = null
    var name = ""
    var backgroundUrl = ""
    var toast = ""
    var retBackgroundUrl = ""

    /**
     * Only status values 1 and 2 count as active; the default 0 and any other value do not.
     */
    val isActive: Boolean
        get() = status == 1 || status == 2
}

fun MultiMicPkStatusModel.toDebugString(): String {
    return "{ status=$status, actId=$actId, name=$name, type=$type, backgroundUrl=$backgroundUrl, leftTime=$leftTime, toast=$toast, retBackgroundUrl=$retBackgroundUrl, anchors={$anchors} }"
}
