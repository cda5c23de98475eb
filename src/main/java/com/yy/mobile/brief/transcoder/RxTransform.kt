/*
 * Contract exposing an element wrapper as an RxJava Single.
 */
package com.yy.mobile.brief.transcoder

import io.reactivex.Single

interface RxTransform {
    fun toSingle(): Single<ElementTransform<*>>
}
