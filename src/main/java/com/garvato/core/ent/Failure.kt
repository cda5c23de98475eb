/*
 * Response subtype typed with Nothing that carries only the Throwable given as its cause.
 */
package com.garvato.core.ent

class Failure(val cause: Throwable) : Response<Nothing>()
