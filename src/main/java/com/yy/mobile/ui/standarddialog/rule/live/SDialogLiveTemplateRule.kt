/*
 * Checks the current channel's template id against the popup's roomType and reports the LIVE push
 * type. A roomType of 1 needs an id from a fixed list, 2 needs "0", and 3 accepts either, while
 * any other or null roomType fails.
 */
package com.yy.mobile.ui.standarddialog.rule.live

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogSingleRule
import com.yy.mobile.util.log.MLog

/**
 * 频道模版弹窗验证器
 */
class SDialogLiveTemplateRule : AbsSDialogSingleRule(), ISDialogPushType {

    private companion object {
        const val TAG = "SDialogLiveTemplateRule"
    }

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.LIVE
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val channelApi = ChannelApi.Factory.get()
        val templateId = channelApi.getTemplateId()
        val result = when(entity?.roomType) {
            // A null template id becomes an empty string, which is not in the list, so it fails.
            // For roomTypes 2 and 3, a null id never equals "0".
            1 -> isTemplateIdValid(templateId ?: "")
            2 -> "0" == templateId
            3 -> "0" == templateId || isTemplateIdValid(templateId ?: "")
            else -> false
        }
        MLog.info(
            TAG,
            "id:%s, name:%s, verdict:%s, templateId:%s",
            entity?.id,
            entity?.name,
            result,
            templateId
        )
        return result
    }

    private fun isTemplateIdValid(templateId: String): Boolean {
        // Only an exact string match counts, with no trimming or numeric parsing.
        return when(templateId) {
            "16777217" -> true
            "99999997" -> true
            else -> false
        }
    }
}
