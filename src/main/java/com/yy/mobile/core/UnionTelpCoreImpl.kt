/*
 * Returns an empty telephony id on every call, without reading any device state.
 */
package com.yy.mobile.core

import com.yy.mobile.framework.unionapi.ITelephonyCore

class UnionTelpCoreImpl : ITelephonyCore {
    override fun getTelephonyId(): String {
        return ""
    }
}
