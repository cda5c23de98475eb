/*
 * Adds callbacks to the PK view contract for a changed PK count, a gift-pick unicast message and
 * an activity-pick broadcast message.
 */
package com.yy.mobile.ui.pk.intf

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor

interface IMultiMicPkView : IActPkView {
    fun onPkCountChanged(count: Int)

    fun onGiftPickUnicast(giftPickUnicast: ActivityTemplateMutiAnchor.GiftPickUnicast)

    fun onActPickBroadcast(actPickBroadcast: ActivityTemplateMutiAnchor.ActPickBroadcast)

}
