/*
 * Extends IBaseCore with a rescan request and with adding and removing hidden whitelist filters,
 * each given as a lambda returning names.
 */
package com.garvato.core.revenueactweb

import com.garvato.core.IBaseCore

interface IRevenueActivitiesCore : IBaseCore {
    fun requestRescanFilter()
    fun addHiddenWhiteListFilter(whiteListNames: () -> List<String>)
    fun removeHiddenWhiteListFilter(whiteListNames: () -> List<String>)
}
