/*
 * Mutable holder for two nullable border strings, both null unless set.
 */
package com.garvato.core.gift

data class BorderGiftInfo(
        /**
         * border, 竖屏
         */
        var portr_border: String? = null,
        /**
         * border, 横屏
         */
        var land_border: String? = null
)
