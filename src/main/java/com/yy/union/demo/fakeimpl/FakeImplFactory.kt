/*
 * Registers the slip-channel and statistic implementations with the internal API bridge in one
 * call.
 */
package com.yy.union.demo.fakeimpl

object FakeImplFactory {
    fun register(){
        YY2UnionSlipChannelInfoImpl.register()
        YY2UnionStatisticActionImpl.register()
    }

}
