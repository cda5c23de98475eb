/*
 * Function object that sends a message to MLog's error level.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.util.log.MLog

object PrintErrLog : (String) -> Unit {
    override fun invoke(msg: String) {
        MLog.error("NewMessageNotifyCenterCoreImpl", msg)
    }
}
