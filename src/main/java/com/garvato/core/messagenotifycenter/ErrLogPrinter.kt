package com.garvato.core.messagenotifycenter

import com.yy.mobile.util.log.MLog

object ErrLogPrinter : (String) -> Unit {
    override fun invoke(msg: String) {
        // Writes through MLog.error under the MessageNotifyCenterDbCoreImpl tag.
        MLog.error("MessageNotifyCenterDbCoreImpl", msg)
    }
}
