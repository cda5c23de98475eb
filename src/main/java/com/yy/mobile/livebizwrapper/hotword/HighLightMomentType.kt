/*
 * Maps highlight moment kinds to integer type codes; Default carries -1.
 */
package com.yy.mobile.livebizwrapper.hotword

enum class HighLightMomentType(val type: Int) {
    Default(-1),
    YIN_GUANG_BO(2), // 银光波
    JIN_GUANG_BO(3), // 金光波
    ZUANSHI_GUANG_BO(4), // 钻石波
}
