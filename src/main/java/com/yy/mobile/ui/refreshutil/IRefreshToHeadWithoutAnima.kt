/*
 * Declares a one-method callback, refreshToHead, whose behavior is left entirely to implementers.
 */
package com.yy.mobile.ui.refreshutil

interface IRefreshToHeadWithoutAnima {
    fun refreshToHead()
}
