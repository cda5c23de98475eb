/*
 * On plugin entry, logs a line and then initializes MessageNotifyMgr. enter keeps no state, so
 * each call runs init again.
 */
package com.yy.mobile.main

import com.yy.mobile.plugin.IMainPluginEntryCore
import com.yy.mobile.ui.messagenotifycenter.MessageNotifyMgr
import com.yy.mobile.util.log.MLog

class UnionMainPluginEntryCoreImpl : IMainPluginEntryCore {
    override fun enter() {
        MLog.info("UnionMainPluginEntry", "init MessageNotifyMgr ")
        MessageNotifyMgr.init()
    }

}
