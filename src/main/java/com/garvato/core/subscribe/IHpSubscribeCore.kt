/*
 * Contract for subscribing and unsubscribing a user by uid, both asynchronous.
 */
package com.garvato.core.subscribe

import io.reactivex.Completable

interface IHpSubscribeCore {
    fun subscribeHp(uid: Long): Completable
    fun unsubscribeHp(uid: Long): Completable
}
