/*
 * Declares a reset and a lookup, by cid, that may return null.
 */
package com.garvato.core.annualfestival

import com.garvato.core.IBaseCore

interface IYearCeremonyCore : IBaseCore {
    fun reset()
    fun getConfig(cid: Long): YearCeremonyConfigEvent?
}
