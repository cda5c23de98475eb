/*
 * Push-type rule for HOME scenes that takes the base rule list for a popup and appends the home
 * checks. The base's rules stay first, followed by the main-activity check, the tab and nav check,
 * and the login status check, and the list is returned in that order.
 */
package com.yy.mobile.ui.standarddialog.rule.home

import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogSceneRateEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule
import com.yy.mobile.ui.standarddialog.rule.SDialogLoginStatusRule

/**
 * 首页弹窗规则
 */
class SDialogHomeRule(sceneRateEntity: SDialogSceneRateEntity) : AbsSDialogPushTypeRule(sceneRateEntity) {

    override fun getPushType(): SDialogPushType {
        return SDialogPushType.HOME
    }

    override fun buildRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {
        val result = super.buildRules(popupEntity)
        result.add(SDialogHomeActivityRule())
        result.add(SDialogHomeTabRule())
        result.add(SDialogLoginStatusRule())
        return result
    }
}
