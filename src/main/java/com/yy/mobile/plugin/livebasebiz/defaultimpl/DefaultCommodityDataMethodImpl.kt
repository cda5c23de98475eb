/*
 * Fallback commodity handler with the DartsTransfer lifecycle. Every method does nothing, the
 * callbacks are never invoked, and parseCommodityCount always returns 0.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.ICommodityDataMethodDiversity
import com.yy.mobile.util.javascript.apiModule.IApiModule

internal class DefaultCommodityDataMethodImpl : DartsTransfer(), ICommodityDataMethodDiversity {
    override fun onInit() {
    }

    override fun onDestroy() {
    }


    /**
     * The callback is never invoked, so a JS caller gets no reply from this method.
     */
    override fun getCommodityDetail(callback: IApiModule.IJSCallback?) {
    }

    override fun getCommodityList(callback: IApiModule.IJSCallback?) {

    }

    override fun addCommodity(param: String) {

    }

    override fun setCommodityId(param: String) {

    }

    override fun parseCommodityCount() = 0
}
