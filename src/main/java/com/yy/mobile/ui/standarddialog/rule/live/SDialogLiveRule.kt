/*
 * Push-type rule for LIVE scenes that extends the base's two rule lists for a popup. buildRules
 * appends the activity, background, template, clear-screen, channel popup and login checks after
 * the base's rules, in that order.
 */
package com.yy.mobile.ui.standarddialog.rule.live

import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogSceneRateEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule
import com.yy.mobile.ui.standarddialog.rule.SDialogLoginStatusRule

/**
 * 直播间弹窗验证器
 */
class SDialogLiveRule(sceneRateEntity: SDialogSceneRateEntity) : AbsSDialogPushTypeRule(sceneRateEntity) {
    override fun getPushType(): SDialogPushType {
        return SDialogPushType.LIVE
    }

    override fun buildRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {
        val result = super.buildRules(popupEntity)
        result.add(SDialogLiveActivityRule())
        result.add(SDialogLiveBackgroundRule())
        result.add(SDialogLiveTemplateRule())
        result.add(SDialogLiveClearScreenRule())
        result.add(SDialogLiveShowPopupRule())
        result.add(SDialogLoginStatusRule())
        return result
    }

    /**
     * Only the template check is added here, so SDialogLiveTemplateRule sits in both lists, each
     * time as a separate new instance.
     */
    override fun buildValidRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {
        val result = super.buildValidRules(popupEntity)
        result.add(SDialogLiveTemplateRule())
        return result
    }
}
