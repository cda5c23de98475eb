/*
 * A SingleOnSubscribe that completes at once with 0 on each subscription and never emits an error.
 */
package com.garvato.core.messagenotifycenter

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object ZeroCountSubscriber : SingleOnSubscribe<Int> {
    override fun subscribe(e: SingleEmitter<Int>) {
        e.onSuccess(0)
    }
}
