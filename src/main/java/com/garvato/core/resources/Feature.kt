/*
 * Base class for a runnable resource request, built from a ReqInfo, and each subclass supplies
 * execute().
 */
package com.garvato.core.resources

abstract class Feature(val queue: ReqInfo) {

    abstract fun execute()
}
