/*
 * Registers the framework and unionframework DartsFactory proxies with DartsApi through the
 * INSTANCE enum singleton, at most once while hasInit stays true.
 */
package com.yy.mobile.core

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`framework$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`unionframework$$$DartsFactory$$$proxy`

enum class FrameworkDartFactoryInject {
    INSTANCE;

    var hasInit = false;
    fun init(){
        if (hasInit){
            return
        }
        // The flag is set before registering, so a call that reaches init during sniperInit
        // returns early.
        hasInit = true;
        sniperInit();
    }

    private  fun sniperInit(){
        DartsApi.init(*arrayOf<DartsFactory>(`framework$$$DartsFactory$$$proxy`(),
                                            `unionframework$$$DartsFactory$$$proxy`()))
    }
}
