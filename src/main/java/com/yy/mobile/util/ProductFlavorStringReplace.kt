/*
 * Returns yyValue when the registered flavor core reports "YY", and otherValue otherwise,
 * including when none is registered.
 */
package com.yy.mobile.util

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.framework.unionapi.IProductFlavorCore

/**
 * 区分包替换工具
 *
 */
object ProductFlavorStringReplace {

    fun pickForFlavor(yyValue: Int, otherValue: Int): Int {
        return if (DartsApi.getDartsNullable(IProductFlavorCore::class.java)?.getFlavor() == "YY") yyValue else otherValue
    }
}
