/*
 * Passes only when the current tab id is empty or matches the home path and the active nav biz is
 * "index". Both values are read from the latest HomeTabClickEvent and HomeNavChangeEvent.
 */
package com.yy.mobile.ui.standarddialog.rule.home

import android.text.TextUtils
import com.yy.mobile.event.HomeNavChangeEvent
import com.yy.mobile.event.HomeTabClickEvent
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

/**
 * 首页Tab验证规则
 */
class SDialogHomeTabRule : ISDialogSingleRule {

    private companion object {
        const val TAG = "SDialogHomeTabRule"
    }

    private fun isTabHome(): Boolean {
        val homeTabClickEvent = HomeTabClickEvent.current
        val tabId = homeTabClickEvent?.info?.tabId?.id
        MLog.info(TAG, "current Tab id:$tabId ")
        // A missing event or an empty tab id counts as the home tab.
        return TextUtils.isEmpty(tabId) || tabId == "/YY5LiveIndex/Home"
    }

    private fun isHotNavActive(): Boolean {
        val currentHomeNavChangeEvent = HomeNavChangeEvent.current
        val currentActiveBiz = currentHomeNavChangeEvent?.biz
        MLog.info(TAG, "isHotNav biz:%s", currentActiveBiz)
        // A null or empty biz fails, and any other value must equal "index" exactly.
        return !FP.isNullOrEmpty(currentActiveBiz) && currentActiveBiz == "index"
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        // && short-circuits, so when the tab is not home the nav check and its log line are
        // skipped.
        val verdict = (isTabHome() && isHotNavActive())
        MLog.info(TAG, "name:%s, id:%s, verdict:%s", entity?.name, entity?.id, verdict)
        return verdict
    }

    override val flag: String get() {
        return "none"
    }
}
