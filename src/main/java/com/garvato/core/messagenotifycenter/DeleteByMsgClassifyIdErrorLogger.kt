/*
 * The error callback of the delete step queued by DeleteByMsgClassifyIdUpdateCallback only logs
 * the error through the parent's impl and posts no event.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.CoreError

class DeleteByMsgClassifyIdErrorLogger(val parent: DeleteByMsgClassifyIdUpdateCallback) : (CoreError?) -> Unit {
    override fun invoke(error: CoreError?) {
        parent.impl.printErrLog("deleteMessageNotifyCenterByMsgClassifyId delete fail error: $error")
    }
}
