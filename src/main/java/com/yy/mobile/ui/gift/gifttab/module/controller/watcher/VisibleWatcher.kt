/*
 * Before it forwards showTab() to the wrapped controller, clears CommonMultiPersonSendGift once
 * its end time has passed.
 */
package com.yy.mobile.ui.gift.gifttab.module.controller.watcher

import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.util.log.MLog
import com.garvato.core.commonmultiperson.CommonMultiPersonSendGift

class VisibleWatcher(agent: IGiftTabModuleController) : IGiftTabModuleController.GiftTabModuleControllerEmptyImpl(agent) {
    companion object {
        const val TAG = "VisibleWatcher"
    }

    override fun showTab() {
        // An end time of -1 is skipped. Any other end time is compared in seconds, so the
        // millisecond clock is divided by 1000 first.
        if (CommonMultiPersonSendGift.getEndTime() != -1L &&
                CommonMultiPersonSendGift.getEndTime() <= System.currentTimeMillis() / 1000) {
            MLog.info(TAG, "#visible CommonMultiPersonSendGift.endTime up!")
            CommonMultiPersonSendGift.clear()
        }
        super.showTab()
    }
}
