/*
 * Answers the stop-live queries with fixed values: stop is true, keep is false.
 */
package com.yy.mobile.entlive.client.stoplive

class UnionStopLiveDiversity : IStopLiveDiversity {
    override fun shouldStopLive(): Boolean {
        return true
    }

    override fun shouldKeepLive(): Boolean {
        return false
    }
}
