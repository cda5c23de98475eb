/*
 * Registers the minlibrary DartsFactory proxy with DartsApi once through the INSTANCE enum
 * singleton; later init calls only log and return while hasInit is true.
 */
package com.yy.mobile.core

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`minlibrary$$$DartsFactory$$$proxy`
import com.yy.mobile.util.log.MLog

enum class MinLibDartFactoryInject {
    INSTANCE;

    var hasInit = false;
    fun init(){
        if (hasInit){
            MLog.info("MinLibDartFactoryInject","hasInject")
            return
        }
        hasInit = true;
        sniperInit();
    }

    private  fun sniperInit(){
        DartsApi.init(*arrayOf<DartsFactory>(`minlibrary$$$DartsFactory$$$proxy`()))
    }

}
