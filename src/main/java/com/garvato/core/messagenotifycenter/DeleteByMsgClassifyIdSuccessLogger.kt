/*
 * The success callback for that delete step only logs the returned index and posts no event.
 */
package com.garvato.core.messagenotifycenter

class DeleteByMsgClassifyIdSuccessLogger(val parent: DeleteByMsgClassifyIdUpdateCallback) : (Int) -> Unit {
    override fun invoke(index: Int) {
        parent.impl.printNormalLog("deleteMessageNotifyCenterByMsgClassifyId delete success index = $index")
    }
}
