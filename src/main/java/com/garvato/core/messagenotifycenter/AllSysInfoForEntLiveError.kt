package com.garvato.core.messagenotifycenter

import com.garvato.core.CoreError

import io.reactivex.SingleEmitter

internal class AllSysInfoForEntLiveError(private val emitter: SingleEmitter<Any>) : (CoreError?) -> Unit {
    override fun invoke(retError: CoreError?) {
        // A null error or a missing cause still fails the Single, with a plain Exception.
        emitter.onError(retError?.cause ?: Exception())
    }
}
