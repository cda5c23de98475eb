package com.garvato.core.messagenotifycenter

import com.yy.mobile.util.log.MLog

object ErrLogPrinter : (String) -> Unit {
    override fun invoke(msg: String) {
        // Writes through MLog.info under the MessageNotifyCenterDbCoreImpl tag.
        MLog.info("MessageNotifyCenterDbCoreImpl", msg)
    }
}
