/*
 * Passes when the current channel allows rule popups, returning ChannelApi's isShowRulePoP flag
 * unchanged, and reports the LIVE push type.
 */
package com.yy.mobile.ui.standarddialog.rule.live

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogSingleRule
import com.yy.mobile.util.log.MLog

/**
 * 频道是否允许弹窗的验证
 */
class SDialogLiveShowPopupRule : AbsSDialogSingleRule(), ISDialogPushType {

    private companion object {
        const val TAG = "SDialogLiveShowPopupRule"
    }

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.LIVE
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // The channel API is fetched from its factory on each call, so the verdict reflects
        // whichever channel is current when the rule runs.
        val channelApi = ChannelApi.Factory.get()
        val showRulePoP = channelApi.isShowRulePoP()
        MLog.info(
            TAG,
            "id:%s, name:%s, verdict:%s",
            entity?.id,
            entity?.name,
            showRulePoP
        )
        return showRulePoP
    }
}
