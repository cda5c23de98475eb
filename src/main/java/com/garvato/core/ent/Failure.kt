package com.garvato.core.ent

/**
 * Holds a Throwable in place of a payload, which is why it is typed Nothing.
 */
class Failure(val exception: Throwable) : Response<Nothing>()
