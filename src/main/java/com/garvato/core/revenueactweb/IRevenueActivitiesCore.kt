package com.garvato.core.revenueactweb

import com.garvato.core.IBaseCore

interface IRevenueActivitiesCore : IBaseCore {
    fun refresh()
    /**
     * Takes a function, not a list, so current tabs can be fetched on demand.
     */
    fun setFirstTabsSupplier(supplier: () -> List<String>)
    fun setSecondTabsSupplier(supplier: () -> List<String>)
}
