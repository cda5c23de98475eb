/*
 * Holds a user id, a URL and a session, plus a prop id assigned later.
 */
package com.yy.mobile.liveapi.pk

open class PkArPropBaseInfo(val uid: Long, val url: String, val curSession: String) : Comparable<PkArPropBaseInfo> {

    var propId: String? = null

    /**
     * Reports every pair as equal, so a stable sort keeps the existing order.
     */
    override fun compareTo(other: PkArPropBaseInfo): Int {

        return 0

    }
}
