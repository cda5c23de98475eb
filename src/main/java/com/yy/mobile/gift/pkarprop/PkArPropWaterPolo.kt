/*
 * Holds one effect entry: an integer type, plus the uid, url and session passed up to
 * PkArPropBaseInfo.
 */
package com.yy.mobile.gift.pkarprop

import com.yy.mobile.liveapi.pk.PkArPropBaseInfo

class PkArPropWaterPolo constructor(val type: Int, uid: Long, url: String, curSession: String) :
    PkArPropBaseInfo(uid, url, curSession)
