/*
 * Core implementation that forwards every call to the RevenueActivitiesCoreNative singleton, so
 * all instances share one provider set and one listener set. Adding or removing a provider there
 * also triggers a rescan.
 */
package com.yy.mobile.ui.revenueact.foreigninterface

import com.garvato.core.AbstractBaseCore
import com.garvato.core.revenueactweb.IRevenueActivitiesCore

class RevenueActivitiesCoreImpl : AbstractBaseCore(), IRevenueActivitiesCore {

    override fun requestRescanFilter() {
        RevenueActivitiesCoreNative.requestRescanFilter()
    }

    override fun removeHiddenWhiteListFilter(whiteListNames: () -> List<String>) {
        RevenueActivitiesCoreNative.removeHiddenWhiteListFilter(whiteListNames)
    }

    override fun addHiddenWhiteListFilter(whiteListNames: () -> List<String>) {
        RevenueActivitiesCoreNative.addHiddenWhiteListFilter(whiteListNames)
    }

}
