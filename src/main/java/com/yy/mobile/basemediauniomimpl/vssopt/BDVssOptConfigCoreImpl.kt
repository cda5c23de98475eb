/*
 * Answers the vss degradation queries by looking up VssOptABTest through Kinds and returning its
 * flag, logging each answer. Nothing is cached here; every call asks Kinds again, so the result
 * follows whatever test group it supplies at that moment.
 */
package com.yy.mobile.basemediauniomimpl.vssopt

import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore
import com.yy.mobile.util.log.MLog

internal class BDVssOptConfigCoreImpl : DartsTransfer(), IVssOptConfigCore{
  override fun isForceDegraded(): Boolean {
    val isForceDegraded = Kinds.get(VssOptABTest::class.java).isForceDegraded()
    MLog.info("IVssOptConfigCore", "vssopt, forceDegrade = $isForceDegraded")
    return isForceDegraded
  }

  override fun isDegraded(): Boolean {
    val isDegraded = Kinds.get(VssOptABTest::class.java).isDegraded()
    MLog.info("IVssOptConfigCore", "vssopt, isDegrade = $isDegraded")
    return isDegraded
  }

}
