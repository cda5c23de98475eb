/*
 * Writes info-level lines through MLog under the MessageNotifyCenterDbCoreImpl tag.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.util.log.MLog

object NormalLogPrinter : (String) -> Unit {
    override fun invoke(msg: String) {
        MLog.info("MessageNotifyCenterDbCoreImpl", msg)
    }
}
