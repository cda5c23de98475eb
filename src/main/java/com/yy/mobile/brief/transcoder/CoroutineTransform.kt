/*
 * Contract for getting an element wrapper from a suspending call.
 */
package com.yy.mobile.brief.transcoder

interface CoroutineTransform {
    suspend fun awaitElement(): ElementTransform<*>
}
