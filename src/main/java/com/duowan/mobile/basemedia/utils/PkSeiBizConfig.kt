/*
 * Holds three numeric settings, defaulting to 1, 1 and 5, whose current values toString prints on
 * one line.
 */
package com.duowan.mobile.basemedia.utils

class PkSeiBizConfig {
    var checkLianMaiType = 1

    var checkSeiLayoutIsMix = 1

    var checkDuration = 5


    override fun toString(): String {
        return "[PkSeiBizConfig](checkLianMaiType=$checkLianMaiType,checkSeiLayoutIsMix=$checkSeiLayoutIsMix，checkDuration=$checkDuration)"
    }

}
