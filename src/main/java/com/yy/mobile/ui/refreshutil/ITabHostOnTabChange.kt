/*
 * Declares a one-method callback, onTabChange, with all behavior left to implementers.
 */
package com.yy.mobile.ui.refreshutil

interface ITabHostOnTabChange {
    fun onTabChange()
}
