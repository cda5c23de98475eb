/*
 * Holds a result code, top and sub cids, and two nullable string maps. Its toString writes out
 * every field.
 */
package com.garvato.core.annualfestival

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class YearCeremonyConfigEvent (
    val result: Int,
    val topCid: Long,
    val subCid: Long,
    val emplateElems: Map<String, String>?,
    val extendInfo: Map<String, String>?
) {
    override fun toString(): String {
        return "YearCeremonyConfigEvent(result=$result, topCid=$topCid, subCid=$subCid, emplateElems=$emplateElems, extendInfo=$extendInfo)"
    }
}
