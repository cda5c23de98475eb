/*
 * Function object that sends a message to MLog's info level.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.util.log.MLog

object PrintNormalLog : (String) -> Unit {
    override fun invoke(msg: String) {
        MLog.info("NewMessageNotifyCenterCoreImpl", msg)
    }
}
