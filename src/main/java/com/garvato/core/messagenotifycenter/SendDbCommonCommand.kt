/*
 * Adapts plain functions to a DbCommand: perform() runs resultFn and stores its value, and the
 * DbCommand callbacks forward to onSuccessFn or onErrorFn.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.CoreError
import com.garvato.core.db.DbCommand

class SendDbCommonCommand(
        private val onSuccessFn: (Any?) -> Unit,
        private  val onErrorFn: (CoreError?) -> Unit,
        private val resultFn: () -> Any?
) : DbCommand<Any>() {

    /**
     * The result arrives untyped as Any?, so callers receiving it must cast.
     */
    override fun onSuccess(result: Any?) {
        onSuccessFn.invoke(result)
    }

    /**
     * The error may be null and is forwarded as is.
     */
    override fun onError(err: CoreError?) {
        onErrorFn.invoke(err)
    }

    override fun perform() {
        // stores the value computed by resultFn in the command's result holder
        this.result.value = resultFn.invoke()
    }
}
