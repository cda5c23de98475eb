/*
 * EntError subtype that also keeps an optional IEntProtocol, null unless the caller passes one.
 */
package com.garvato.core.ent

import com.garvato.core.ent.protos.IEntProtocol

class MaxRetryReachError(
    message: String?,
    cause: Throwable?,
    val entProtocol: IEntProtocol? = null
) : EntError(message, cause)
