/*
 * Declares one no-argument callback, notifyLiveNotice, that implementers must provide.
 */
package com.garvato.core.base

interface ILiveNotice {
    fun notifyLiveNotice()
}
