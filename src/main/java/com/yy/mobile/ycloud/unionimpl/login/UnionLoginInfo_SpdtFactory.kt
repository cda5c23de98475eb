/*
 * Binds the UnionLoginInfo type to MobileBaiLoginInfo, building a fresh instance on each create()
 * call.
 */
package com.yy.mobile.ycloud.unionimpl.login

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class UnionLoginInfo_SpdtFactory: SpdtExpectToActualFactory<UnionLoginInfo> {
    override fun create():UnionLoginInfo = MobileBaiLoginInfo()
}
