/*
 * Enum singleton whose init first dispatches a default HomePageState with an empty list to
 * HomePageStore, then initialises DartsApi with the generated factory proxy.
 */
package com.yy.mobile.homeapi.unionhomeapi.factory

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`unionhomeapi$$$DartsFactory$$$proxy`
import com.yy.mobile.plugin.homeapi.store.HomePageState
import com.yy.mobile.plugin.homeapi.store.HomePageStore

enum class HomeapiunionDartFactoryInject {
    INSTANCE; // Singleton implementation

    fun init() {
        HomePageStore.INSTANCE.dispatchState(HomePageState.Builder().build(), ArrayList())
        DartsApi.init(`unionhomeapi$$$DartsFactory$$$proxy`())
    }

    companion object {
        const val TAG = "HomeapiunionDartFactoryInject"
    }
}
